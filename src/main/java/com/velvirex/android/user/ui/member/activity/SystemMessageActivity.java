/*
 * Shows the member's ticket balance passed in the intent, loads exchange privileges from MemberVM
 * and lets the user convert an entered ticket count at the loaded rate. initView injects
 * qiupiaoCount and parses it into availableCount, initData asks the view model for privileges, and
 * bindEvent wires two LiveData observers, an input watcher and a throttled exchange button. The
 * privilege observer stores rightsInfo and exchangeRate, which the watcher and the button handler
 * then read. A successful exchange subtracts the count locally and reloads privileges. Both Rx
 * subscriptions sit in one CompositeDisposable that onDestroy disposes.
 */
package com.velvirex.android.user.ui.member.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.manager.RouteManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.databinding.ActivitySystemMessageBinding;
import com.velvirex.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanQuanyiBean;
import com.velvirex.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanResultiBean;
import com.velvirex.android.user.ui.member.vm.MemberVM;
import com.velvirex.android.user.ui.member.weight.gally.MemAmountView;
import com.velvirex.android.user.utils.SpanUtils;
import com.velvirex.android.widget.pushView.NoticeManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

@Route(path = "/USER/SystemMessageActivity")
public class SystemMessageActivity extends BaseRefreshActivity {
    private ActivitySystemMessageBinding binding;
    private static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private MemberVM viewModel;
    @Autowired
    public String qiupiaoCount;
    /**
     * Both views are taken from the binding in initView, so any method touching them needs
     * initView to have run first.
     */
    private MemAmountView rateAmountView, balanceAmountView;
    /**
     * Created in initView and disposed in onDestroy; every Rx subscription made in bindEvent is
     * added here.
     */
    private CompositeDisposable disposables;
    /**
     * Local running balance: parsed once from qiupiaoCount, then reduced by each successful
     * exchange without waiting for the server.
     */
    private int availableCount = 0;
    private float amount;
    /**
     * Tickets needed per unit, read from the privilege result; it stays 0 until then, and every
     * division by it is guarded against 0.
     */
    private int exchangeRate;
    /**
     * Null until the first privilege result arrives; the input watcher reads it and relies on its
     * catch block when it is still null.
     */
    private MemberQiupiaoChangeQiuzuanQuanyiBean rightsInfo;

    @Override
    protected boolean openAsyncLoadLayout() {
        return false;
    }

    @Override
    protected void initData() {
        // Uses rateAmountView, which is only assigned in initView, so initView must run before
        // this method.
        setCountText(StringUtils.formatCount(String.valueOf(qiupiaoCount)));
        //初始化rateAmountView
        rateAmountView.getBinding().ivIcon.setImageResource(R.drawable.ic_qiuzuan);
        rateAmountView.getBinding().tvAmount.setText("0.00");
        rateAmountView.getBinding().tvUnit.setText("个");

        viewModel.loadExchangePrivilege();

    }

