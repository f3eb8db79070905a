/*
 * Shows a quick-bet panel for one match selection, lets the user stake diamonds (mode 1) or
 * tickets (mode 2), and submits the order through GsVM. The BtingRequest passed to newInstance is
 * the shared state: initView fills the headers from it, bindOdds writes fresh odds back into it,
 * and the submit click adds amount, mode and the odds-change flag before placeOrder. The
 * ViewModel's four LiveData streams, observed in bindEvent, drive the balance, odds, match header
 * and order result. AmountInputWatcher trims the typed amount and recomputes the expected payout
 * from the odds shown in textThree.
 */
package com.velvirex.android.main.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.BtingRequest;
import com.velvirex.android.baselib.data.live.data.entity.DetailsIndexItem;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.dialog.LoadingDialog;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.main.R;
import com.velvirex.android.main.databinding.Y8Binding;
import com.velvirex.android.main.manager.GsBtManager;
import com.velvirex.android.main.vm.GsVM;
import com.velvirex.android.utils.LoadingAnimalHelper;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 投注面板：选择球钻或球票并提交投注
 */
public class GsBtFragment extends BaseFragment {

    /**
     * 数据绑定
     */
    private Y8Binding binding;

    /**
     * 参数、数据
     */
    private BtingRequest request;

    /**
     * 投注类型：1 球钻，2 球票
     */
    private int mode = 1;

    /**
     * 用户的球票数
     */
    private int quota = 0;

    /**
     * 用户可用的球钻余额
     */
    private String validBalance = "0";

    /**
     * Activity 的 FragmentManager，用于打开兑换页面
     */
    private FragmentManager fragmentManager;

    /**
     * 是否自动接受赔率变更：1（默认）表示是，0表示否
     */
    private int acceptOdsChange = 1;

    /**
     * ViewModel，参数、数据
     */
    private GsVM viewModel;

    /**
     * loading效果
     */
    private LoadingAnimalHelper loadingHelper;

    /**
     * 限制输入金额的小数位，并更新可获得金额
     */
    private AmountInputWatcher amountWatcher;

