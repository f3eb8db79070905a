/*
 * Lists the user's saved withdrawal accounts for one bindType and lets the user add, open or
 * unbind them. bindType comes from the "bindType" extra and defaults to 1. Requests go through
 * AliPayAccountListVM, whose accountListResult and submitResult LiveData are observed in
 * bindEvent. Bind-success bus events trigger a reload. selectedPosition carries the tapped row
 * over to the later submit result so that row can be removed. initVM and initView must run before
 * bindEvent, which uses accountViewModel and accountAdapter.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.adapter.WdAccountListAdapter;
import com.velvirex.android.user.data.WdAccount;
import com.velvirex.android.user.data.WdAccountReqBody;
import com.velvirex.android.user.ui.account.activity.vm.AliPayAccountListVM;

import java.util.List;

/**
 * 账号列表
 */
public class LiveSummaryActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private Button addButton;
    private PlaceholderView placeholderView;
    private WdAccountListAdapter accountAdapter;
    private AliPayAccountListVM accountViewModel;
    private int bindType = 1;
    /**
     * This is -1 until an unbind child view is tapped. It keeps the index of the last tapped row
     * until submitResult removes it.
     */
    private int selectedPosition = -1;

    /**
     * bindType 1 opens MDetActivity, and any other value opens ChatRoomActivity with false.
     */
    private void onAddClick() {
        //跳转至新增页面
        if (1 == this.bindType) {
            MDetActivity.start(getContext());
        } else {
            ChatRoomActivity.start(this, false);
        }
    }

    private void onTitleBarClick(View view, int action, String v) {
        if (action == 2) {
            finish();
        }
    }

    private void showUnbindDialog(WdAccount account) {
        CommonDialog unbindDialog = new CommonDialog(this, "",
                AppUtils.getString(R.string.np));
        unbindDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {

            @Override
            public void cancel() {
                if (unbindDialog != null) {
                    unbindDialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (unbindDialog != null) {
                    unbindDialog.dismiss();
                }
                // Unbinding starts after the dialog is dismissed. The loading dialog shown by
                // unbindAccount is hidden in the submitResult observer.
                unbindAccount(account);
            }
        });
        unbindDialog.show();
        unbindDialog.setSureText(AppUtils.getString(R.string.mj));
    }

    public static void start(Context context, int bindType) {
        Intent intent = new Intent(context, LiveSummaryActivity.class);
        intent.putExtra("bindType", bindType);
        context.startActivity(intent);
    }

    //账号解绑
    private void unbindAccount(WdAccount account) {
        // The request body copies the account's fields and uses an empty code. The reply arrives
        // through submitResult and is not returned here.
        WdAccountReqBody accountBody = new WdAccountReqBody();
        accountBody.setAccount(account.getAccount());
        accountBody.setBankName(account.getBankName());
        accountBody.setBankType(account.getBankType());
        accountBody.setCode("");
        accountBody.setId(account.getId());
        accountBody.setIdCard(account.getIdCard());
        accountBody.setName(account.getName());
        showDialogLoading();
        accountViewModel.submitAccount(accountBody);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses initData, which shows page loading and requests the list again for
                // the same bindType.
                initData();
            }
        });
        titleBar.setListener((v, action, text) -> onTitleBarClick(v, action, text));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });
        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    int id = view.getId();
                    WdAccount account = accountAdapter.getItem(position);
                    if (null == account) {
                        return;
                    }
                    // Only the child view with id tdo starts an unbind. A null item, or any
                    // exception while reading the item, leaves the list as it is.
                    if (id == R.id.tdo) {
                        LiveSummaryActivity.this.selectedPosition = position;
                        showUnbindDialog(account);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening a row passes the bindType and that row's account string on to
                // ClearCacheActivity.
                ClearCacheActivity.launch(LiveSummaryActivity.this, bindType,
                        accountAdapter.getData().get(position).getAccount());
            }
        });
        accountViewModel.accountListResult.observe(this, new Observer<LiveDataResult<List<WdAccount>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WdAccount>> listLiveDataResult) {
                // Page loading is hidden for every result. A success with a null or empty list
                // shows the empty page and leaves the adapter data unchanged. A failure shows the
                // error page with no message.
                hidePageLoading();
                if (null != listLiveDataResult) {
                    if (listLiveDataResult.isSuccessed()) {
                        List<WdAccount> wdAccounts = listLiveDataResult.getData();
                        if (null == wdAccounts || wdAccounts.isEmpty()) {
                            showPageEmpty("");
                            return;
                        }
                        accountAdapter.setNewData(wdAccounts);
                    } else {
                        showPageError("");
                    }
                }
            }
        });
        accountViewModel.submitResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                hideDialogLoading();
                if (null != result) {
                    if (result.isSuccessed()) {
                        ToastUtils.show(AppUtils.getString(R.string.nk));
                        // This removes the row whose index was saved when the unbind button was
                        // tapped. A failure shows the message from the view model instead.
                        accountAdapter.remove(selectedPosition);
                    } else {
                        ToastUtils.show(result.getErrorMsg());
                    }
                }
            }
        });
        // Both bind-success keys reload the list for the current bindType without showing page
        // loading. The Intent payload is not read.
        LiveEventBus.get("KEY_WD_ACCOUNT_ALI_PAY_BIND_SUCCESS", Intent.class)
                .observe(this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent intent) {
                        accountViewModel.loadAccounts(bindType);
                    }
                });
        LiveEventBus.get("KEY_WD_ACCOUNT_BANK_BIND_SUCCESS", Intent.class)
                .observe(this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent intent) {
                        accountViewModel.loadAccounts(bindType);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ep9;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        accountViewModel.loadAccounts(bindType);
    }

    @Override
    public void initVM() {
        accountViewModel = getViewModel(AliPayAccountListVM.class);
    }

    @Override
    protected void initView() {
        titleBar = findView(R.id.t73);
        placeholderView = findView(R.id.r5);
        addButton = findView(R.id.t7h);
        RecyclerView recyclerView = findView(R.id.xc);
        accountAdapter = new WdAccountListAdapter();
        recyclerView.setAdapter(accountAdapter);
        Intent intent = getIntent();
        if (null != intent) {
            bindType = intent.getIntExtra("bindType", 1);
        }
        // The title and the add button text both switch on whether bindType is 1.
        titleBar.setCenterTitle(
                AppUtils.getString(1 == bindType
                ? R.string.p0 : R.string.nv));
        addButton.setText(AppUtils.getString(1 == bindType
                ? R.string.no : R.string.nt));
    }

    @Override
    protected void processClick(View v) {

    }
}
