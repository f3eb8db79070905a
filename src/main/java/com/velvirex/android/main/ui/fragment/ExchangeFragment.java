/*
 * Converts the user's ticket balance into diamonds at a rate supplied by GsExchangeVM. initVM
 * obtains the view model, initView fills the labels and ticket balance and attaches the input
 * watcher, and initData requests the exchange limits, whose result fills the limit texts or shows
 * the error page. The rate observer stores exchangeRate, which the watcher reads to show a
 * converted amount and which submitExchange sends with the typed amount. The exchange result turns
 * the loading dialog into a success or error message. On success, close posts an empty "exchange"
 * fragment result and pops the back stack.
 */
package com.velvirex.android.main.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.ltty.data.ExchangeLimit;
import com.velvirex.android.main.R;
import com.velvirex.android.main.databinding.AmountFormBinding;
import com.velvirex.android.main.databinding.FourTextBinding;
import com.velvirex.android.main.manager.GsBtManager;
import com.velvirex.android.main.vm.GsExchangeVM;

import java.lang.ref.WeakReference;

public class ExchangeFragment extends BaseFragment {

    private GsExchangeVM viewModel;
    private AmountFormBinding binding;
    private FourTextBinding ticketBinding;
    private FourTextBinding diamondBinding;
    private UserInfo userInfo;

    /**
     * Kept so onDestroy and close can detach it; both set it to null, so the detaching happens
     * only once.
     */
    private AmountInputWatcher amountWatcher;
    /**
     * Tickets per diamond, parsed from rateValue; it stays 0 until that observer first runs, and
     * both the watcher and the observer divide by it.
     */
    private int exchangeRate = 0;

    public static ExchangeFragment newInstance() {
        return new ExchangeFragment();
    }


    /**
     * Hides both loaders, whichever one is showing. Each text shows its pair as first/second, e.g.
     * allowed 5 and remaining 3 show "5/3".
     */
    private void showExchangeLimit(LiveDataResult<ExchangeLimit> liveData) {
        hideDialogLoading();
        hidePageLoading();
        ExchangeLimit limit = liveData.getData();
        if (liveData.isSuccessed() && limit != null) {
            binding.footerText.setText(String.format("%s/%s", limit.getAllowedTimes(), limit.getRemainTimes()));
            binding.unitText.setText(String.format("%s/%s球钻", limit.getAllowedAmount(), limit.getRemainAmount()));
            binding.subtitleText.setText(String.format("%s/%s", limit.getLimitFlow(), limit.getEffectFlow()));
        } else {
            showPageError(liveData.getErrorMsg());
        }
    }

    /**
     * Static and holding only a weak reference, so the EditText's listener list does not keep a
     * destroyed fragment alive; every use checks get() for null first.
     */
    private static class AmountInputWatcher implements TextWatcher {

        private final WeakReference<ExchangeFragment> fragmentRef;

        public AmountInputWatcher(ExchangeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Only onDestroy calls this; close just drops the watcher without clearing it.
         */
        public void clear() {
            fragmentRef.clear();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String amount = s.toString().trim();
                // Blank input returns here and leaves the converted text unchanged.
                if (amount.isEmpty()) {
                    return;
                }
                // index is -1 when there is no dot, so the index >= 0 test guards the cut.
                // Example: "12.345" gives index 2 and length 4 > 3, so it is cut to "12.34".
                int index = amount.indexOf(".");
                int length = amount.length() - index;
                if (index >= 0 && length > 3) {
                    // 数值精度小数点后超过2位，需要截取
                    amount = amount.substring(0, index + 3);
                    if (fragmentRef.get() != null) {
                        // setText re-enters afterTextChanged with the cut string; that nested pass
                        // finds nothing to cut and computes the conversion, and this outer pass
                        // then carries on with the same local value while the caret moves to the
                        // end.
                        fragmentRef.get().binding.inputEdit.setText(amount);
                        fragmentRef.get().binding.inputEdit.setSelection(amount.length());
                    }
                }
                // Example: "1.00" becomes "1.0", and the nested pass from setText keeps it because
                // it no longer ends in "00"; "100" has no dot and is kept.
                if (index >= 0 && amount.endsWith("00")) {
                    // 去掉末尾最后的一个0 ；如：1.00 => 1.0
                    amount = amount.substring(0, amount.length() - 1);
                    if (fragmentRef.get() != null) {
                        fragmentRef.get().binding.inputEdit.setText(amount);
                        fragmentRef.get().binding.inputEdit.setSelection(amount.length());
                    }
                }
                if (fragmentRef.get() != null) {
                    // Example: with exchangeRate 10, input "25" shows 25/10 = 2.5 through
                    // GsBtManager's decimal format. A parse failure, such as a lone ".", lands in
                    // the catch and the old converted text stays.
                    float amountNumber = Float.parseFloat(amount.trim());
                    amountNumber = amountNumber / fragmentRef.get().exchangeRate;
                    String convertCount = GsBtManager.getDecimalFormat().format(amountNumber);
                    fragmentRef.get().binding.actionText.setText(convertCount);
                }
            } catch (Exception e) {
                Log.e("GsExchange", "afterTextChanged: ", e);
            }
        }
    }

