/*
 * Lets the user move an amount out of a purse balance to one of three destinations, chosen by the
 * intent extra "bindType" and stored in accountType. initData loads the purse through the view
 * model, and its observer stores purseData and shows the balance and the per-transaction cap. The
 * amount watcher trims input to two decimals and enables submit. Submit checks the amount and
 * converts it to cents, then shows either the confirm dialog or the password dialog, and a
 * matching password triggers withdraw. bindEvent dereferences purseViewModel and every view field,
 * so initVM and initView must already have run.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.AnimationEditText;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.gee.Gee4Utils;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.PurseData;
import com.velvirex.android.user.data.WdData;
import com.velvirex.android.user.ui.account.activity.vm.WdConsumerPurseVM;
import com.velvirex.android.user.utils.UserLoginUtils;
import com.velvirex.android.user.widget.WdPasswordDialog;

import java.util.Objects;

public class ClearCacheActivity extends SystemBarActivity {

    // 0: consumer purse, 1: Alipay, 2: bank card
    private int accountType = 0;
    private PlaceholderView placeholderView;
    /**
     * Stays null until a successful purse load reaches showPurseInfo; the submit, "all" and
     * password handlers all read it.
     */
    private PurseData purseData;
    private WdPasswordDialog passwordDialog;
    private CommonDialog confirmDialog;
    /**
     * Upper bound used both in the label built by showPurseInfo and in the submit check; nothing
     * in this class changes it.
     */
    private int maxAmount = 10000;
    private CommonTitleBar titleBar;
    private TextView maxAmountText;
    private TextView amountUnderline;
    private TextView balanceText;
    private TextView submitButton;
    private AnimationEditText amountEdit;
    private TextView tipText;
    private RelativeLayout typeLayout;
    private TextView feeText;
    private LinearLayout codeLayout;
    private CommonEditText codeEdit;
    private TextView accountText;
    private TextView agreementText;
    /**
     * authCode and amountFen are captured when submit is pressed and read later by the password
     * dialog callback, which sends them to withdraw.
     */
    private String authCode;
    private String amountFen;
    /**
     * Created once in initView; while it is non-null, requestAuthCode goes through its verify step
     * and the code is sent from its onSuccess callback.
     */
    private Gee4Utils geeUtils;
    private WdConsumerPurseVM purseViewModel;
    private UserLoginUtils loginUtils;
    private String account;

    /**
     * Keeps the loaded purse for later checks, shows its balance, and builds a label whose
     * maxAmount part is colour-tinted.
     */
    private void showPurseInfo(PurseData purseData1) {
        this.purseData = purseData1;
        balanceText.setText(purseData1.getBalance());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("单笔最大" + (StringChartConstant.C0 + "球钻为")).append(TextTinter.tint(String.valueOf(maxAmount), -1856398));
        maxAmountText.setText(stringBuilder);
    }

    /**
     * The amount field is cleared even when no data came back; the leftover balance and the code
     * field are only updated when wdData exists.
     */
    private void applyWithdrawResult(final WdData wdData) {
        amountEdit.setText("");
        if (wdData == null) {
            return;
        }
        balanceText.setText(wdData.getLeftAmount());
        if (!TextUtils.isEmpty(codeEdit.getText())) {
            codeEdit.setText("");
        }
    }

    /**
     * For the purse destination (type 0), any positive amount is enough, so "0.5" enables submit;
     * types 1 and 2 also need exactly 6 characters in the code field.
     */
    private void refreshSubmitEnabled() {
        double amount = StringParser.toDouble(amountEdit.getText().toString());
        final boolean amountReady = amount > 0.0D;
        final boolean codeReady = codeEdit.getText().length() == 6;
        submitButton.setEnabled(accountType == 0 ? amountReady : amountReady && codeReady);
    }

    public ClearCacheActivity() {
    }

    /**
     * Puts the destination type and account into the extras that getIntentData reads back under
     * the same keys.
     */
    public static void launch(final Activity activity, final int bindType, final String account) {
        final Intent intent = new Intent(activity, ClearCacheActivity.class);
        intent.putExtra("bindType", bindType);
        intent.putExtra("account", account);
        activity.startActivity(intent);
    }

    /**
     * The checks run in order (network, phone number, area code); the first one that fails shows
     * its own toast and stops the request.
     */
    private void requestAuthCode() {
        if (!NetWorkUtils.isConnected()) {
            showToastMsgShort(AppUtils.getString(R.string.wf));
            return;
        }
        if (TextUtils.isEmpty(LoginManager.getPhoneNum())) {
            showToastMsgShort(AppUtils.getString(R.string.wd));
            return;
        }
        if (TextUtils.isEmpty(LoginManager.getAreaCode())) {
            showToastMsgShort(AppUtils.getString(R.string.wj));
            return;
        }
        // With a verifier present, the code is requested only after verification succeeds;
        // otherwise it is requested directly with a loading dialog.
        if (geeUtils != null) {
            geeUtils.verify();
        } else {
            showDialogLoading(AppUtils.getString(R.string.wx));
            purseViewModel.sendAuthCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
        }
    }

    /**
     * Type 0 hides the type and code layouts, so the text block below runs only for types 1 and 2;
     * the title picks one of three strings by type.
     */
    private void refreshViewsByType() {
        titleBar.setCenterTitle(AppUtils.getString(accountType == 0 ? R.string.nl : (accountType == 2 ? R.string.nv : R.string.n2)));
        typeLayout.setVisibility(accountType == 0 ? View.GONE : View.VISIBLE);
        codeLayout.setVisibility(accountType == 0 ? View.GONE : View.VISIBLE);
        if (typeLayout.getVisibility() == View.VISIBLE) {
            tipText.setText(accountType == 1 ? (StringChartConstant.C0 + "到支付宝，平台代缴20%个税") : (StringChartConstant.C0 + "到银行卡，平台代缴20%个税"));
            feeText.setText(accountType == 1 ? (StringChartConstant.C0 + "到支付宝，平台代缴20%个税") : (StringChartConstant.C0 + "到银行卡，平台代缴20%个税"));
            StringBuilder stringBuilder = new StringBuilder();
            if (accountType == 2) {
                stringBuilder.append(AppUtils.getString(R.string.nm));
                stringBuilder.append(StringUtils.formatCardNumber(account, true, 4, 4, 4));
            } else {
                stringBuilder.append(AppUtils.getString(R.string.wc));
                stringBuilder.append(StringUtils.maskAccount(account));
            }
            // Replaces the text set on feeText a few lines above with a label plus the formatted
            // card number (type 2) or the masked account (type 1).
            feeText.setText(stringBuilder.toString());
            // Shows the masked phone number that the verification code is sent to.
            String accountSpan = AppUtils.getString(R.string.wi) + StringUtils.maskPhone(LoginManager.getPhoneNum());
            accountText.setText(accountSpan);
        }
    }

    /**
     * Starts the resend countdown on agreementText; it is called after a code has been sent
     * successfully.
     */
    public void applyAgreementStyle() {
        loginUtils.startCountDown(agreementText, null, getResources(), false);
    }

    @Override
    protected void bindEvent() {
        loginUtils = UserLoginUtils.Companion.getInstance();
        // Result of sending the code: both branches close the loading dialog, and an empty error
        // message falls back to a generic string.
        purseViewModel.authCodeData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideDialogLoading();
                showToastMsgShort(TextUtils.isEmpty(errorMsg) ? AppUtils.getString(R.string.h3) : errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                showToastMsgShort(AppUtils.getString(R.string.w5));
                applyAgreementStyle();
            }
        });
        // On success this resets the form, posts the returned WdData under
        // "KEY_REFRESH_WD_ACTIVITY" so other listeners can refresh, and opens the detail screen
        // with a launch flag. Any exception is caught and printed so a bad result cannot crash the
        // observer.
        purseViewModel.wdData.observe(this, result -> {
            hideDialogLoading();
            try {
                if (result.isSuccessed()) {
                    showToastMsgShort((StringChartConstant.C0 + "申请已提交"));
                    applyWithdrawResult(result.getData());
                    LiveEventBus.get("KEY_REFRESH_WD_ACTIVITY", WdData.class).post(result.getData());
                    NViDetailActivity.startWithFlags(ClearCacheActivity.this, 67108864);
                } else {
                    showToastMsgShort(TextUtils.isEmpty(result.getErrorMsg()) ? (StringChartConstant.C0 + "申请失败") : result.getErrorMsg());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        // Three outcomes: success with data shows the purse, failure shows the error page, and
        // success with null data shows the empty page.
        purseViewModel.purseData.observe(this, result -> {
            hidePageLoading();
            if (result.isSuccessed() && result.getData() != null) {
                showPurseInfo(result.getData());
            } else if (!result.isSuccessed()) {
                showPageError(result.getErrorMsg());
            } else {
                showPageEmpty(AppUtils.getString(R.string.wn));
            }
        });
        // Fills the amount with the whole balance and puts the cursor at its end; this needs
        // purseData to be loaded first.
        findViewById(R.id.uni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountEdit.setText(purseData.getBalance());
                amountEdit.setSelection(purseData.getBalance().length());
            }
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int button, String content) {
                // Only title-bar button 2 is handled; it closes the screen.
                if (button == 2) {
                    finish();
                }
            }
        });

        // The underline keeps the highlight colour while focused, and after losing focus keeps it
        // only if some amount was entered.
        amountEdit.setOnEditTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    amountUnderline.setBackgroundColor(-1856398);
                } else {
                    amountUnderline.setBackgroundColor(TextUtils.isEmpty(amountEdit.getText()) ? -1710614 : -1856398);
                }
            }
        });
        amountEdit.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                refreshSubmitEnabled();
            }

            // Keeps at most two decimals. For "12.345", index is 2 and floats is 3, so delete(5,
            // 6) removes the last '5' and leaves "12.34". Editing s inside afterTextChanged runs
            // the watcher again, which stops once two or fewer decimals remain.
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                int index = content.indexOf(".");
                if (index < 0) {
                    return;
                }
                int floats = content.length() - index - 1;
                if (floats > 2) {
                    s.delete(index + 3, index + 4);
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change in the code field can enable or disable submit for types 1 and 2.
                refreshSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: zero amount, below the purse threshold, then above
                // maxAmount or the balance. For example, with a threshold of 100 and a balance of
                // 500, 1000 passes the first two checks and is rejected by the third.
                final String amountStr = amountEdit.getText();
                double amount = StringParser.toDouble(Objects.requireNonNull(amountStr));
                if (amount == 0.0D) {
                    showToastMsgShort("无效" + StringChartConstant.C0 + "球钻");
                    return;
                }
                if (amount < StringParser.toDouble(purseData.getWdThreshold())) {
                    showToastMsgShort("最低" + StringChartConstant.C0 + "球钻:" + purseData.getWdThreshold());
                    return;
                }
                if (StringParser.toDouble(amountStr) > maxAmount || StringParser.toDouble(amountStr) > StringParser.toDouble(purseData.getBalance())) {
                    showToastMsgShort("超过最大" + StringChartConstant.C0 + "金额");
                    return;
                }
                authCode = codeEdit.getText().toString();
                // amount in cents, rounded to avoid floating-point truncation
                amountFen = "" + (int) Math.round(StringParser.toDouble(amountStr) * 100.0);
                // A stored password of the literal string "null", or an empty one, counts as no
                // password set; the confirm dialog's sure button then leads to TrendingActivity.
                if ("null".equals(purseData.getPassword()) || TextUtils.isEmpty(purseData.getPassword())) {
                    confirmDialog.show();
                    confirmDialog.setSureText(AppUtils.getString(R.string.mj));
                } else {
                    passwordDialog.show();
                }
            }
        });

        // The input is encoded with StringParser.encode and compared to the stored password. An
        // empty input only shows a toast and leaves the dialog open. A mismatch shows a toast and
        // closes it. A match closes it and calls withdraw with the encoded password, the amount in
        // cents, the account and the auth code.
        passwordDialog.setOnSelectListener(new WdPasswordDialog.onSelectListener() {
            @Override
            public void onSelect(String password) {
                if (purseData == null) {
                    return;
                }
                String encodedPassword = StringParser.encode(password);
                // The input is cleared in every branch, so each attempt starts from an empty
                // field.
                passwordDialog.clearInput();
                if (TextUtils.isEmpty(password)) {
                    showToastMsgShort(AppUtils.getString(R.string.o5));
                } else if (!purseData.getPassword().equals(encodedPassword)) {
                    showToastMsgShort(AppUtils.getString(R.string.n0));
                    passwordDialog.dismiss();
                } else {
                    passwordDialog.dismiss();
                    showDialogLoading();
                    purseViewModel.withdraw(accountType, encodedPassword, amountFen, account, authCode);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the password dialog also opens TrendingActivity.
                TrendingActivity.start(ClearCacheActivity.this);
                passwordDialog.dismiss();
            }
        });
        confirmDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                // Confirming opens TrendingActivity and closes the dialog; the cancel button has
                // no action of its own.
                TrendingActivity.start(ClearCacheActivity.this);
                confirmDialog.dismiss();
            }

            @Override
            public void cancel() {
            }
        });
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this text requests a verification code; the same view shows the
                // countdown once a code is sent.
                requestAuthCode();
            }
        });
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // A missing extra defaults the type to 0, the purse destination; the account may be
            // null.
            accountType = getIntent().getIntExtra("bindType", 0);
            account = getIntent().getStringExtra("account");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ewt;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // Shows the loading page until the purseData observer hides it and shows the result.
        showPageLoading();
        purseViewModel.loadPurse();
    }

    @Override
    public void initVM() {
        purseViewModel = getViewModel(WdConsumerPurseVM.class);
    }

    @Override
    protected void initView() {
        // onFailed is left empty, so a failed verification sends no code and shows no message.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    showDialogLoading(AppUtils.getString(R.string.wx));
                    purseViewModel.sendAuthCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                }
            });
        }
        titleBar = findViewById(R.id.rm);
        placeholderView = findViewById(R.id.r5);
        balanceText = findViewById(R.id.un0);
        maxAmountText = findViewById(R.id.une);
        amountUnderline = findViewById(R.id.tkf);
        submitButton = findViewById(R.id.und);
        amountEdit = findViewById(R.id.unh);
        amountEdit.setInputTypeFace(TextSpanHelper.getNumberTypeface());
        tipText = findViewById(R.id.una);
        typeLayout = findViewById(R.id.unu);
        feeText = findViewById(R.id.un7);
        // Reads accountType, so getIntentData must run before initView; only type 2 uses the
        // number typeface here.
        feeText.setTypeface(accountType == 2 ? TextSpanHelper.getNumberTypeface() : null);
        codeLayout = findViewById(R.id.uny);
        codeEdit = findViewById(R.id.uze);
        accountText = findViewById(R.id.uzi);
        agreementText = findViewById(R.id.unf);
        confirmDialog = new CommonDialog(mContext, "", AppUtils.getString(R.string.nw), true);
        passwordDialog = new WdPasswordDialog(mContext);
        // This must come after all the findViewById lookups, because it writes to the title, type,
        // code, tip, fee and account views.
        refreshViewsByType();
        ((TextView) findViewById(R.id.f3)).setText("可" + (StringChartConstant.C0 + "球钻数量"));
        ((TextView) findViewById(R.id.esr)).setText(StringChartConstant.C0 + "球钻");
        ((TextView) findViewById(R.id.uni)).setText("全部" + StringChartConstant.C0);
        // Type 0 overrides the tip text that refreshViewsByType does not set for this type.
        if (accountType == 0) {
            tipText.setText(StringChartConstant.C0 + "到消费钱包无个税");
        }
        amountEdit.setHint("请输入" + (StringChartConstant.C0 + "球钻数量"));
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Passes configuration changes on to the verifier.
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(config);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the verifier when the screen is destroyed.
        if (geeUtils != null) {
            geeUtils.destroy();
        }
    }
}
