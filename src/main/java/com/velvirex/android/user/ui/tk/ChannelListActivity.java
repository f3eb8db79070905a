/*
 * Shows one payment order, looked up by the payOrderId extra, and lets the user pay it again
 * through WeChat or Alipay, close it, or reach customer service. initView finds the views and
 * builds the clickable service hint. bindEvent wires the buttons and the view model's LiveData
 * observers. initData reads the extras and starts loadOrder, plus cancelOrder when isPayingOrder
 * is set, and also starts loadConfigs. Each successful order load goes through bindOrder, which
 * stores orderEntity; the pay and cancel actions read that field, so they do nothing until an
 * order has loaded. Leaving by back or by title-bar position 2 posts an empty string on
 * KEY_WALLET_COUNT and sets RESULT_OK.
 */
package com.velvirex.android.user.ui.tk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.skin.support.content.res.SkinCompatResources;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.data.ConfigData;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.thirdparty.paysdk.AliPayBean;
import com.velvirex.android.common.thirdparty.paysdk.PayBean;
import com.velvirex.android.common.thirdparty.paysdk.PayListener;
import com.velvirex.android.common.thirdparty.paysdk.PayProvider;
import com.velvirex.android.common.thirdparty.paysdk.WechatPayBean;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.manager.CallbackWithStatus;
import com.velvirex.android.manager.ChannelInfoManager;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.BallTkStatus;
import com.velvirex.android.user.data.OrderCloseEntity;
import com.velvirex.android.user.data.OrderEntity;
import com.velvirex.android.user.data.OrderPayParamsEntity;
import com.velvirex.android.user.data.WRDetail;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.activity.ComCActivity;

import java.util.List;

public class ChannelListActivity extends BaseRefreshActivity {

    private String serviceHint = "点击获取客服QQ";
    private LinearLayout serviceLayout;
    /**
     * Package-visible so LoadConfigsSpan, in the same package, can call loadConfigs on it;
     * assigned in initVM.
     */
    BallTkBuyVM viewModel;
    private CommonTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private ImageView channelIcon;
    private TextView bodyText;
    private TextView amountText;
    private TextView statusText;
    private TextView channelText;
    private TextView timeText;
    private TextView orderIdText;
    private TextView cancelButton;
    private TextView payButton;
    private TextView serviceText;

    /**
     * Id taken from the intent; pull-to-refresh and the error-page retry reload with this value,
     * not with the id inside the loaded order.
     */
    private String payOrderId;
    /**
     * Stays null until orderData delivers a non-null order; the pay button, the cancel dialog and
     * onPaySuccess all check it before use.
     */
    private OrderEntity orderEntity = null;
    /**
     * When true, initData calls cancelOrder right after loadOrder.
     */
    private boolean isPayingOrder = false;


    private UserHttpApi userApi = new UserHttpApi();

    /**
     * Runs only when closeOrderData returns retCode "SUCCESS"; it updates the screen locally and
     * does not reload the order.
     */
    private void onCancelSuccess() {
        statusText.setText("关闭");
        serviceLayout.setVisibility(View.GONE);

        ToastUtils.show("取消成功");
    }

    /**
     * Asks ChannelInfoManager for a service URL: a non-empty URL opens WebActivity, while an empty
     * URL or a failed lookup opens ComCActivity instead.
     */
    private void openCustomerService() {

        ChannelInfoManager.INSTANCE.fetchServiceUrl(new CallbackWithStatus() {
            @Override
            public void onFail(@Nullable Integer status, @Nullable String failMsg) {
                ComCActivity.Companion.start(getContext());
            }

            @Override
            public void onSuccess(@Nullable String url, @Nullable Integer contactType) {
                //跳转 url
                if (!StringUtils.isNullOrEmpty(url)) {
                    WebActivity.open(getContext(), url, AppUtils.getString(R.string.ow), true, false, 1);
                } else {
                    ComCActivity.Companion.start(getContext());
                }
            }
        });


    }

    /**
     * Maps a channel code to its display label; the literal-first equals makes a null code safe,
     * and any code other than the two known ones gives an empty string.
     */
    private String channelName(String code) {
        if ("WX_APP".equals(code)) {
            return "微信支付";
        } else if ("ALIPAY_MOBILE".equals(code)) {
            return "支付宝支付";
        }

        return "";
    }