    private void showExchangeResult(LiveDataResult<String> liveData) {
        try {
            // The result is acted on only while a loading dialog exists; otherwise it is ignored.
            if (getLoadingDialog() != null && getLoadingDialog().get() != null) {
                // 关闭加载对话框动画
                getLoadingDialog().get().stopAnimation();
                // On success, close this page after 1000 ms unless the user has left it by then. On
                // failure, show the error and hide only the dialog, so the user can retry.
                if (liveData.isSuccessed()) {
                    getLoadingDialog().get().getLoadingImage().setImageResource(R.drawable.ejb);
                    getLoadingDialog().get().getMessageView().setText("成功");
                    getLoadingDialog().get().getMessageView().postDelayed(() -> {
                        // close calls requireActivity, which throws once the fragment is detached,
                        // so isAdded keeps the delayed call away from it.
                        if (isAdded()) {
                            close();
                        }
                    }, 1000);
                } else {
                    getLoadingDialog().get().getLoadingImage().setImageResource(R.drawable.ev9);
                    getLoadingDialog().get().getMessageView().setText(liveData.getErrorMsg());
                    getLoadingDialog().get().getMessageView().postDelayed(() -> hideDialogLoading(),
                            1000);
                }
            }
        } catch (Exception e) {
            Log.e("GsBt", "bindEvent: ", e);
        }
    }

    @Override
    protected void bindEvent() {
        viewModel.exchangeLimit.observe(this, liveData -> {
            showExchangeLimit(liveData);
        });
        viewModel.rateValue.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // 兑换比例赋值
                exchangeRate = StringParser.toInt(s);
                float number = (float) userInfo.getIntegralAmount() / exchangeRate;
                String result = GsBtManager.getDecimalFormat().format(number);
                diamondBinding.valueText.setText(result);
                binding.hintText.setText(String.format("%s:1", exchangeRate));
            }
        });
        viewModel.exchangeResult.observe(this, liveData -> showExchangeResult(liveData));
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected int getLayoutId() {
        // The root view comes from viewBindRootView's binding rather than from a layout ID.
        return 0;
    }

    @Override
    public View viewBindRootView() {
        // binding is created here, and every other method that uses it depends on this having run
        // first.
        binding = AmountFormBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    @Override
    protected void initData() {
        // The error page's retry calls this again after showPageLoading.
        viewModel.loadExchangeLimit();
    }

    @Override
    protected void initView() {
        binding.extraText.setText(" 需球票" + StringChartConstant.FLOW_NAME + "/当前 ");
        binding.badgeText.setText("快速" + StringChartConstant.ENTRY_NAME);
        // The page loader stays up until showExchangeLimit hides it on either outcome.
        showPageLoading();
        binding.badgeText.setOnClickListener(this::onCancelClick);

        ticketBinding = binding.firstAmountView.getBinding();
        ticketBinding.valueText.setTypeface(TextSpanHelper.getNumberTypeface());
        ticketBinding.actionText.setText("球票");
        ticketBinding.titleText.setText("余票");
        ticketBinding.subtitleText.setText("张");

        diamondBinding = binding.secondAmountView.getBinding();
        diamondBinding.valueText.setTypeface(TextSpanHelper.getNumberTypeface());
        diamondBinding.actionText.setText("球钻");
        diamondBinding.titleText.setText("可换");
        diamondBinding.subtitleText.setText("个");

        // 用户数据
        if (LoginManager.getUserInfo() != null) {
            userInfo = LoginManager.getUserInfo();
            // 余票数量
            int ticketCount = userInfo.getIntegralAmount();
            ticketBinding.valueText.setText(String.valueOf(ticketCount));
        }

        binding.inputEdit.setTypeface(TextSpanHelper.getNumberTypeface());
        binding.hintText.setTypeface(TextSpanHelper.getNumberTypeface());
        binding.subtitleText.setTypeface(TextSpanHelper.getNumberTypeface());
        binding.footerText.setTypeface(TextSpanHelper.getNumberTypeface());
        binding.unitText.setTypeface(TextSpanHelper.getNumberTypeface());
        binding.actionText.setTypeface(TextSpanHelper.getNumberTypeface());


        // 数据输入框变化监听
        amountWatcher = new AmountInputWatcher(this);
        binding.inputEdit.addTextChangedListener(amountWatcher);

        // 输入可兑换的最大数量
        binding.noteText.setOnClickListener(this::fillMaxAmount);

        // 点击兑换
        binding.priceText.setOnClickListener(this::submitExchange);

        binding.placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showPageLoading();
                initData();
            }
        });
    }

    /**
     * 提交兑换
     */
    private void submitExchange(View view) {
        String amount = binding.inputEdit.getText().toString();
        // Only multiples of 10 pass, e.g. 30 is sent while 25 or 12.5 shows the toast; the amount
        // goes out as typed, with the current rate as a string.
        float number = StringParser.toFloat(amount);
        if (number % 10 != 0) {
            showToast("请输入10的倍数");
            return;
        }
        showDialogLoading(getString(R.string.o));
        viewModel.exchange(amount, String.valueOf(exchangeRate));
    }

    private void fillMaxAmount(View view) {
        binding.inputEdit.setText(ticketBinding.valueText.getText().toString());
    }

    private void onCancelClick(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where close has already detached the watcher and cleared
        // the field.
        if (amountWatcher != null) {
            binding.inputEdit.removeTextChangedListener(amountWatcher);
            amountWatcher.clear();
            amountWatcher = null;
        }
    }

    public void close() {
        // The watcher is detached but not cleared here; onDestroy then sees null and skips it.
        if (amountWatcher != null) {
            binding.inputEdit.removeTextChangedListener(amountWatcher);
            amountWatcher = null;
        }
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        // An empty Bundle under "exchange" tells any result listener on the activity's fragment
        // manager that the exchange finished, and then this fragment is popped.
        fm.setFragmentResult("exchange", new Bundle());
        fm.popBackStack();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // bindEvent and initData both use viewModel, so they depend on this having run first;
        // setOwner receives this fragment.
        viewModel = getViewModel(GsExchangeVM.class);
        viewModel.setOwner(this);
    }
}