    @Override
    protected void initImmersionBar() {
        // In night mode the status bar gets light icons; both branches leave the status and
        // navigation bars transparent.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                    .init();
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MemberVM.class);
    }

    @Override
    protected void bindEvent() {
        // Fills the whole rules panel from one privilege result; the loading indicators are hidden
        // first so they clear on both success and failure.
        viewModel.exchangePrivilege.observe(this, new Observer<LiveDataResult<MemberQiupiaoChangeQiuzuanQuanyiBean>>() {
            @Override
            public void onChanged(LiveDataResult<MemberQiupiaoChangeQiuzuanQuanyiBean> result) {
                hideDialogLoading();
                hidePageLoading();
                try {
                    rightsInfo = result.getData();
                    if (result.isSuccessed() && rightsInfo != null) {
                        exchangeRate = rightsInfo.getExchangeRate();
                        binding.tvFlowCondition.setText("有效球票" + StringChartConstant.FLOW + "达到" + rightsInfo.getLimitFlow() + "以上时，才允许" + StringChartConstant.EXCHANGE);
                        if (exchangeRate != 0) {
                            // This is integer division, so the preview drops any fraction: 250
                            // tickets at rate 100 gives 2, shown as "2.00". The input field is
                            // enabled only when a non-zero rate arrives.
                            amount = availableCount / exchangeRate;
                            binding.etExchangeCount.setEnabled(true);
                        } else {
                            amount = 0;
                        }
                        String amountStr = formatAmount(amount);

                        rateAmountView.getBinding().tvAmount.setText(amountStr);

                        // Shown as tickets per one unit, e.g. rate 100 displays "100:1".
                        binding.tvExchangeRate.setText(exchangeRate + ":1");

                        // Threshold is getLimitFlow: at or above it uses the
                        // theme colour, anything lower is red.
                        if (rightsInfo.getEffectFlow() >= rightsInfo.getLimitFlow()) {
                            binding.tvEffectFlow.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_theme_color));
                        } else {
                            binding.tvEffectFlow.setTextColor(Color.parseColor("#E82D2D"));
                        }
                        binding.tvEffectFlow.setText("" + rightsInfo.getEffectFlow());
                        // Text has the form allowed/remaining, e.g. "5/0"; the spans below colour
                        // only the part after the slash.
                        binding.tvTimes.setText(rightsInfo.getAllowedTimes() + "/" + rightsInfo.getRemainTimes());

                        float allowedWalletAmount, remainWalletAmount;
                        String use = "0", remainMon = "0";
                        try {
                            allowedWalletAmount = rightsInfo.getAllowedWalletAmount();
                            remainWalletAmount = rightsInfo.getRemainWalletAmount();

                            use = formatAmount(allowedWalletAmount);
                            remainMon = formatAmount(remainWalletAmount);
                        } catch (Exception e) {
                            // both amounts stay "0"
                        }
                        // Uses the same allowed/remaining layout as tvTimes, so the wallet span
                        // below can split on the slash the same way.
                        binding.tvWalletAmount.setText(use + "/" + remainMon);

                        // The text was set just above, so the slash check always passes here; the
                        // span runs from one past the slash to the end. For "5/0" only "0" turns
                        // red, and a positive remainder uses the theme colour instead.
                        if (rightsInfo.getRemainTimes() <= 0) {
                            //次数已用完
                            if (!TextUtils.isEmpty(binding.tvTimes.getText())
                                    && binding.tvTimes.getText().toString().contains("/")) {
                                SpanUtils.Companion.with(binding.tvTimes)
                                        .setForegroundColor(Color.RED, binding.tvTimes.getText().toString().indexOf("/") + 1, binding.tvTimes.getText().length())
                                        .applyToTextView();
                            }
                        } else {
                            if (!TextUtils.isEmpty(binding.tvTimes.getText())
                                    && binding.tvTimes.getText().toString().contains("/")) {
                                SpanUtils.Companion.with(binding.tvTimes)
                                        .setForegroundColor(SkinCompatResources.getColor(getContext(), R.color.color_theme_color), binding.tvTimes.getText().toString().indexOf("/") + 1, binding.tvTimes.getText().length())
                                        .applyToTextView();
                            }
                        }

                        // Same colouring as the times row, driven by the remaining wallet amount:
                        // zero or below paints the remainder red.
                        if (rightsInfo.getRemainWalletAmount() <= 0) {
                            //球钻额度用完
                            if (!TextUtils.isEmpty(binding.tvWalletAmount.getText())
                                    && binding.tvWalletAmount.getText().toString().contains("/")) {
                                SpanUtils.Companion.with(binding.tvWalletAmount)
                                        .setForegroundColor(Color.RED, binding.tvWalletAmount.getText().toString().indexOf("/") + 1, binding.tvWalletAmount.getText().length())
                                        .applyToTextView();
                            }
                        } else {
                            if (!TextUtils.isEmpty(binding.tvWalletAmount.getText())
                                    && binding.tvWalletAmount.getText().toString().contains("/")) {
                                SpanUtils.Companion.with(binding.tvWalletAmount)
                                        .setForegroundColor(SkinCompatResources.getColor(getContext(), R.color.color_theme_color), binding.tvWalletAmount.getText().toString().indexOf("/") + 1, binding.tvWalletAmount.getText().length())
                                        .applyToTextView();
                            }

                        }
                    } else {
                        showPageError(result.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception while rendering falls back to the same error page as a failed
                    // result, using the result's message.
                    showPageError(result.getErrorMsg());
                    e.printStackTrace();
                }
            }
        });


        // Handles the reply to exchangeQiuzuan. On success it refreshes privileges and notices and
        // updates the balance locally, so the shown count changes before the reload returns.
        viewModel.exchangeResult.observe(this, new Observer<LiveDataResult<MemberQiupiaoChangeQiuzuanResultiBean>>() {
            @Override
            public void onChanged(LiveDataResult<MemberQiupiaoChangeQiuzuanResultiBean> result) {

                hideDialogLoading();
                hidePageLoading();

                try {
                    if (result != null && result.isSuccessed()) {
                        viewModel.loadExchangePrivilege();

                        NoticeManager.getInstance().refresh();
                        // The entered count must be read before the field is cleared two lines
                        // below; reading it afterwards would fail to parse the empty text.
                        int ticketCount = Integer.parseInt(binding.etExchangeCount.getText().toString());
                        availableCount -= ticketCount;
                        binding.etExchangeCount.setText("");
                        setCountText(StringUtils.formatCount(String.valueOf(availableCount)));
                        // Recomputes the preview with the same integer division and zero-rate
                        // guard as the privilege observer.
                        amount = exchangeRate != 0 ? availableCount / exchangeRate : 0;
                        String price = formatAmount(amount);
                        rateAmountView.getBinding().tvAmount.setText(price);
                    } else {
                        ToastUtils.show(result.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        binding.titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteManager.navigate(SystemMessageActivity.this, "/USER/LiveAnchorActivity");
            }
        });
        // Title bar actions go to onBottomAction, which only reacts to position 2.
        binding.titleBar.setListener(this::onBottomAction);

        //输入框值变化监听
        Disposable disposable = RxTextView.textChanges(binding.etExchangeCount).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Clearing the field with setText("") fires this watcher again; this early return
                // stops that second pass from showing another toast.
                if (TextUtils.isEmpty(charSequence)) return;

                try {
                    // Typing is refused unless all three conditions hold: times left above 0,
                    // effective flow at least the limit, and wallet amount above 0. Before the
                    // first result, rightsInfo is null, the call throws, and the catch leaves the
                    // preview unchanged.
                    if (rightsInfo.getRemainTimes() <= 0 || rightsInfo.getEffectFlow() < rightsInfo.getLimitFlow() || rightsInfo.getRemainWalletAmount() <= 0) {
                        binding.etExchangeCount.setText("");
                        ToastUtils.show("不满足条件，暂时不能" + StringChartConstant.EXCHANGE);
                        return;
                    }
                    String str = charSequence.toString();
                    // A lone "0" passes, but "05" is cleared; multi-digit input may not start with
                    // zero.
                    if (str.length() > 1 && str.startsWith("0")) {
                        binding.etExchangeCount.setText("");
                        ToastUtils.show("数字不能以0开头，请重新输入");
                        return;
                    }
                    String trim = charSequence.toString().trim();
                    float temp = 0;
                    if (exchangeRate != 0) {
                        // Float division here, unlike the balance preview: typing "250" at rate
                        // 100 gives 2.5, shown as "2.50".
                        temp = Float.parseFloat(trim) / exchangeRate;
                    }
                    binding.tvExchangeAmount.setText(formatAmount(temp));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        disposables.add(disposable);

        // throttleFirst passes the first tap and drops further taps for two seconds, so one tap
        // sends one request.
        Disposable disposable2 = RxView.clicks(binding.btnExchange).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            @SuppressLint("CheckResult")
            public void accept(Object o) throws Exception {
                try {
                    String numberByRefresh = binding.etExchangeCount.getText().toString();
                    // Empty or non-numeric input throws here; the catch swallows it and no request
                    // is sent.
                    int number = Integer.parseInt(numberByRefresh);

                    // Only multi-digit multiples of ten pass: "30" is sent, while "5" and "25" are
                    // rejected. A single digit, including "0", is always rejected.
                    if (numberByRefresh.length() == 1 || number % 10 != 0) {
                        ToastUtils.show(StringChartConstant.EXCHANGE + "数量必须是10的倍数");
                        return;
                    }
                    // The dialog stays up until the exchangeResult observer hides it.
                    showDialogLoading(getString(R.string.loading));
                    viewModel.exchangeQiuzuan(number, exchangeRate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        disposables.add(disposable2);
    }


    /**
     * Only position 2 closes the screen; other positions are ignored.
     */
    private void onBottomAction(View view, int position, String tag) {
        switch (position) {
            case 2:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void initView() {
        //把当前页面依赖注入Arouter框架
        RouteManager.Companion.inject(this);
        binding.tvFlowLabel.setText("当前会员有效球票" + StringChartConstant.FLOW);
        binding.tvTimesCondition.setText("剩余转换次数大于0时，才允许" + StringChartConstant.EXCHANGE + "；");
        binding.tvWalletCondition.setText("剩余" + StringChartConstant.EXCHANGE + "球钻额度大于0时，才允许" + StringChartConstant.EXCHANGE);

        rateAmountView = binding.rateAmountView;
        rateAmountView.getBinding().tvAmount.setTypeface(TextSpanHelper.getTypeface());
        rateAmountView.getBinding().tvAmount.setText("0.00");
        balanceAmountView = binding.balanceAmountView;
        balanceAmountView.getBinding().tvAmount.setTypeface(TextSpanHelper.getTypeface());
        balanceAmountView.getBinding().tvAmount.setText("0.00");
        disposables = new CompositeDisposable();
        try {
            // If the extra is missing or not a whole number, the parse throws and availableCount
            // stays 0.
            availableCount = Integer.parseInt(qiupiaoCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Under a non-default skin the condition icons are tinted with a translucent colour to
        // suit it.
        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            binding.tvFlowCondition.setCompoundDrawableTintList(getColorStateList(R.color.color_66ffffff));
            binding.tvTimesCondition.setCompoundDrawableTintList(getColorStateList(R.color.color_66ffffff));
            binding.tvWalletCondition.setCompoundDrawableTintList(getColorStateList(R.color.color_66ffffff));
        }
    }

    /**
     * Exact zero gives "0" with no decimals; anything else gets two decimals, e.g. 2.5 gives
     * "2.50" and 0.004 gives "0.00".
     */
    public static String formatAmount(float amount) {
        if (Float.compare(amount, 0f) == 0) {
            return "0";
        } else {
            return new DecimalFormat("#0.00").format(amount);
        }
    }

    /**
     * If the formatted count contains "万", its last character is dropped and the unit becomes
     * "万张", e.g. "1.2万" shows "1.2" with unit "万张". Otherwise the unit is "张".
     */
    private void setCountText(String count) {
        String unit = "张";
        if (count.contains("万")) {
            unit = "万张";
            count = count.substring(0, count.length() - 1);
        }
        balanceAmountView.getBinding().tvAmount.setText(count);
        balanceAmountView.getBinding().tvUnit.setText(unit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the text watcher and click subscriptions, which hold references to this activity's
        // views.
        disposables.dispose();
    }

    @Override
    public View viewBindRootView() {
        // Every other method reads binding, so this inflation has to happen before initView and
        // bindEvent use it.
        binding = ActivitySystemMessageBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