    private void onTitleClick(View v, int position, String title) {
        // Only position 2 of the title bar acts here; it leaves the screen the same way as
        // onBackPressed.
        if (position == 2) {
            LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The extra keys must match the ones initData reads.
     */
    public static void start(Context context, String payOrderId, boolean isPayingOrder) {
        Intent intent = new Intent(context, ChannelListActivity.class);
        intent.putExtra("payOrderId", payOrderId);
        intent.putExtra("isPayingOrder", isPayingOrder);
        context.startActivity(intent);
    }

    /**
     * Builds a channel-specific PayBean from the order and hands it to PayProvider. WeChat needs a
     * non-empty param1 holding JSON with a payParams object, whose fields are copied one by one;
     * Alipay passes param1 through as the order info without checking it. Any other channel, or
     * WeChat without usable params, leaves payBean null and shows the error toast.
     */
    private void startPay(OrderEntity.ResultBean result) {
        // Defaults to 1, the type used on the WeChat path; only the Alipay branch changes it, to
        // 3.
        int payType = 1;
        String channelId = result.getChannelId();
        PayBean payBean = null;

        if ("WX_APP".equals(channelId) && !TextUtils.isEmpty(result.getParam1())) {

            final String jsonInfo = result.getParam1(); //微信支付信息（存json）

            final Gson gson = new Gson();
            OrderPayParamsEntity orderPayParams = gson.fromJson(jsonInfo, OrderPayParamsEntity.class);

            if (null != orderPayParams && null != orderPayParams.getPayParams()) {

                OrderPayParamsEntity.PayParamsBean payParams = orderPayParams.getPayParams();

                WechatPayBean wechatPayInfoData = new WechatPayBean();
                wechatPayInfoData.setSign(payParams.getSign());
                wechatPayInfoData.setAppId(payParams.getAppId());
                wechatPayInfoData.setTimeStamp(payParams.getTimeStamp());
                wechatPayInfoData.setPartnerId(payParams.getPartnerId());
                wechatPayInfoData.setPackageValue(payParams.getPackageValue());
                wechatPayInfoData.setNonceStr(payParams.getNonceStr());
                wechatPayInfoData.setPrepayId(payParams.getPrepayId());

                payBean = wechatPayInfoData;
            }

        } else if ("ALIPAY_MOBILE".equals(channelId)) {
            payType = 3;

            AliPayBean alipayData = new AliPayBean();
            alipayData.setOrderInfo(result.getParam1());
            payBean = alipayData;
        }

        // payBean is null for an unknown channel, or for WeChat when param1 is empty or has no
        // payParams.
        if (null != payBean) {
            PayProvider.create(payType).pay(this, payBean, new PayListener() {
                @Override
                public void onFailure(int payType, int errorCode, String errorMsg) {
                    // Every failure opens the confirm dialog, whatever the error code, so the user
                    // can say the payment did go through.
                    showConfirmPayDialog();
                }

                @Override
                public void onSuccess(int payType) {
                    onPaySuccess();
                }
            });
        } else {
            showToastMsgShort("支付渠道出错,请联系客服~");
        }

    }

    /**
     * On confirm, reads payOrderId from the loaded order, shows a loading dialog and calls
     * closeOrder; the closeOrderData observer hides that dialog again. If no order has loaded yet,
     * confirm only dismisses the dialog.
     */
    private void showCancelDialog() {
        CommonDialog commonDialog = new CommonDialog(this, "", "是否确定取消订单？");
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {

            @Override
            public void sure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }

                if (null != orderEntity) {
                    OrderEntity.ResultBean result = orderEntity.getResult();
                    if (null != result) {
                        String payOrderId = result.getPayOrderId();
                        showDialogLoading();
                        viewModel.closeOrder(payOrderId);
                    }
                }
            }

            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.show();
        commonDialog.setSureText("确定");

    }

    /**
     * Stores the order first so pay and cancel can use it, even when its result is null and no
     * view is filled.
     */
    private void bindOrder(OrderEntity order) {
        this.orderEntity = order;

        OrderEntity.ResultBean result = order.getResult();
        if (null != result) {
            // An empty logo URL falls back to the skinned default drawable; otherwise the same
            // drawable is the placeholder while the URL loads.
            if (!TextUtils.isEmpty(result.getQpLogo())) {
                ImgLoadUtil.loadImageWithPlaceholder(mContext, result.getQpLogo(), channelIcon, R.drawable.ejr);
            } else {
                SkinCompatResources.getInstance();
                channelIcon.setImageDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.ejr));
            }
            bodyText.setText(result.getBody());

            // The amount is read as cents and divided by 100, e.g. "1250" gives 12.5, so "12.5"
            // goes to formatAmount; any value above 0 gets a "+" and zero gets a "-".
            double amountValue = StringParser.toDouble(result.getAmount());
            String amount = String.valueOf(amountValue / 100);

            String amountText = StringUtils.formatAmount(amount);

            if (amountValue > 0) {
                this.amountText.setText("+" + amountText);
            } else {
                this.amountText.setText("-" + amountText);
            }


            // The numeric status string is mapped to a BallTkStatus, whose text and code drive the
            // status label and the service row below.
            BallTkStatus status = BallTkStatus.getStatus(StringParser.toInt(result.getStatus()));

            statusText.setText(status.getText());

            String channelCode = result.getChannelId();

            channelText.setText(channelName(channelCode));

            String timeStr = TimeUtil.format(StringParser.toLong(result.getCreateTime()), "yyyy-MM-dd HH:mm:ss");
            timeText.setText(timeStr);

            orderIdText.setText(result.getPayOrderId());

            // The service row shows for WeChat only at status 0 and for Alipay only at status 1;
            // for any other channel its visibility is left as it was.
            if ("WX_APP".equals(channelCode)) {
                serviceLayout.setVisibility(status.getStatus() == 0 ? View.VISIBLE : View.GONE);
            } else if ("ALIPAY_MOBILE".equals(channelCode)) {
                serviceLayout.setVisibility(1 == status.getStatus() ? View.VISIBLE : View.GONE);
            }

        }
    }

    /**
     * Shown after a payment failure: "已完成支付" dismisses and finishes the activity without setting a
     * result or posting KEY_WALLET_COUNT, while cancel keeps the page open.
     */
    private void showConfirmPayDialog() {
        CommonDialog commonDialog = new CommonDialog(this, "确认支付", "如果已支付成功，请点击“已完成支付”");
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {

            @Override
            public void sure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
                finish();
            }

            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.show();
        commonDialog.setSureText("已完成支付");


    }

    /**
     * Updates the screen at once and posts the wallet refresh event, then calls cancelOrder and
     * loadOrder with the loaded order's id; the reload comes back through orderData and bindOrder,
     * which replaces the local status text with the server's.
     */
    private void onPaySuccess() {
        statusText.setText("成功");
        serviceLayout.setVisibility(View.GONE);

        LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");

        if (null != orderEntity) {
            OrderEntity.ResultBean result = orderEntity.getResult();
            if (null != result) {
                String payOrderId = result.getPayOrderId();
                viewModel.cancelOrder(payOrderId);
                viewModel.loadOrder(payOrderId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // The orderData observer stops the refresh animation whether the load succeeds or fails.
        viewModel.loadOrder(payOrderId);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((v, position, title) -> onTitleClick(v, position, title));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibrates before the dialog opens; the close request itself is only sent from the
                // dialog's confirm.
                VibratorManager.INSTANCE.vibrate();
                showCancelDialog();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                // Before the first order has loaded, the tap only vibrates.
                if (null != orderEntity) {
                    OrderEntity.ResultBean result = orderEntity.getResult();
                    if (null != result) {
                        startPay(result);
                    }
                }
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading page again; the orderData observer hides it on either outcome.
                showPageLoading();
                viewModel.loadOrder(payOrderId);
            }
        });

        viewModel.walletDetailData.observe(this, new LiveDataObserver<WRDetail>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(WRDetail data) {

            }
        });

        viewModel.orderData.observe(this, new LiveDataObserver<OrderEntity>() {
            @Override
            public void onError(int code, String msg) {
                // Stops both the page loading and the pull-to-refresh, since a load can start from
                // either, then shows the error page whose retry listener is set above.
                hidePageLoading();
                finishRefresh();
                showPageError("");
            }

            @Override
            public void onSuccess(OrderEntity data) {
                hidePageLoading();
                finishRefresh();
                // A null order shows the empty page and leaves orderEntity holding any order bound
                // before.
                if (null != data) {
                    bindOrder(data);
                } else {
                    showPageEmpty("");
                }
            }
        });
        viewModel.closeOrderData.observe(this, new LiveDataObserver<OrderCloseEntity>() {
            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(final OrderCloseEntity data) {
                // Hides the loading dialog opened in showCancelDialog. Only retCode "SUCCESS"
                // counts as closed; any other code shows the server's retMsg, or "取消失败" when
                // retMsg is empty.
                hideDialogLoading();

                if (data != null) {
                    if ("SUCCESS".equals(data.getRetCode())) {
                        onCancelSuccess();
                    } else {
                        ToastUtils.show(TextUtils.isEmpty(data.getRetMsg()) ? "取消失败" : data.getRetMsg());
                    }
                } else {
                    ToastUtils.show("取消失败");
                }
            }
        });

        viewModel.closeOrderResultData.observe(this, new LiveDataObserver<OrderCloseEntity>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(OrderCloseEntity data) {

            }
        });

        viewModel.configListData.observe(this, new LiveDataObserver<List<ConfigData>>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(List<ConfigData> data) {
                // Stores the first config value under WALLET_CONNECT_QQ only when the list is
                // non-empty, its first item is non-null and the value is non-empty; otherwise any
                // earlier stored value is kept.
                if (null != data && !data.isEmpty() && null != data.get(0) && !TextUtils.isEmpty(data.get(0).value)) {
                    SpUtil.putString("WALLET_CONNECT_QQ", data.get(0).value);
                }
            }
        });
    }


    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ekj;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * With no intent, payOrderId stays null, no loading page is shown and no order is requested,
     * but loadConfigs still runs.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            payOrderId = intent.getStringExtra("payOrderId");
            isPayingOrder = intent.getBooleanExtra("isPayingOrder", false);

            showPageLoading();
            viewModel.loadOrder(payOrderId);
            if (isPayingOrder) {
                viewModel.cancelOrder(payOrderId);
            }
        }
        viewModel.loadConfigs();
    }

    @Override
    public void initVM() {
        // Every handler that touches viewModel depends on this field having been set.
        viewModel = getViewModel(BallTkBuyVM.class);
    }


    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.rm);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.r8);
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        initRefreshLayout();
        // Pull-to-refresh is on and load-more is off, since the page holds a single order.
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        channelIcon = (ImageView) findViewById(R.id.t7d);
        bodyText = (TextView) findViewById(R.id.t7j);
        amountText = (TextView) findViewById(R.id.t7b);
        statusText = (TextView) findViewById(R.id.thc);
        channelText = (TextView) findViewById(R.id.thz);
        timeText = (TextView) findViewById(R.id.thn);
        orderIdText = (TextView) findViewById(R.id.thr);
        serviceLayout = (LinearLayout) findViewById(R.id.th1);
        cancelButton = (TextView) findViewById(R.id.es8);
        payButton = (TextView) findViewById(R.id.thv);
        serviceText = (TextView) findViewById(R.id.th2);

        // Builds the hint line: an icon, plain text, then "在线客服" in the theme colour as a
        // clickable span that opens customer service.
        SpannableStringBuilder span = new SpannableStringBuilder();
        //图标
        Drawable serviceDrawable = ContextCompat.getDrawable(this, R.drawable.eak);
        // Explicit bounds set the icon to a dp_14 square.
        int serviceSize = (int) getResources().getDimension(R.dimen.dp_14);
        serviceDrawable.setBounds(0, 0, serviceSize, serviceSize);
        span.append(TextTinter.imageSpan(" ", serviceDrawable));

        span.append("充值有问题，请联系");

        // Read once and held final so the anonymous span below can capture it.
        final int themeColor = SkinCompatResources.getColor(getContext(), R.color.color_theme_color);
        //可点击
        SpannableString online = TextTinter.colorSpan("在线客服", themeColor);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openCustomerService();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                if (ds != null) {
                    ds.setColor(themeColor);
                    ds.setUnderlineText(false);
                }
            }
        };
        // The span covers the whole "在线客服" text.
        online.setSpan(clickableSpan, 0, online.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.append(online);

        serviceText.setText(span);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
        // openCustomerService would never run.
        serviceText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
        setResult(RESULT_OK);
        finish();
    }

} //end class
