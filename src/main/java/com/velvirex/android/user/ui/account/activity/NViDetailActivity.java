/*
 * Shows the purse balance and two account entries, and sends each entry to a different screen
 * depending on whether that account is bound. initData shows the loading page, sets localDataCount
 * to 3 and starts four view-model requests. The purse observer and the two account-check observers
 * each call onLoadFinished, and when the count reaches zero the page shows the balance, an error
 * or the empty view. The authorFlag result only changes the hint text and is not counted.
 * Bind-success events re-check the matching account, and a refresh event replaces the balance text
 * directly.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.PurseData;
import com.velvirex.android.user.data.WdData;
import com.velvirex.android.user.ui.account.activity.vm.WdVM;

@Route(path = "/USER/NViDetailActivity")
public class NViDetailActivity extends SystemBarActivity {

    private TextView hintText;
    private TextView balanceText;
    private CommonTitleBar titleBar;
    private PlaceholderView placeholderView;
    // 尚未返回结果的请求数
    private int localDataCount = 0;

    private WdVM viewModel;
    /**
     * Starts as an empty result and is replaced by each purse emission; onLoadFinished reads it
     * once the count reaches zero.
     */
    private LiveDataResult<PurseData> purseResult = new LiveDataResult<>();
    /**
     * Both flags start false and change only on a successful, non-null check, so until then each
     * entry opens its binding screen instead of LiveSummaryActivity.
     */
    private boolean hasAliPay = false;
    private boolean hasBank = false;

    private void showBalance(PurseData data) {
        balanceText.setText(data.getBalance());
    }

    /**
     * Any exception from building or starting the intent is caught and only printed, so a failed
     * launch leaves the caller where it is.
     */
    public static void startWithFlags(Activity activity, int flags) {
        try {
            Intent intent = new Intent(activity, NViDetailActivity.class);
            intent.addFlags(flags);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        LiveEventBus.get("KEY_REFRESH_WD_ACTIVITY", WdData.class).observe(this, new Observer<WdData>() {
            @Override
            public void onChanged(WdData data) {
                // Updates the balance from the event's leftAmount without a new purse request.
                balanceText.setText(data.getLeftAmount());
            }
        });
        // 清除缓存
        findViewById(R.id.unj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClearCacheActivity.launch(NViDetailActivity.this, 0, "");
            }
        });

        findViewById(R.id.unb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When hasBank is true, opens LiveSummaryActivity with 2; otherwise opens
                // ChatRoomActivity.
                if (hasBank) {
                    LiveSummaryActivity.start(NViDetailActivity.this, 2);
                } else {
                    ChatRoomActivity.start(NViDetailActivity.this, true);
                }
            }
        });

        findViewById(R.id.urc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When hasAliPay is true, opens LiveSummaryActivity with 1; otherwise opens
                // MDetActivity.
                if (hasAliPay) {
                    LiveSummaryActivity.start(NViDetailActivity.this, 1);
                } else {
                    MDetActivity.startWithFlag(NViDetailActivity.this, true);
                }
            }
        });

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });

        viewModel.authorFlag.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> result) {
                // Only picks the hint wording; this observer does not call onLoadFinished, which
                // is why it is not part of the count of 3.
                hintText.setText(result.getData() ? "可" + StringChartConstant.OPERATION_TEXT + "球钻数量" : "可" + StringChartConstant.OPERATION_TEXT + "现金数量");
            }
        });

        viewModel.purseData.observe(this, new Observer<LiveDataResult<PurseData>>() {
            @Override
            public void onChanged(LiveDataResult<PurseData> result) {
                // The result is stored before onLoadFinished so the final step reads the latest
                // purse data.
                purseResult = result;
                onLoadFinished();
            }
        });

        viewModel.hasAccountType1.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> result) {
                // A failed or null check keeps the previous flag but still counts as one finished
                // request.
                if (result.isSuccessed() && result.getData() != null) {
                    hasAliPay = result.getData();
                }
                onLoadFinished();
            }
        });

        viewModel.hasAccountType2.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> result) {
                if (result.isSuccessed() && result.getData() != null) {
                    hasBank = result.getData();
                }
                onLoadFinished();
            }
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying runs initData again, which resets the count to 3 and restarts every
                // request.
                initData();
            }
        });

        LiveEventBus.get("KEY_WD_ACCOUNT_ALI_PAY_BIND_SUCCESS", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent data) {
                // After a bind succeeds only that account type is checked again, which updates the
                // flag the entry click reads.
                viewModel.checkAccountType1();
            }
        });

        LiveEventBus.get("KEY_WD_ACCOUNT_BANK_BIND_SUCCESS", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent data) {
                viewModel.checkAccountType2();
            }
        });

    }

    @Override
    protected void processClick(View clickView) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ewk;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        // 3 matches the observers that call onLoadFinished: the purse and the two account checks;
        // checkAuthor is left out.
        localDataCount = 3;
        viewModel.checkAccountType1();
        viewModel.checkAccountType2();
        viewModel.loadPurse();
        viewModel.checkAuthor();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(WdVM.class);
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.rm);
        hintText = (TextView) findViewById(R.id.una);
        balanceText = (TextView) findViewById(R.id.ti7);
        LinearLayout bankCardEntry = (LinearLayout) findViewById(R.id.unb);
        // Both entries contain children with the same ids, so each lookup runs inside its own
        // container.
        TextView bankCardText = (TextView) bankCardEntry.findViewById(R.id.tdl);
        ImageView bankCardIcon = (ImageView) bankCardEntry.findViewById(R.id.tdw);
        bankCardIcon.setBackgroundResource(R.drawable.eun);
        bankCardText.setText(AppUtils.getString(R.string.nv));
        LinearLayout aliPayEntry = (LinearLayout) findViewById(R.id.urc);
        TextView aliPayText = (TextView) aliPayEntry.findViewById(R.id.tdl);
        ImageView aliPayIcon = (ImageView) aliPayEntry.findViewById(R.id.tdw);
        aliPayText.setText(AppUtils.getString(R.string.n2));
        aliPayIcon.setBackgroundResource(R.drawable.eu2);
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        TextView textView = (TextView) findViewById(R.id.tyn);
        textView.setText(StringChartConstant.OPERATION_TEXT + "方式");
        hintText.setText("可" + StringChartConstant.OPERATION_TEXT + "球钻数量");
    }

    /**
     * Called once per counted result. At zero: a successful result with data shows the balance, a
     * failed result shows the error page with its message, and a successful result with null data
     * shows the empty view.
     */
    private void onLoadFinished() {
        localDataCount--;
        if (localDataCount == 0) {
            hidePageLoading();
            if (purseResult.isSuccessed() && purseResult.getData() != null) {
                showBalance(purseResult.getData());
            } else if (!purseResult.isSuccessed()) {
                showPageError(purseResult.getErrorMsg());
            } else {
                showPageEmpty(AppUtils.getString(R.string.wn));
            }
        }
    }
}
