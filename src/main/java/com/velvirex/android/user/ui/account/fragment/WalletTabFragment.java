/*
 * Recharge tab: loads payment channels and a description, lets the user choose a channel and then
 * a preset or typed amount, and places an order through the activity-keyed WalletVM. initData
 * requests both lists. The walTabs observer selects the first channel, and refreshMoneyList fills
 * its presets. Preset taps, input touches and text edits update the shared selectedAmount and
 * customAmount. A true rechargeVisible result runs submitRecharge, which validates and calls
 * viewModel.recharge. rechargeResult then either starts a PayProvider payment for WX_APP or
 * ALIPAY_MOBILE, or opens BaskBMatchActivity with a pay URL.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.api.H5UrlConstant;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.thirdparty.paysdk.AliPayBean;
import com.velvirex.android.common.thirdparty.paysdk.PayBean;
import com.velvirex.android.common.thirdparty.paysdk.PayListener;
import com.velvirex.android.common.thirdparty.paysdk.PayProvider;
import com.velvirex.android.common.thirdparty.paysdk.WechatPayBean;
import com.velvirex.android.user.R;
import com.velvirex.android.user.adapter.WalletMoneyTabAdapter;
import com.velvirex.android.user.adapter.WalletTabAdapter;
import com.velvirex.android.user.data.Amount;
import com.velvirex.android.user.data.RechargeEntity;
import com.velvirex.android.user.data.WalTabList;
import com.velvirex.android.user.data.WalletMoneyList;
import com.velvirex.android.user.ui.account.activity.BaskBMatchActivity;
import com.velvirex.android.user.ui.account.activity.vm.WalletVM;
import com.velvirex.android.user.ui.tk.ChannelListActivity;

import java.util.ArrayList;
import java.util.List;

public class WalletTabFragment extends BaseFragment {
    private RecyclerView channelRecycler;
    private TextView descriptionView, agreementView;
    private EditText amountInput;
    /**
     * The adapter wraps this list instance, so clear and addAll on it change what the adapter
     * shows.
     */
    private List<WalTabList> channelList = new ArrayList<>();
    private WalletTabAdapter channelAdapter = new WalletTabAdapter(channelList);

    /**
     * Shared with moneyAdapter the same way channelList is shared with channelAdapter.
     */
    private List<WalletMoneyList> moneyList = new ArrayList<>();
    private WalletMoneyTabAdapter moneyAdapter = new WalletMoneyTabAdapter(moneyList);
    /**
     * Null until the first non-empty walTabs result arrives; submitRecharge returns early while it
     * is null.
     */
    private WalTabList selectedChannel;

    // 当前选中的充值金额
    private String selectedAmount = "";
    // 当前选中的渠道
    private int selectedChannelIndex = 0;

    // ViewModel
    private WalletVM viewModel;

    /**
     * 1 for WX_APP and 3 for other native channels, set in startPay. It stays 0 until then, and
     * onDestroyView uses it to pick the provider to release.
     */
    private int payType; // 支付渠道，用于回调处理

    // 是否选择了自定义充值金额
    private boolean customAmount = false;

    private long uid;

    private double mount;

    /**
     * The "uid" and "mount" keys must match those read in getIntentData.
     */
    public static WalletTabFragment newInstance(long uid, double mount) {
        WalletTabFragment fragment = new WalletTabFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putDouble("mount",mount);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Needs a non-null selectedChannel. The channel's first preset becomes selectedAmount, or ""
     * when it has none. The input is shown only when isCustomize is 1. With min 10 and max 5000,
     * the hint ends in "（10-5000）".
     */
    private void refreshMoneyList() {
        moneyList.clear();
        List<WalletMoneyList> list = selectedChannel.replayMoneyList();
        if (list == null || selectedChannel.replayMoneyList().size() <= 0) {
            selectedAmount = "";
        } else {
            moneyList.addAll(selectedChannel.replayMoneyList());
            selectedAmount = moneyList.get(0).getMoney();
        }
        moneyAdapter.notifyDataSetChanged();
        amountInput.setVisibility(selectedChannel.getIsCustomize() == 1 ? View.VISIBLE : View.GONE);

        //清空用户输入
        int min = selectedChannel.getMinAmount();
        int max = selectedChannel.getMaxAmount();
        amountInput.setHint("请输入购" + StringChartConstant.DIAMOND_PREFIX + "钻数量（" + min + "-" + max + "）");
        // Setting "" runs the TextWatcher. Integer.parseInt("") throws there before selectedAmount
        // is assigned, so the preset value chosen above survives.
        amountInput.setText("");
    }

    // 整理文本中不规则的符号
    private String formatDescription(String description){

        // Adds a newline after every "。", then collapses doubled newlines: "A。\nB" becomes
        // "A。\n\nB" and then "A。\nB" again.
        return description.replace("。","。\n").replace("\n\n", "\n");
    }

    /**
     * Checks run in order: a channel exists; an empty amount gets the range tip on customizable
     * channels and R.string.nz otherwise; the amount is not zero; the min/max range holds for
     * typed amounts; the channel id is non-empty. With min 10, a typed "5" fails the range check.
     * The loading dialog opened here is closed in the rechargeResult observer.
     */
    private void submitRecharge() {
        String amount = selectedAmount;
        // 筛选条件 充值渠道/充值金额
        if (selectedChannel == null) {
            return;
        }
        if (selectedChannel.getIsCustomize() == 1 && TextUtils.isEmpty(amount)) {
            ToastUtils.showToast(StringChartConstant.AMOUNT_RANGE_TIP);
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast(com.velvirex.android.baselib.utils.AppUtils.getString(R.string.nz));
            return;
        }
        if (Double.parseDouble(amount) == 0) {
            ToastUtils.showToast(StringChartConstant.AMOUNT_ZERO_TIP);
            return;
        }
        if (customAmount && selectedChannel.getIsCustomize() == 1) {
            if (Double.parseDouble(amount) > selectedChannel.getMaxAmount() || Double.parseDouble(amount) < selectedChannel.getMinAmount()) {
                ToastUtils.showToast(StringChartConstant.AMOUNT_RANGE_TIP);
                return;
            }
        }
        // Even when the amount passes, an empty channel id blocks the order.
        if (selectedChannel == null
                || TextUtils.isEmpty(selectedChannel.getChannelId())) {
            ToastUtils.showToast(com.velvirex.android.baselib.utils.AppUtils.getString(R.string.nr));
            return;
        }
        showDialogLoading(com.velvirex.android.baselib.utils.AppUtils.getString(R.string.n1));
        viewModel.recharge(selectedChannel.getChannelId(), StringParser.parseInt(amount), StringChartConstant.RECHARGE_SUBJECT, StringChartConstant.RECHARGE_SUBJECT);
    }

    /**
     * Called only for WX_APP and ALIPAY_MOBILE channels. For WX_APP, payParams is parsed as JSON
     * into a PayParamsBean. A parse failure or null result becomes an empty bean, so the setters
     * receive its empty fields instead of throwing. Other channels pass payParams unchanged as the
     * order info.
     */
    private void startPay(RechargeEntity rechargeEntity) {
        PayBean payBean;

        if (selectedChannel.getChannelId().equals("WX_APP")) { // 微信原生支付
            WechatPayBean wechatPayBean1 = new WechatPayBean();
            RechargeEntity.PayParamsBean payParamsBean = null;
            try {
                Gson gson = new Gson();
                payParamsBean = gson.fromJson(rechargeEntity.getPayParams(), new TypeToken<RechargeEntity.PayParamsBean>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (payParamsBean == null) {
                payParamsBean = new RechargeEntity.PayParamsBean();
            }

            wechatPayBean1.setSign(payParamsBean.getSign());
            wechatPayBean1.setAppId(payParamsBean.getAppId());
            wechatPayBean1.setTimeStamp(payParamsBean.getTimeStamp());
            wechatPayBean1.setPartnerId(payParamsBean.getPartnerId());
            wechatPayBean1.setPackageValue("Sign=WXPay");
            wechatPayBean1.setNonceStr(payParamsBean.getNonceStr());
            wechatPayBean1.setPrepayId(payParamsBean.getPrepayId());
            payBean = wechatPayBean1;
        } else {
            AliPayBean aliPayBean = new AliPayBean();

            aliPayBean.setOrderInfo(rechargeEntity.getPayParams());
            payBean = aliPayBean;
        }

        // Selects the provider below; the value is stored so onDestroyView releases the same
        // provider.
        int payType = 0;
        if (selectedChannel.getChannelId().equals("WX_APP")) {
            payType = 1;
        } else {
            payType = 3;
        }
        this.payType = payType;
        PayProvider.getProvider(payType).pay(getActivity(), payBean, new PayListener() {
            @Override
            public void onFailure(int code, int subCode, String message) {
                // Only code 1 with subCode -110 shows the not-installed toast. Every other failure
                // opens ChannelListActivity with false, and success opens it with true, both for
                // the same payOrderId.
                if (subCode == -110 && code == 1) {
                    showToastMsgShort("未安装微信");
                } else {
                    ChannelListActivity.start(getActivity(), rechargeEntity.getPayOrderId(), false);
                }
            }

            @Override
            public void onSuccess(int code) {
                ChannelListActivity.start(getActivity(), rechargeEntity.getPayOrderId(), true);
            }
        });
    }

    @Override
    protected void bindEvent() {
        // WalletTabExchangeFragment posts on this key after a successful exchange, so the amount
        // data is refreshed here.
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.loadAmount();
            }
        });

        // 充值渠道选择
        viewModel.walTabs.observe(this, new Observer<LiveDataResult<List<WalTabList>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WalTabList>> result) {
                // Only a successful, non-empty list replaces the channels. A failure or empty list
                // keeps the previous state, so selectedChannel stays null if the first load fails.
                boolean success = result.isSuccess() && result.getData() != null && result.getData().size() > 0;
                if (success) {
                    // Every new list resets the selection to its first channel before
                    // refreshMoneyList reads selectedChannel.
                    selectedChannelIndex = 0;
                    channelList.clear();
                    channelList.addAll(result.getData());
                    selectedChannel = channelList.get(selectedChannelIndex);
                    channelList.get(selectedChannelIndex).setSelect(true);
                    channelAdapter.setNewData(channelList);
                    refreshMoneyList();
                }
            }
        });

        // 温馨提示文字
        viewModel.amountResult.observe(this, new Observer<LiveDataResult<Amount>>() {
            @Override
            public void onChanged(LiveDataResult<Amount> result) {
                // The description view is hidden when the description is empty. Any exception
                // leaves the view as it was.
                try {
                    if (result.isSuccess()){
                        descriptionView.setVisibility(TextUtils.isEmpty(result.getData().getDescription()) ? View.GONE : View.VISIBLE);
                        String formatStr = formatDescription(result.getData().getDescription());
                        descriptionView.setText(formatStr);
                    }
                } catch (Exception e) {

                }
            }
        });

        // 充值下单提交结果
        viewModel.rechargeResult.observe(this, new Observer<LiveDataResult<RechargeEntity>>() {
            @Override
            public void onChanged(LiveDataResult<RechargeEntity> result) {
                // Runs on both success and failure, closing the dialog opened by submitRecharge.
                hideDialogLoading();
                if (result.isSuccess()) {
                    RechargeEntity res = result.getData();

                    if (selectedChannel == null) {
                        return;
                    }
                    // Native channels pay through startPay. All other channels need a nested data
                    // object with a pay URL; without it nothing happens.
                    if (selectedChannel.getChannelId().equals("WX_APP") || selectedChannel.getChannelId().equals("ALIPAY_MOBILE")) {
                        startPay(result.getData());
                    } else {
                        // 第三方渠道 直接进入 webview 拉取支付
                        if (result.getData() == null || result.getData().getData() == null) {

                            return;
                        }

                        String rechargeUrl = result.getData().getData().getPay_url();

                        // For KJ_H5, KJ_ALIPAY_WAPH5, KJ_WX_MINI and KJ_KJZFXD the URL comes from
                        // getPay_url; any other channel id uses getPayUrl instead.
                        if (!(selectedChannel.getChannelId().equals("KJ_H5") //安卓H5支付
                                || selectedChannel.getChannelId().equals("KJ_ALIPAY_WAPH5") //支付宝H5
                                ||selectedChannel.getChannelId().equals("KJ_WX_MINI")  //微信小程序支付
                                || selectedChannel.getChannelId().equals("KJ_KJZFXD"))) {
                            rechargeUrl = result.getData().getData().getPayUrl();
                        }
                        BaskBMatchActivity.start(getActivity(), rechargeUrl, selectedAmount, res.getPayOrderId());
                    }


                } else {
                    String msg = result.getMessage();
                    ToastUtils.showToast(TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.wv) : msg);
                }
            }
        });
        // 选中事件
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                // Tapping the already-selected preset changes nothing, including any typed text.
                if (moneyList.get(position).isSelect()){
                    return;
                }

                for (WalletMoneyList e : moneyList) {
                    e.setSelect(false);
                }
                if (moneyList.size() > position) {
                    moneyList.get(position).setSelect(true);
                    customAmount = false;
                    selectedAmount = moneyList.get(position).getMoney();
                }
                // Clearing the input runs the TextWatcher, whose parse of "" throws before
                // assignment, so selectedAmount keeps the preset just chosen.
                amountInput.setText(""); //清空用户输入
                amountInput.clearFocus();
                adapter.notifyDataSetChanged();
            }
        });

        //监听输入框
        amountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (moneyAdapter.getData().size() > 0) {
                    //取消所有选中
                    for (WalletMoneyList e : moneyAdapter.getData()) {
                        e.setSelect(false);
                    }
                    moneyAdapter.notifyDataSetChanged();
                }
                selectedAmount = "";
                customAmount = true;
                return false;
            }
        });

        //限制输入不超过渠道最大金额
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                try {
                    // With max 5000, typing "50001" is longer than "5000", so the last character
                    // is cut and setText re-enters the watcher with "5000". "6000" has the same
                    // length, so it is kept with a toast and later rejected by submitRecharge.
                    // Empty or non-numeric text throws, leaving selectedAmount unchanged.
                    if (Integer.parseInt(s.toString()) > selectedChannel.getMaxAmount()) {
                        if (temp.length() > String.valueOf(selectedChannel.getMaxAmount()).length()) {
                            temp = temp.subSequence(0, s.length() - 1).toString();
                            amountInput.setText(temp);
                            amountInput.setSelection(s.length() - 1);
                        }
                        ToastUtils.showToast(AppUtils.getString(R.string.ob) + selectedChannel.getMaxAmount());
                    }
                    selectedAmount = temp;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 是否允许充值
        viewModel.rechargeVisible.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> booleanLiveDataResult) {

                // This is the only caller of submitRecharge in the fragment; false shows
                // R.string.ecx instead.
                if (booleanLiveDataResult.getData()) {
                    submitRecharge();
                } else {
                    ToastUtils.showToastRes(R.string.ecx);

                }
            }
        });

        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Uses the stored index to unselect the old row. refreshMoneyList then resets the
                // presets, selectedAmount and the input text, while customAmount keeps its value.
                channelList.get(selectedChannelIndex).setSelect(false);
                selectedChannelIndex = position;
                channelList.get(selectedChannelIndex).setSelect(true);
                selectedChannel = channelList.get(selectedChannelIndex);
                adapter.notifyDataSetChanged();
                refreshMoneyList();
            }
        });

        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the recharge agreement URL with a fixed title.
                WebActivity.start(mContext, H5UrlConstant.getRechargeAgreementUrl(), "示例应用充值服务协议", true, 0);
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without arguments, uid and mount stay 0.
        if (getArguments()!=null){
            uid = getArguments().getLong("uid");
            mount = getArguments().getDouble("mount");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewc;
    }

    @Override
    protected void initData() {
        viewModel.loadAmount();
        viewModel.loadWalTabs();
    }

    @Override
    protected void initVM() {
        viewModel = getViewModelWithActivity(WalletVM.class, getActivity());
    }

    @Override
    protected void initView() {
        agreementView = findViewById(R.id.unz);
        channelRecycler = findView(R.id.uzj);
        channelRecycler.setAdapter(channelAdapter);
        descriptionView = findViewById(R.id.unc);
        RecyclerView moneyRecycler = findViewById(R.id.uzb);
        moneyRecycler.setAdapter(moneyAdapter);
        amountInput = findViewById(R.id.tyy);
        // refreshMoneyList replaces this hint with the channel's min-max hint once channels
        // arrive.
        amountInput.setHint(StringChartConstant.AMOUNT_INPUT_HINT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Before any payment, payType is 0, so the provider for 0 is null-checked first.
        if (PayProvider.getProvider(payType) != null) {
            PayProvider.getProvider(payType).onDestroy();
        }
    }
}
