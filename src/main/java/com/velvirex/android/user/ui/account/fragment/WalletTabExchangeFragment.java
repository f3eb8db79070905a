/*
 * Lets the user pick or type an amount to exchange from the wallet balance, and shows the monthly
 * draw figures. initVM must run before bindEvent and initData, because both use viewModel.
 * initView builds a three-column grid of six preset amounts; tapping one copies its value into the
 * input. initData asks WalletVM for draw info, which the wdInfo observer renders. When an exchange
 * result succeeds, the fragment posts on the "KEY_WALLET_COUNT" bus, clears the input and reloads
 * draw info. getAmountText exposes the typed amount outside the fragment, and the help icon opens
 * either an online-service page or a fallback activity.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.manager.CallbackWithStatus;
import com.velvirex.android.manager.ChannelInfoManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.adapter.WalletMoneyExchangeTabAdapter;
import com.velvirex.android.user.data.WalletMoneyList;
import com.velvirex.android.user.data.WdInfoBean;
import com.velvirex.android.user.ui.account.activity.ComCActivity;
import com.velvirex.android.user.ui.account.activity.MaintenanceActivity;
import com.velvirex.android.user.ui.account.activity.vm.WalletVM;

import java.util.ArrayList;
import java.util.List;

public class WalletTabExchangeFragment extends BaseFragment {

    /**
     * Holds the amount to exchange. Preset taps and the fill-max button write into it, and a
     * successful exchange clears it.
     */
    private EditText amountInput;
    private TextView drawInfoView;
    private WalletMoneyExchangeTabAdapter moneyAdapter;
    private RecyclerView recyclerView;

    // ViewModel
    private WalletVM viewModel;

    /**
     * Builds a fresh list of six presets, "100" to "600", with only the first marked selected.
     * initView calls it twice, so the adapter's list and the list used to seed the input are
     * separate objects.
     */
    private List<WalletMoneyList> createMoneyList() {
        List<WalletMoneyList> moneyList = new ArrayList<>();
        moneyList.add(new WalletMoneyList("100",true));
        moneyList.add(new WalletMoneyList("200",false));
        moneyList.add(new WalletMoneyList("300",false));
        moneyList.add(new WalletMoneyList("400",false));
        moneyList.add(new WalletMoneyList("500",false));
        moneyList.add(new WalletMoneyList("600",false));
        return moneyList;
    }

    /**
     * Does anything only when the host is a MaintenanceActivity. The balance text is parsed as a
     * double and cast to int, which drops the fraction: "123.75" becomes "123". The cursor is then
     * moved to the end. The preset grid selection is left unchanged.
     */
    private void fillMaxAmount(View v){
        if (getActivity() instanceof MaintenanceActivity){
            MaintenanceActivity activity = (MaintenanceActivity) getActivity();
            amountInput.setText(""+(int)StringParser.parseDouble(activity.getBalanceText()));
            amountInput.setSelection(amountInput.getText().toString().length());
        }
    }

    /**
     * Marks only the tapped item as selected and writes its money string into the input.
     * notifyDataSetChanged redraws every row, so the previous highlight disappears.
     */
    private void selectMoney(BaseQuickAdapter adapter, View view, int position) {
        // 选中当前选中的item
        List<WalletMoneyList> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if(i == position) {
                list.get(i).setSelect(true);
                amountInput.setText(list.get(i).getMoney());
            }else {
                list.get(i).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A failure goes straight to ComCActivity. A success opens the web page only when the URL is
     * non-empty and onlineServiceWay is exactly 1; null, 2 or any other value falls back to
     * ComCActivity.
     */
    private void onHelpClick(View v){
        ChannelInfoManager.Companion.requestOnlineService(new CallbackWithStatus() {
            @Override
            public void onFailure(@Nullable Integer errorCode, @Nullable String msg) {
                ComCActivity.Companion.start(getActivity());
            }

            @Override
            public void onSuccess(@Nullable String h5Url, @Nullable Integer onlineServiceWay) {
                if (StringUtils.isEmpty(h5Url)||onlineServiceWay == null||onlineServiceWay != 1) {
                    ComCActivity.Companion.start(getActivity());
                } else {
                    WebActivity.startWithOptions(getContext(), h5Url, AppUtils.getString(R.string.ow),
                            true, false, 1);
                }
            }
        });
    }


    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it.
     */
    public static WalletTabExchangeFragment newInstance() {
        WalletTabExchangeFragment fragment = new WalletTabExchangeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns "0" before initView has found the input. After that it returns the raw text, which
     * may be empty or not a number.
     */
    public String getAmountText(){
        return amountInput==null?"0":amountInput.getText().toString();
    }

    @Override
    protected void bindEvent() {
        // The first figure is drawTimesMonth, a slash, then StringParser.add of drawTimesMonth and
        // adWNum. The second divides drawQuotaMonth and adWAmount by "100" at scale 0. Both go
        // into the R.string.ec7 format, which is rendered as HTML. Any exception leaves the
        // previous text in place.
        viewModel.wdInfo.observe(this, new Observer<LiveDataResult<WdInfoBean>>() {
            @Override
            public void onChanged(LiveDataResult<WdInfoBean> result) {
                if (result.isSuccess()){
                    try {
                        String danNumStr = result.getData().drawTimesMonth+"/"+ StringParser.add(result.getData().drawTimesMonth, result.getData().adWNum +"");
                        String danStr = StringParser.divide(result.getData().drawQuotaMonth, "100", 0)+"/"+StringParser.divide(result.getData().adWAmount, "100", 0);
                        drawInfoView.setText(Html.fromHtml(String.format(getResources().getString(R.string.ec7), danNumStr, danStr)));
                    }catch (Exception e){

                    }

                }else {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        });

        // The "KEY_WALLET_COUNT" post is observed by WalletTabFragment, which reloads its amount.
        // The success data is shown as the toast text. Reloading draw info refreshes the counts
        // after the exchange.
        viewModel.stringResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (result.isSuccess()){
                    LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
                    ToastUtils.showToast(result.getData());
                    amountInput.setText("");
                    viewModel.loadWdInfo();
                }else {
                    // An empty server message falls back to EXCHANGE_LABEL followed by the fixed
                    // failure suffix.
                    ToastUtils.showToast(TextUtils.isEmpty(result.getMessage())?StringChartConstant.EXCHANGE_LABEL + "失败":result.getMessage());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewz;
    }

    @Override
    protected void initData() {
        viewModel.loadWdInfo();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Keyed to the host activity, so WalletTabFragment, which requests WalletVM the same way,
        // can share this instance and its LiveData.
        viewModel = getViewModelWithActivity(WalletVM.class, getActivity());
    }

    @Override
    protected void initView() {
        TextView tipView = findViewById(R.id.unn);
        TextView protectTitleView = findViewById(R.id.unr);

        // Both labels are EXCHANGE_LABEL followed by a fixed Chinese suffix.
        tipView.setText(StringChartConstant.EXCHANGE_LABEL + "类型");
        protectTitleView.setText(StringChartConstant.EXCHANGE_LABEL + "数量");

        recyclerView = findViewById(R.id.uzb);
        amountInput = findViewById(R.id.tyy);
        ImageView helpView = findViewById(R.id.un2);

        drawInfoView = findViewById(R.id.un1);
        // 填充最大值
        findViewById(R.id.unv).setOnClickListener(v -> fillMaxAmount(v));
        moneyAdapter = new WalletMoneyExchangeTabAdapter(createMoneyList());
        // Three columns lay the six presets out as two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setAdapter(moneyAdapter);

        // 选中点击
        moneyAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectMoney(adapter, view, position);
        });

        // Seeds the input with "100", matching the item createMoneyList marks as selected.
        amountInput.setText(createMoneyList().get(0).getMoney());

        helpView.setOnClickListener(v -> onHelpClick(v));
    }

}