    /**
     * 启用兑换入口
     */
    private void setSubmitEnabled() {
        // Enabled only in diamond mode; contentLayout is the exchange entry whose click opens
        // ExchangeFragment.
        binding.contentLayout.setEnabled(true);
        binding.firstImage.setImageResource(R.drawable.e2l);
        binding.textEight.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_67B6FF));
        binding.contentLayout.setBackgroundResource(R.drawable.e8);
    }

    /**
     * Counterpart of setSubmitEnabled, applied through applyTicketStyle so the exchange entry
     * cannot be clicked in ticket mode.
     */
    private void setSubmitDisabled() {
        binding.contentLayout.setEnabled(false);
        binding.firstImage.setImageResource(R.drawable.e2g);
        binding.textEight.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_9ba7bd_66ffffff));
        binding.contentLayout.setBackgroundResource(R.drawable.ex);

    }

    /**
     * 一万，用于换算「万」单位
     */
    private final static BigDecimal TEN_THOUSAND = new BigDecimal(10000);

    /**
     * Runs one second after the success state is drawn in onBettingResult; the close event uses
     * the same key that onCloseClick posts.
     */
    private void closeAfterSuccess() {
        hideDialogLoading();
        LiveEventBus.get("KEY_GS_BT_CLOSE", Boolean.class).post(true);
    }

    /**
     * The request is stored under "btting", and getIntentData reads it back under that key.
     * initView and initData use request without a null check, so the fragment has to be created
     * through this method.
     */
    public static GsBtFragment newInstance(BtingRequest btingRequest) {
        Bundle args = new Bundle();
        args.putParcelable("btting", btingRequest);
        GsBtFragment fragment = new GsBtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View viewBindRootView() {
        binding = Y8Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        // No layout id is supplied; the view comes from the binding inflated in viewBindRootView.
        return 0;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            request = (BtingRequest) bundle.getParcelable("btting");
        }
    }

    @Override
    protected void initData() {
        // Starts three loads whose results arrive through the observers registered in bindEvent:
        // user balances, match info for this request's match, and the odds list.
        viewModel.refreshUserInfo();

        viewModel.matchId(String.valueOf(request.getMatchId()), true);
        viewModel.queryDetails();
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(GsVM.class);
    }

    @Override
    protected void initView() {

        // 标题文字
        binding.powerTextSix.setText("快速" + StringChartConstant.BET_TEXT);
        binding.textSeven.setText(StringChartConstant.BET_TEXT + "方式");
        binding.powerTextFour.setText(StringChartConstant.BET_TEXT);

        // 关闭对话框
        binding.powerTextSix.setOnClickListener(GsBtFragment::onCloseClick);

        // 赔率前缀：「初」或「即」
        switch (request.getTypeId()) {
            // Type ids "1" to "3" get the "[初]" prefix before the odds; every other id gets "[即]".
            case "1":
            case "2":
            case "3":
                binding.textFour.setText("[初]");
                break;
            default:
                binding.textFour.setText("[即]");
                break;
        }

        // 一级标题
        if (request.getPlayType().equals(StringChartConstant.PLAY_TYPE_HANDICAP)) {
            // Play types matching none of the three branches keep the layout's default title.
            binding.textTwo.setText(StringChartConstant.HANDICAP_TITLE);
        } else if (request.getPlayType().equals(StringChartConstant.PLAY_TYPE_TOTAL)) {
            binding.textTwo.setText("全场大/小");
        } else if (request.getPlayType().equals(GsBtManager.secondIndexName)) {
            binding.textTwo.setText(StringChartConstant.WIN_DRAW_LOSE_TITLE);
        }

        // 二级标题，赔率
        binding.textThree.setText(request.getOd());

        binding.typeSelector.setText("球钻");
        binding.typeSelector.setUnit("个");

        binding.typeSelectorTwo.setText("球票");
        binding.typeSelectorTwo.setUnit("张");

        // 默认选择球钻
        selectDiamondMode();

        binding.typeSelector.setOnClickListener(this::onDiamondModeClick);

        binding.typeSelectorTwo.setOnClickListener(this::onTicketModeClick);

        binding.textEleven.setOnClickListener(this::onFillMaxClick);

        // 数字字体设置
        amountWatcher = new AmountInputWatcher(this);
        binding.inputEdit.setTypeface(TextSpanHelper.getNumberTypeface());
        binding.textOne.setTypeface(TextSpanHelper.getNumberTypeface());
        binding.textNine.setTypeface(TextSpanHelper.getNumberTypeface());
        binding.textThree.setTypeface(TextSpanHelper.getNumberTypeface());
        binding.textTwelve.setTypeface(TextSpanHelper.getNumberTypeface());

        // From here on, every edit of the amount recomputes the expected payout in textTwelve.
        binding.inputEdit.addTextChangedListener(amountWatcher);

        binding.powerTextFour.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Blank or unparsable input is expected to parse to a value below 10 and is
                // rejected by the same check as small amounts.
                String inputStr = binding.inputEdit.getText().toString().trim();
                float amount = StringParser.toFloat(inputStr);
                if (amount < 10) {
                    showToast(StringChartConstant.BET_TEXT + "额必须10以上");
                    return;
                }

                request.setBttingType(mode);

                // Both modes show the loading dialog before placeOrder, because onBettingResult
                // returns early when no dialog is held.
                if (mode == 1) {
                    // 显示加载框
                    showDialogLoading("进行中");
                    // Diamonds are sent multiplied by 100 as a float string, e.g. input "12.5"
                    // becomes "1250.0".
                    request.setBttingAmount(String.valueOf(amount * 100));
                } else {
                    // 球票必须为100的整数倍
                    if (amount % 100 != 0) {
                        showToast("球票只能按照100的整数倍" + StringChartConstant.getBetSuffix());
                        return;
                    }
                    // 显示加载框
                    showDialogLoading("进行中");

                    // Tickets are sent as typed; the modulo check above rejects 250 (remainder 50)
                    // and lets 300 through.
                    request.setBttingAmount(inputStr);
                }

                // The current toggle value (1 accept, 0 reject) goes with the order; the order
                // result is delivered to onBettingResult.
                request.setAcceptOdsChange(acceptOdsChange);

                viewModel.placeOrder(request);
            }
        });

        loadingHelper = new LoadingAnimalHelper(this, binding.secondImage);

        // 刷新相关
        binding.secondImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The spinner is stopped at the top of bindUserInfo when the refreshed user info
                // arrives.
                loadingHelper.startLoading();
                viewModel.refreshUserInfo(false);
            }
        });

        fragmentManager = requireActivity().getSupportFragmentManager();

        // 兑换
        fragmentManager.setFragmentResultListener("exchange", this, this::onExchangeResult);
        // The "exchange" result listener is registered on the activity's FragmentManager with this
        // fragment as lifecycle owner, so a result from ExchangeFragment triggers onExchangeResult
        // only while this fragment is alive.
        binding.contentLayout.setOnClickListener(this::onExchangeClick);

        // 设置「球票额只能为100或100的倍数」高亮提示
        String tip = "球票" + StringChartConstant.BET_TEXT + "额只能为100或100的倍数";
        SpannableString spannableString = new SpannableString(tip);
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(SkinCompatResources.getColor(getContext(), R.color.skin_9BA7BD_66FFFFFF));
        // The base colour covers the whole tip, then two fixed character ranges (8–11 and 12–15)
        // get the highlight colour on top.
        spannableString.setSpan(whiteSpan, 0, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(SkinCompatResources.getColor(getContext(), R.color.colo_67B6FF));
        spannableString.setSpan(redSpan, 8, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(getContext(), R.color.colo_67B6FF)), 12, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        binding.textSix.setText(spannableString);

        // 赔率变更开关
        binding.powerTextFive.setText("系统自动接受" + StringChartConstant.ODDS_TEXT + "变更");
        binding.powerTextFive.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Flips between 1 and 0 and swaps the left icon to match; the value is read only
                // at submit time.
                if (acceptOdsChange == 1) {
                    acceptOdsChange = 0;
                    // 不接受
                    binding.powerTextFive.setDrawableLeft(SkinCompatResources.getDrawable(binding.powerTextFive.getContext(), R.drawable.no));

                } else {
                    acceptOdsChange = 1;
                    // 接受
                    binding.powerTextFive.setDrawableLeft(SkinCompatResources.getDrawable(binding.powerTextFive.getContext(), R.drawable.n6));

                }
            }
        });

    }

    private static void onCloseClick(View v) {
        // Posts the same close event as closeAfterSuccess so the host can dismiss the panel.
        LiveEventBus.get("KEY_GS_BT_CLOSE").post(true);

    }

    private void onDiamondModeClick(View v) {
        selectDiamondMode();
    }

    private void onTicketModeClick(View v) {
        selectTicketMode();
    }

    private void onFillMaxClick(View v) {
        // 如果当前是球钻
        if (mode == 1) {
            // Fills the raw balance strings, not the rounded "万" figures shown in the selectors;
            // the watcher then trims extra decimals.
            binding.inputEdit.setText(validBalance);
        } else {
            // 如果当前是球票
            binding.inputEdit.setText(String.valueOf(quota));
        }
    }

    private void onExchangeResult(@androidx.annotation.NonNull String requestKey, @androidx.annotation.NonNull Bundle result) {
        // Balances may have changed after an exchange, so the user info is reloaded; bindUserInfo
        // redraws both selectors.
        viewModel.refreshUserInfo(false);
    }

    private void onExchangeClick(View v) {
        // 添加 Fragment 到 FragmentManager
        ExchangeFragment exchange = ExchangeFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in, 0, 0, 0);
        // Replaces the activity container with the exchange page and adds it to the back stack, so
        // Back returns to this panel.
        transaction.replace(R.id.en7, exchange);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void bindEvent() {
        // Every view update besides local input flows from these four observers, bound to this
        // fragment's lifecycle.
        viewModel.userInfoData.observe(this, this::bindUserInfo);
        viewModel.messageData.observe(this, this::onBettingResult);
        viewModel.detailsData.observe(this, this::bindOdds);
        viewModel.matchData.observe(this, this::bindMatchInfo);
    }

    @Override
    public void onDestroy() {
        // Clearing the weak reference stops any later watcher callback from reaching this
        // fragment.
        binding.inputEdit.removeTextChangedListener(amountWatcher);
        amountWatcher.release();
        super.onDestroy();
    }

    /**
     * 球钻模式信息绑定
     */
    private void selectDiamondMode() {
        // 选中球钻
        mode = 1;

        // Marks diamonds selected; applyDiamondStyle then resets the ticket selector to the
        // unselected style.
        binding.typeSelector.setStyle(R.drawable.ej2, R.color.colo_67B6FF, R.color.color_67B6FF, R.drawable.e8);
        applyDiamondStyle();

        // 兑换入口可用
        setSubmitEnabled();

        // 设置「购买方式」文字为「钻石」
        binding.textTen.setText("钻石");
        binding.textSix.setVisibility(View.GONE);
        binding.inputEdit.setHint("10-500");

    }

    /**
     * 球票模式信息绑定
     */
    private void selectTicketMode() {
        // 选中球票
        mode = 2;

        binding.typeSelectorTwo.setStyle(R.drawable.ej1, R.color.colo_67B6FF, R.color.color_67B6FF, R.drawable.e8);

        // applyTicketStyle hides textSix, and the line below then shows it, so this order leaves
        // the hundreds-rule tip visible in ticket mode.
        applyTicketStyle();

        // 设置「购买方式」文字为「球票」
        binding.textTen.setText("球票");
        binding.textSix.setVisibility(View.VISIBLE);

        binding.inputEdit.setHint("最小" + StringChartConstant.BET_TEXT + "额100");
    }


    private void bindUserInfo(UserInfo value) {

        // The refresh spinner stops even when the user info is null.
        if (loadingHelper != null) {
            loadingHelper.stopLoading();
        }

        if (value == null) {
            return;
        }

        try {

            // quota is stored before any formatting, so the fill-max button uses the raw count
            // even if a later step throws.
            quota = value.getIntegralAmount();

            // 球票数
            if (quota / 10000.F >= 1) {
                // Counts of 10000 or more are shown in "万" with two decimals truncated, e.g. 25000
                // → 2.5 → "2.50" 万张; 9999 stays "9999" 张.
                binding.typeSelectorTwo.setUnit("万张");
                BigDecimal bg = new BigDecimal(String.valueOf(quota / 10000.F))
                        .setScale(2, RoundingMode.DOWN);
                binding.typeSelectorTwo.setTextNumber(bg.toString());
            } else {
                binding.typeSelectorTwo.setUnit("张");
                binding.typeSelectorTwo.setTextNumber(String.valueOf(quota));
            }

            // 可用球钻余额
            validBalance = value.getValidBalance();

            BigDecimal bigDecimal = new BigDecimal(validBalance);
            if (bigDecimal.compareTo(TEN_THOUSAND) >= 0) {
                // Balances of 10000 or more are divided by ten thousand and truncated, e.g.
                // "123456.789" → "12.34" 万个.
                bigDecimal = bigDecimal.divide(TEN_THOUSAND, 2, RoundingMode.DOWN);
                binding.typeSelector.setTextNumber(bigDecimal.toString());
                binding.typeSelector.setUnit("万个");
            } else {
                // Smaller balances are truncated to two decimals, e.g. "88.999" → "88.99" 个.
                bigDecimal = bigDecimal.setScale(2, RoundingMode.DOWN);
                binding.typeSelector.setTextNumber(bigDecimal.toString());
                binding.typeSelector.setUnit("个");
            }

        } catch (Exception e) {
            // A balance that BigDecimal cannot parse ends here, after validBalance has already
            // been stored.
            e.printStackTrace();
        }
    }

    private void onBettingResult(LiveDataResult res) {
        try {

            // The result is ignored when no loading dialog is held, since the success state is
            // drawn inside that dialog.
            if (getLoadingDialog() == null || getLoadingDialog().get() == null) {
                return;
            }

            getLoadingDialog().get().stopAnimation();

            if (res.isSuccessed()) {
                LoadingDialog loadingDialog = getLoadingDialog().get();

                loadingDialog.getLoadingImage().setImageResource(R.drawable.ejb);
                loadingDialog.getMessageView().setText("成功");
                // The dialog shows "成功" for one second before closeAfterSuccess hides it and
                // closes the panel.
                loadingDialog.getMessageView().postDelayed(this::closeAfterSuccess, 1000);
            } else {
                // On failure the dialog is hidden at once and the server message is shown.
                hideDialogLoading();
                showToast(res.getErrorMsg());
            }
        } catch (Exception e) {
            Log.e("GsBt", "bindEvent: ", e);
        }
    }

    /**
     * 赔率信息绑定
     */
    private void bindOdds(LiveDataResult res) {
        if (res.isSuccessed()) {
            // The list is taken to hold the handicap item at index 0, totals at 1 and the second
            // index type at 2.
            List<DetailsIndexItem> items = (List<DetailsIndexItem>) res.getData();

            DetailsIndexItem item = null;
            // 按玩法选取对应的赔率项
            if (request.getPlayType().equals(StringChartConstant.PLAY_TYPE_TOTAL)) {
                item = items.get(1);
            }

            if (request.getPlayType().equals(StringChartConstant.PLAY_TYPE_HANDICAP)) {
                item = items.get(0);
            } else if (request.getPlayType().equals(StringChartConstant.PLAY_TYPE_TOTAL)) {
                // 大小
                item = items.get(1);
            } else if (request.getPlayType().equals(GsBtManager.secondIndexName)) {
                item = items.get(2);
            }

            // Play types with no matching index leave the odds and the request unchanged.
            if (item == null) {
                return;
            }
            // Picks the line and odds side from the selected item, then writes the odds back into
            // request so a later submit sends what is displayed; unmatched items change nothing
            // here.
            switch (request.getBttingItem()) {
                case "主队":
                case "大":
                    if (request.getBttingItem().equals("主队")) {
                        String ovalue = item.data.getOvalue();
                        // Home handicap lines get a leading "+" unless already negative or zero,
                        // e.g. "0.5" → "+0.5", "-0.5" unchanged.
                        binding.textNine.setText(ovalue.contains("-") || ovalue.equals("0") ? ovalue : "+" + ovalue);
                    } else {
                        String ovalue = item.data.getOvalue();
                        binding.textNine.setText(ovalue);
                    }
                    binding.textThree.setText(String.format("%s%s", "@ ", item.data.getValueForType1ForEurope()));
                    // The line value goes into odIndex only for handicap and totals; the
                    // win/draw/lose cases below set only the odds.
                    request.setOdIndex(item.data.getOvalue());
                    request.setOd(item.data.valueForType1);
                    break;
                case "客队":
                case "小":
                    if (request.getBttingItem().equals("客队")) {
                        String value2 = item.data.getValue2();
                        // Away handicap uses value2 with the same sign rule; totals show ovalue on
                        // both sides.
                        binding.textNine.setText(value2.contains("-") || value2.equals("0") ? value2 : "+" + value2);
                    } else {
                        String ovalue = item.data.getOvalue();
                        binding.textNine.setText(ovalue);
                    }
                    binding.textThree.setText(String.format("%s%s", "@ ", item.data.getValueForType2ForEurope()));
                    request.setOdIndex(item.data.getOvalue());
                    request.setOd(item.data.valueForType2);
                    break;
                // Win/draw/lose cases show the outcome word and map lose to type-2, win to type-1
                // and draw to type-X odds.
                case "负":
                    binding.textNine.setText("负");
                    binding.textThree.setText(String.format("%s%s", "@ ", item.data.getValueForType2ForEurope()));
                    request.setOd(item.data.valueForType2);
                    break;
                case "胜":
                    binding.textNine.setText("胜");
                    binding.textThree.setText(String.format("%s%s", "@ ", item.data.getValueForType1ForEurope()));
                    request.setOd(item.data.valueForType1);
                    break;
                case "平":
                    binding.textNine.setText("平");
                    binding.textThree.setText(String.format("%s%s", "@ ", item.data.getValueForTypeX()));
                    request.setOd(item.data.valueForTypeX);
                    break;
            }
            // Recomputes the payout with the full odds just bound; input edits go through the
            // watcher, which passes odds minus one instead.
            showExpectedAmount(this, binding.inputEdit.getText().toString(),
                    Float.parseFloat(request.getOd().trim()));
        } else {
            // A failed odds load leaves the previous odds and request values in place.
            showToast(res.getErrorMsg());
        }
    }

    private void bindMatchInfo(LiveDataResult res) {
        if (res.isSuccessed()) {

            // The match object is read from matchData itself rather than from res.
            MatchItemBean matchItemBean = viewModel.matchData.getData();
            if (matchItemBean == null) {
                return;
            }

            binding.powerTextOne.setText(matchItemBean.getLeagueName());

            // 根据运动类型变更图标
            switch (String.valueOf(matchItemBean.sportId)) {
                case "1":
                    binding.powerTextOne.setDrawableLeft(SkinCompatResources.getDrawable(binding.powerTextOne.getContext(), R.drawable.eza));
                    break;
                case "2":
                    binding.powerTextOne.setDrawableLeft(SkinCompatResources.getDrawable(binding.powerTextOne.getContext(), R.drawable.ez0));
                    break;
            }

            // Host logo sits right of the host name and guest logo left of the guest name; sport
            // ids other than 1 and 2 keep the existing league icon.
            binding.powerTextTwo.setDrawableRight(matchItemBean.hostTeamLogo);
            binding.powerTextTwo.setText(matchItemBean.getHostTeamFullName());
            binding.powerTextThree.setDrawableLeft(matchItemBean.guestTeamLogo);
            binding.powerTextThree.setText(matchItemBean.getGuestTeamFullName());

            // 比分
            binding.textOne.setText(matchItemBean.getHostTeamScore() + "-" + matchItemBean.getGuestTeamScore());

            // textFive names the side being backed: the host for home/win, the guest for
            // away/lose, empty for a draw, and otherwise the raw betting item, e.g. a totals
            // choice.
            switch (request.getBttingItem()) {
                case "主队":
                case "胜":
                    binding.textFive.setText(matchItemBean.getHostTeamFullName());
                    break;
                case "客队":
                case "负":
                    binding.textFive.setText(matchItemBean.getGuestTeamFullName());
                    break;
                case "平":
                    binding.textFive.setText("");
                    break;
                default:
                    binding.textFive.setText(request.getBttingItem());
            }
        }
    }

    /**
     * 显示配中可获得金额
     */
    private static void showExpectedAmount(GsBtFragment fragment, String inputText, float amount) {
        try {
            String amountStr = inputText.trim();
            // Empty or non-numeric input throws here and is logged, leaving the previous payout
            // text.
            float v = Float.parseFloat(amountStr);
            float tm = v * amount;
            String s = GsBtManager.getDecimalFormat().format(tm);
            fragment.binding.textTwelve.setText(s);
        } catch (Exception e) {
            Log.e("GsBt", "showExpectedAmount: ", e);
        }
    }

    /**
     * Resets the diamond selector to unselected and disables the exchange entry; selectTicketMode
     * shows textSix again after this call.
     */
    private void applyTicketStyle() {
        binding.typeSelector.setStyle(R.drawable.ej6, R.color.skin_new_text_2c2a29_e6ffffff, R.color.skin_9ba7bd_66ffffff, R.drawable.ex);
        setSubmitDisabled();
        binding.textSix.setVisibility(View.GONE);
    }

    /**
     * Resets the ticket selector to the unselected style when diamonds are chosen.
     */
    private void applyDiamondStyle() {
        binding.typeSelectorTwo.setStyle(R.drawable.ejv, R.color.skin_new_text_2c2a29_e6ffffff, R.color.skin_9ba7bd_66ffffff, R.drawable.ex);
    }

    /**
     * Static and holding only a weak reference, so the EditText listener keeps no strong reference
     * to the fragment; release and onDestroy detach it.
     */
    private static class AmountInputWatcher implements TextWatcher {
        private final WeakReference<GsBtFragment> fragmentRef;

        public AmountInputWatcher(GsBtFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void release() {
            fragmentRef.clear();
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Empty input returns early, so the payout text keeps its previous value.
                String toString = s.toString().trim();
                if (toString.isEmpty()) {
                    return;
                }

                // 处理小数点的场景
                // 如果有小数点，那么小数点后的长度不能超过2位
                int indexOf = toString.indexOf(".");

                // Counts the point plus the characters after it; more than three means over two
                // decimals, e.g. "12.345" → "12.34".
                int len = toString.length() - indexOf;

                if (indexOf >= 0 && len > 3) {
                    toString = toString.substring(0, indexOf + 3);

                    if (fragmentRef.get() == null) {
                        return;
                    }

                    // setText fires this watcher again with the trimmed text, which passes both
                    // checks; the cursor is then placed at the end.
                    fragmentRef.get().binding.inputEdit.setText(toString);
                    // 光标移到末尾
                    fragmentRef.get().binding.inputEdit.setSelection(toString.length());
                }

                // 如果最后是00，则截取1位
                if (indexOf >= 0 && toString.endsWith("00")) {
                    // A decimal ending in "00" loses one zero, e.g. "12.00" → "12.0"; this runs on
                    // the already-trimmed string.
                    toString = toString.substring(0, toString.length() - 1);

                    if (fragmentRef.get() == null) {
                        return;
                    }

                    fragmentRef.get().binding.inputEdit.setText(toString);
                    // 光标移到末尾
                    fragmentRef.get().binding.inputEdit.setSelection(toString.length());

                }

                if (fragmentRef.get() == null) {
                    return;
                }

                // Odds are read back from textThree by stripping the "@ " prefix; with odds 1.95
                // and input "20" the payout is 20 × 0.95 = 19.0.
                float v = Float.parseFloat(fragmentRef.get().binding.textThree.getText().toString().replace("@ ", "").trim());
                showExpectedAmount(fragmentRef.get(), toString.trim(), v - 1);


            } catch (Exception e) {
                Log.e("GsBt", "afterTextChanged: ", e);
            }

        }
    }


}
