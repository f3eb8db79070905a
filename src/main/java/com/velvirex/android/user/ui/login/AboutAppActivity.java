/*
 * Runs a login screen with two modes, SMS code and password, plus third-party sign-in through
 * AuthProvider. Clicks are dispatched in processClick to requestSmsCode, attemptLogin or
 * startThirdAuth. These check input locally and then call UserLoginPresenter, whose LiveData
 * results come back to observers registered in bindEvent and are routed to handleLoginResult or
 * handleLoginFailure. isPasswordLogin, set by the tab listeners, decides which fields are checked
 * and which ones enable the login button; areaNo, set by the country picker, drives phone
 * validation and the input length cap. bindEvent needs the presenter from initVM and the views
 * from initView to exist already. While geeUtils exists, sending a code and password login wait
 * for its verification callback.
 */
package com.velvirex.android.user.ui.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.utils.ProhibitSpecialCharFilter;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.baselib.widget.LoginPasswordEditTextWithoutLightLine;
import com.velvirex.android.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.DomainCacheManager;
import com.velvirex.android.common.api.H5UrlConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.thirdparty.thirdAuth.AuthInfo;
import com.velvirex.android.common.thirdparty.thirdAuth.AuthListener;
import com.velvirex.android.common.thirdparty.thirdAuth.AuthProvider;
import com.velvirex.android.common.thirdparty.umeng.UmengUtil;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.FormatUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.gee.Gee4Utils;
import com.velvirex.android.hook.HookUtil;
import com.velvirex.android.ltty1.data.LoginParams;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.ThirdLoginData;
import com.velvirex.android.user.ui.account.activity.ThHActivity;
import com.velvirex.android.common.utils.ButtonUtils;
import com.velvirex.android.user.utils.UserLoginUtils;
import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;

import java.io.Serializable;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

@Route(path = "/USER/LoginRegisterActivity")
public class AboutAppActivity extends SystemBarActivity {
    private final String codePhilippines = "63";
    private final String codeCambodia = "855";
    private final String codeMalaysia = "60";
    private final String codeHongKong = "852";
    /**
     * Package-private together with countryCodeText, countryNameText and areaNo, so
     * AboutAppCountryCodeSelectListener can relabel and reset them after a pick.
     */
    CommonEditText accountInput;
    TextView countryCodeText;
    TextView countryNameText;
    /**
     * Dialing code without the "+", starting at "86"; passed to every phone check, code request
     * and login call, and read by applyAreaCodeFilter.
     */
    String areaNo = "86";
    /**
     * Built on the first click on the code or name view, then reused for later clicks.
     */
    private CountryCodePickerPopWin countryCodePicker = null;
    /**
     * Filled in initVM from the "params" extra; stays null if the extra is missing or of another
     * type, and is passed as-is to the code login.
     */
    private LoginParams loginParams;
    private LinearLayout phoneLayout;
    private RelativeLayout passwordLayout;
    private CommonEditText inviteCodeInput;
    private ImageView backButton;
    private TextView errorText;
    private CommonEditText phoneInput;
    private TextView sendCodeButton;
    private LoginPasswordEditTextWithoutLightLine passwordInput;
    private TextView registerLink;
    private Button loginButton;
    private TextView userAgreementLink;
    private TextView privacyPolicyLink;
    private CheckBox agreementCheckBox;
    /**
     * Mirrors the checkbox; attemptLogin and the agreement container click update it.
     */
    private boolean agreementChecked = true;
    /**
     * Read from the "appointment" extra in initView; when true, completeThirdLogin also posts
     * KEY_APPOINTMENT_LOGIN_SUCCESS.
     */
    private boolean isAppointment = false; //是否为预约功能启动的登录页
    private UserLoginPresenter presenter;
    /**
     * Starts false, matching initTabs, which selects the phone tab first.
     */
    private boolean isPasswordLogin;
    private UserLoginUtils loginUtils;
    private ImageView authIconTop;
    private ImageView authIconSecond;
    private ImageView authIconThird;
    private ImageView authIconFourth;

    private TextView phoneTab;
    private TextView passwordTab;
    private LinearLayout tabContainer;
    private Gee4Utils geeUtils;
    /**
     * phoneNumber and password are kept in fields because the Gee success callback runs later and
     * reads them from here.
     */
    private String phoneNumber;
    private String password;
    /**
     * Tells the Gee success callback which step to resume: true runs doPasswordLogin, false sends
     * the SMS code.
     */
    private boolean pendingLogin = false;
    /**
     * Holds the latest provider so onActivityResult and the forwarded auth intent can pass results
     * to it.
     */
    private AuthProvider authProvider;

    /**
     * 重置输入。
     */
    final void clearInputs() {
        // Also unticks the agreement box, so after a tab switch or country pick the user has to
        // tick it again before attemptLogin goes past its first check.
        errorText.setText("");
        refreshErrorVisibility();
        phoneInput.setText("");
        passwordInput.setText("");
        agreementCheckBox.setChecked(false);
    }

    /**
     * Replaces every filter on accountInput with a single length cap. The cap applies to the
     * displayed text, which may contain the spaces the other methods strip before validation. For
     * example, "60" gets 12 characters, and an unlisted code such as "1" falls to the default of
     * 22.
     */
    final void applyAreaCodeFilter(String areaNo) {
        // 根据不同地区设置不同的长度过滤器
        switch (areaNo) {
            case "86": // 中国
                accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case "852": // 香港
                accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case "63": // 菲律宾
                accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case "60": // 马来西亚
                accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            case "855": // 柬埔寨
                accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            default:// 其他地区
                accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        // Night mode uses light status bar icons and a fixed dark navigation colour; day mode uses
        // dark icons and the base class's navigation colour.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarColor(getNavigationBarColor())
                    .init();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0; only the value 1 changes behaviour, in the KEY_UserLoginSuccess
            // observer.
            loginChannel = intent.getIntExtra("GO_USER_LOGIN_CHANNEL", 0);
        }
    }


    @Override
    protected void initData() {

    }

    private void doPasswordLogin() {
        // Uses the phoneNumber and password fields set by attemptLogin, so it must not run before
        // them. The loading dialog stays up until a result handler hides it.
        showDialogLoading(getString(R.string.pn));
        presenter.loginByPassword(phoneNumber, password, areaNo);
    }

    private void requestSmsCode() {
        // Vibrates before the network check, so the user gets feedback even when offline.
        VibratorManager.INSTANCE.vibrate();
        if (!NetWorkUtils.isConnected()) {
            showToastMsgLong(AppUtils.getString(R.string.wf));
            return;
        }
        errorText.setText("");
        refreshErrorVisibility();
        // Strips the spaces added by input formatting, e.g. "123 4567" becomes "1234567", before
        // validating against areaNo.
        phoneNumber = accountInput.getText().toString().replace(" ", "");
        if (!FormatUtil.isValidPhone(this.areaNo, phoneNumber)) {
            // 手机号码格式不正确
            accountInput.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            errorText.setText(getString(R.string.pr));
            refreshErrorVisibility();

            return;
        }

        // With verification on, pendingLogin is cleared so the Gee success callback sends the code
        // instead of logging in; the countdown only starts once verification succeeds.
        if (geeUtils != null) {
            pendingLogin = false;
            geeUtils.verify();
        } else {
            // 发送验证码
            presenter.sendAuthCode(phoneNumber, areaNo);
            // The countdown starts before the send result arrives; on failure the authCodeResult
            // observer calls resetSendCodeButton, which cancels it.
            loginUtils.startCountDown(sendCodeButton, accountInput, getResources());
        }
    }

    private void attemptLogin() {

        errorText.setText("");
        refreshErrorVisibility();
        //已阅读勾选
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.show(AppUtils.getString(R.string.ecl));
            agreementChecked = false;
            return;
        }
        agreementChecked = true;
        // 手机号码
        phoneNumber = accountInput.getText().toString().replace(" ", "");
        if (!FormatUtil.isValidPhone(this.areaNo, phoneNumber)) {
            // 手机号码格式不正确
            accountInput.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            errorText.setText(getString(R.string.pr));
            refreshErrorVisibility();
            return;
        }

        if (isPasswordLogin) {
            // 密码格式不正确
            password = passwordInput.getText().toString();
            // A password must be non-empty, at least 6 characters and accepted by isValidPassword;
            // e.g. "abc12" fails on length, and isValidPassword is not called for it.
            if (TextUtils.isEmpty(password) || password.length() < 6 || !FormatUtil.isValidPassword(password)) {
                errorText.setText(getString(R.string.pv));
                refreshErrorVisibility();
                return;
            }

            if (!agreementChecked) {
                return;
            }

            // 执行账号密码登录
            if (!NetWorkUtils.isConnected()) {
                ToastUtils.show(getString(R.string.eo));
                return;
            }
            // pendingLogin true makes the Gee success callback run doPasswordLogin instead of
            // sending a code.
            if (geeUtils != null) {
                geeUtils.verify();
                pendingLogin = true;
            } else {
                doPasswordLogin();
            }
        } else {
            // 验证码不正确
            String mAuthCodeStr = phoneInput.getText().toString();
            // A blank or whitespace-only code gets its own message, separate from the format
            // check.
            if (TextUtils.isEmpty(mAuthCodeStr.trim())) {
                errorText.setText(AppUtils.getString(R.string.ec1));
                refreshErrorVisibility();
                return;
            }
            // A code in the wrong format is also cleared, so the user has to type it again.
            if (!FormatUtil.isValidAuthCode(mAuthCodeStr)) {
                errorText.setText(AppUtils.getString(R.string.ov));
                refreshErrorVisibility();
                phoneInput.setText("");
                return;
            }
            // The invite code is optional, but if given it must be 4 to 10 characters: 3 or 11
            // characters are rejected, empty passes.
            if (!TextUtils.isEmpty(inviteCodeInput.getText()) && (inviteCodeInput.getText().length() < 4 || inviteCodeInput.getText().length() > 10)) {
                errorText.setText(AppUtils.getString(R.string.ecg));
                refreshErrorVisibility();
                return;
            }
            if (!agreementChecked) {
                return;
            }

            // 执行验证码登录
            if (!NetWorkUtils.isConnected()) {
                ToastUtils.show(getString(R.string.eo));
                return;
            }
            showDialogLoading(getString(R.string.pn));
            // Code login goes straight to the presenter without the Gee check; the invite code
            // text is passed even when empty.
            presenter.loginWithParams(phoneNumber, mAuthCodeStr, areaNo, loginParams, inviteCodeInput.getText().toString());

        }
    }

    /**
     * 设置发送验证码按钮的可用状态
     */
    private void setSendCodeEnabled(boolean flag) {
        // Colours come from SkinCompatResources, so they follow the current skin.
        if (flag) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(SkinCompatResources.getColor(this, R.color.colo_67B6FF));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(SkinCompatResources.getColor(this, R.color.skin_a8a6a3_66ffffff));
        }
    }

    private void refreshSendCodeState() {
        // Does nothing while the account field is blank or password mode is on, leaving the button
        // in its earlier state.
        if (!StringUtils.isEmpty(accountInput.getText().toString().trim()) && !isPasswordLogin) {
            // A null tag enables the button, the tag compared with "1" disables it, and any other
            // tag enables it.
            if (sendCodeButton.getTag() == null) {
                setSendCodeEnabled(true);
            } else if (sendCodeButton.getTag() == ("1")) {
                setSendCodeEnabled(false);
            } else {
                setSendCodeEnabled(true);
            }
        }
    }

    /**
     * 验证码发送失败后重置发送验证码按钮的状态
     */
    public void resetSendCodeButton() {
        // Called when sending the code fails: it clears the code field, re-enables the button only
        // if an account is typed, restores the label and stops the countdown.
        phoneInput.setText("");
        if (!StringUtils.isEmpty(accountInput.getText().toString().trim())) {
            setSendCodeEnabled(true);
        }

        sendCodeButton.setText(getString(R.string.mw));
        loginUtils.cancelCountDown();
    }


    /**
     * 登录选项卡，手机和密码
     */
    private void initTabs() {
        // The phone tab starts selected, matching isPasswordLogin starting false.
        phoneTab.setSelected(true);
        passwordTab.setSelected(false);
        // One indicator drawable is shared by both tabs; it needs bounds set here because
        // setCompoundDrawables draws with the drawable's existing bounds.
        Drawable indicator = ResourcesCompat.getDrawable(getResources(), R.drawable.eki, null);

        if (indicator != null) {
            indicator.setBounds(0, 0, indicator.getMinimumWidth(), indicator.getMinimumHeight());
        }

        // Both listeners change these same LayoutParams objects in place: the selected tab gets a
        // 6dp top margin and the other 10dp.
        LinearLayout.LayoutParams phoneParams = (LinearLayout.LayoutParams) phoneTab.getLayoutParams();
        LinearLayout.LayoutParams passwordParams = (LinearLayout.LayoutParams) passwordTab.getLayoutParams();
        phoneTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tab click first clears all inputs and the error text, then switches mode,
                // visibility and styling.
                clearInputs();
                phoneTab.setSelected(true);
                passwordTab.setSelected(false);
                phoneTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                passwordTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                phoneTab.setTypeface(Typeface.DEFAULT_BOLD);
                passwordTab.setTypeface(Typeface.DEFAULT);

                tabContainer.setBackgroundResource(R.drawable.ecs);
                // Switching this flag changes which fields attemptLogin checks and which ones
                // updateLoginButtonState requires.
                isPasswordLogin = false;
                phoneLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
                phoneParams.topMargin = CommondUtil.dp2px(6);
                passwordParams.topMargin = CommondUtil.dp2px(10);
                phoneTab.setLayoutParams(phoneParams);
                passwordTab.setLayoutParams(passwordParams);
                phoneTab.setCompoundDrawables(null, null, null, indicator);
                passwordTab.setCompoundDrawables(null, null, null, null);

            }
        });
        passwordTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clearInputs();
                phoneTab.setSelected(false);
                passwordTab.setSelected(true);
                phoneTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                passwordTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                phoneTab.setTypeface(Typeface.DEFAULT);
                passwordTab.setTypeface(Typeface.DEFAULT_BOLD);

                tabContainer.setBackgroundResource(R.drawable.ecq);
                isPasswordLogin = true;
                phoneLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                phoneParams.topMargin = CommondUtil.dp2px(10);
                passwordParams.topMargin = CommondUtil.dp2px(6);
                phoneTab.setLayoutParams(phoneParams);
                passwordTab.setLayoutParams(passwordParams);
                passwordTab.setCompoundDrawables(null, null, null, indicator);
                phoneTab.setCompoundDrawables(null, null, null, null);

            }
        });

    }

    /**
     * Set once a third-party authorization succeeds; it then keeps the login-success observer from
     * posting KEY_INTENT_H5_ACTIVITIES.
     */
    private boolean thirdLoginHandled = false;
    private int loginChannel = 0;

    @Override
    protected void bindEvent() {
        // requestSmsCode and the Gee callback use loginUtils, so they rely on this running first.
        loginUtils = UserLoginUtils.Companion.getInstance();
        ViewUtils.INSTANCE.adaptBackIcon(backButton);
        countryNameText.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
        // The activity is the listener for all these views; each of their ids has a branch in
        // processClick.
        backButton.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
        countryNameText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        userAgreementLink.setOnClickListener(this);
        privacyPolicyLink.setOnClickListener(this);
        authIconFourth.setOnClickListener(this);
        authIconTop.setOnClickListener(this);
        authIconSecond.setOnClickListener(this);
        authIconThird.setOnClickListener(this);
        // 初始化发送验证码按钮的状态
        setSendCodeEnabled(true);
        // 勾选框容器点击时切换勾选状态
        View agreementParent = findView(R.id.er);
        // Flips the checkbox based on its current state, e.g. unticked becomes ticked with
        // agreementChecked true.
        agreementParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementChecked = !agreementCheckBox.isChecked();
                agreementCheckBox.setChecked(agreementChecked);
            }
        });

        // Formats the number, then checks it only once it is complete for the current areaNo. An
        // incomplete number never shows an error and gets its normal colour back, while a complete
        // but invalid one turns red with a message.
        accountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                FormatUtil.formatPhoneInput(accountInput, s, start, before);
                if (FormatUtil.isPhoneComplete(areaNo, accountInput.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.isValidPhone(areaNo, accountInput.getText().toString().replaceAll(" ", ""))) {
                        accountInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_ff5d5d));
                        errorText.setText(AppUtils.getString(R.string.pu));
                        refreshErrorVisibility();
                    } else {
                        accountInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
                        errorText.setText("");
                        refreshErrorVisibility();
                    }
                } else {
                    accountInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
                    errorText.setText("");
                    refreshErrorVisibility();
                }
                updateLoginButtonState();
            }
        });

        phoneInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
        phoneInput.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});
        // Edits to the code or password field refresh both the send button and the login button.
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                refreshSendCodeState();
                updateLoginButtonState();
            }
        });
        passwordInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                refreshSendCodeState();
                updateLoginButtonState();
            }
        });
        passwordInput.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(12)});

        // A true value closes the screen; false is ignored.
        LiveEventBus.get("LOGIN_FINISH", Boolean.class).observe(this, this::finishIfConfirmed);

        // Any login-success broadcast closes this screen, including the one completeThirdLogin
        // posts. Channel 1 also posts KEY_INTENT_H5_ACTIVITIES, but only if no third-party
        // authorization succeeded.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (loginChannel == 1 && !thirdLoginHandled) {
                    LiveEventBus.get("KEY_INTENT_H5_ACTIVITIES", Boolean.class).post(true);
                }
                finish();
            }
        });

        LiveEventBus.get("KEY_WECHAT_AUTH_LOGIN_RECEIVE_DATA_", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                // 7: 微信
                if (authProvider != null && authProvider.getPlatform() == 7) {
                    authProvider.handleIntent(intent);
                }
            }
        });

        // On success, an already-bound account goes to thirdBind, whose result arrives at
        // thirdBindResult; otherwise WeeklyRankActivity opens with the data. Both outcomes hide
        // the loading dialog shown by startThirdAuth.
        presenter.thirdLoginResult.observe(this, new Observer<LiveDataResult<ThirdLoginData>>() {
            @Override
            public void onChanged(LiveDataResult<ThirdLoginData> result) {
                hideDialogLoading();
                if (result.isSuccessed()) {
                    ThirdLoginData thirdLoginData = result.getData();
                    thirdLoginHandled = true;
                    UmengUtil.trackEvent(mContext, "AJ_login", AppUtils.getString(R.string.ec6), AppUtils.getString(R.string.eco), 200);
                    if (thirdLoginData.isIsBind()) {
                        // 之前已绑定过，直接登录
                        presenter.thirdBind(thirdLoginData);
                    } else {
                        // 未绑定过，请先绑定
                        WeeklyRankActivity.start(AboutAppActivity.this, thirdLoginData);
                    }
                } else {
                    showToastMsgShort(AppUtils.getString(R.string.ect));
                    UmengUtil.trackEvent(mContext, "AJ_login", AppUtils.getString(R.string.ec6), AppUtils.getString(R.string.ect), -100);
                }
            }
        });

        // 发送验证码
        presenter.authCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String message) {
                // Falls back to a fixed message when the server gives none.
                resetSendCodeButton();
                ToastUtils.show(TextUtils.isEmpty(message) ? "网络开了小差,连接失败~" : message);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.show("验证码发送成功！");
            }
        });

        presenter.loginResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                // The request arguments are read from the observer's tag map; without a map, only
                // the tracking event below runs.
                if (getTag() instanceof Map) {
                    try {
                        Map params = (Map) getTag();
                        String phone = (String) params.get("KEY_PHONE_NUM");
                        String psw = (String) params.get("KEY_PASSWORD");
                        String areaNo = (String) params.get("KEY_AREA_NO");
                        LoginParams loginParams = (LoginParams) params.get("KEY_LOGIN_PARAMS");
                        // An empty message is replaced here, so the replacement inside
                        // handleLoginFailure does not apply on this path.
                        if (TextUtils.isEmpty(message)) {
                            message = AppUtils.getString(R.string.ws);
                        }


                        // Type 1 makes a retry call loginWithParamsFlag, with psw in the same
                        // position as the code in loginWithParams.
                        AboutAppActivity.this.handleLoginFailure(1, phone, psw, areaNo, loginParams, code, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                UmengUtil.trackEvent(AboutAppActivity.this.getContext(), "AJ_login", AppUtils.getString(R.string.eck), message, code);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    // The token is saved before handleLoginResult, whose follow-up requests come
                    // after it.
                    if (!TextUtils.isEmpty(userInfo.getToken())) {
                        LoginManager.saveToken(userInfo.getToken());
                    }
                    AboutAppActivity.this.handleLoginResult(userInfo);
                    // 登录成功，上报
                    ThirdDataReturnManager.report(AboutAppActivity.this, DomainCacheManager.getInstance().getBaseUrl(), BaseHttpApi.getHeadMap(), BaseHttpApi.getAppChannelValue());
                }
            }
        });

        presenter.usernameLoginResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                if (getTag() instanceof Map) {
                    try {
                        Map params = (Map) getTag();
                        String username = (String) params.get("KEY_USERNAME");
                        String psw = (String) params.get("KEY_PASSWORD");
                        String areaNo = (String) params.get("KEY_AREA_NO");
                        if (TextUtils.isEmpty(message)) {
                            message = AppUtils.getString(R.string.ws);
                        }
                        // Type 0 makes a retry use loginByPasswordFlag; no LoginParams apply here.
                        AboutAppActivity.this.handleLoginFailure(0, username, psw, areaNo, null, code, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                UmengUtil.trackEvent(AboutAppActivity.this.getContext(), "AJ_login", AppUtils.getString(R.string.ecp), message, code);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo == null) {
                    return;
                }
                // If the screen is already closing, the session is still saved and broadcast, but
                // no further requests or dialogs start.
                if (isFinishing()) {
                    // 页面已关闭，仅保存登录信息并通知
                    LoginManager.saveUserInfo(userInfo);
                    LiveEventBus.get("KEY_UserLoginSuccess").post(userInfo);
                } else {
                    AboutAppActivity.this.handleLoginResult(userInfo);
                    UmengUtil.trackEvent(AboutAppActivity.this.getContext(), "AJ_login", AppUtils.getString(R.string.ecp), AppUtils.getString(R.string.eco), 200);
                }
            }
        });

        // Answers the fetchUserInfo call made by handleLoginResult; on error the screen shows the
        // message and closes.
        presenter.userInfoResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.show(message);
                hideDialogLoading();
                finish();
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    // Finishes a normal login, whether by code, password or bound third-party
                    // account.
                    completeThirdLogin(userInfo);
                }
            }
        });

        presenter.thirdBindResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int code, String message) {
                showToastMsgShort(message);
                Logan.record("0xAuth/hw", AppUtils.getString(R.string.ect));
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // The token is saved when present before the shared handleLoginResult path runs.
                if (!TextUtils.isEmpty(userInfo.getToken())) {
                    LoginManager.saveToken(userInfo.getToken());
                }
                Logan.record("0xAuth/hw", AppUtils.getString(R.string.eco));
                AboutAppActivity.this.handleLoginResult(userInfo);
            }
        });

        HookUtil.hookClick(sendCodeButton);
        HookUtil.hookClick(loginButton);
    }

    /**
     * Makes a new provider on each call, replacing the previous one. The loading dialog stays up
     * after success until thirdLoginResult hides it; error and cancel hide it right away.
     */
    private void startThirdAuth(int platform) {
        showDialogLoading(getString(R.string.pn));
        authProvider = new AuthProvider(this, platform, new AuthListener() {
            @Override
            public void onSuccess(int platform, AuthInfo authInfo) {
                presenter.authorizeThird(authInfo, platform);
            }

            @Override
            public void onError(int platform, int code, String message) {
                hideDialogLoading();
                showToastMsgShort(TextUtils.isEmpty(message) ? AppUtils.getString(R.string.ecs) : message);
            }

            @Override
            public void onCancel(int platform) {
                hideDialogLoading();
            }
        });
        authProvider.login();
    }

    @Override
    public int getLayoutId() {
        return R.layout.eqz;
    }

    @Override
    public void initVM() {
        // Must run before bindEvent, which registers observers on this presenter's results.
        presenter = getViewModel(UserLoginPresenter.class);
        Intent intent = getIntent();
        if (intent != null) {
            Serializable o = intent.getSerializableExtra("params");
            if (o instanceof LoginParams) {
                loginParams = (LoginParams) o;
            }
        }
    }

    @Override
    protected void initView() {
        // Created once. On success it resumes whichever step pendingLogin names, using the
        // phoneNumber and areaNo captured before verify was called. A failure takes no action.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    // 检验成功，继续正常流程
                    if (pendingLogin) {
                        pendingLogin = false;
                        doPasswordLogin();
                    } else {
                        presenter.sendAuthCode(phoneNumber, areaNo);
                        loginUtils.startCountDown(sendCodeButton, accountInput, getResources());
                    }
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        }
        // 登录页统计
        UmengUtil.trackPage(mContext, "", -1, "login");

        backButton = findViewById(R.id.t7o);
        countryCodeText = findViewById(R.id.r13);
        phoneLayout = findViewById(R.id.tje);
        passwordLayout = findViewById(R.id.tjy);
        accountInput = findViewById(R.id.r18);
        phoneInput = findViewById(R.id.r15);
        inviteCodeInput = findViewById(R.id.tji);
        countryNameText = findViewById(R.id.e8q);
        sendCodeButton = findViewById(R.id.tud);
        passwordInput = findViewById(R.id.tj5);
        registerLink = findViewById(R.id.tjf);
        loginButton = findViewById(R.id.tjd);
        userAgreementLink = findViewById(R.id.tjb);
        privacyPolicyLink = findViewById(R.id.tbc);
        agreementCheckBox = findViewById(R.id.e1);
        errorText = findViewById(R.id.tit);
        tabContainer = findViewById(R.id.tja);
        phoneTab = findViewById(R.id.tju);
        passwordTab = findViewById(R.id.tj7);

        // Runs after the tab views and layouts are found, since initTabs reads their layout
        // params.
        initTabs();

        LinearLayout authLayout = findViewById(R.id.tbz);
        authIconTop = authLayout.findViewById(R.id.uno);
        authIconSecond = authLayout.findViewById(R.id.unt);
        authIconThird = authLayout.findViewById(R.id.unk);
        authIconFourth = authLayout.findViewById(R.id.unp);
        String channel = AppUtils.getChannel();
        // The fourth sign-in icon is made visible only for channel "F1"; otherwise it keeps its
        // layout visibility.
        if (channel.equals("F1")) {
            authIconFourth.setVisibility(View.VISIBLE);
        }
        LiveEventBus.get("KEY_LOGIN_ACTIVITY_LAUNCH", Boolean.class).post(true);
        Intent intent = getIntent();
        if (intent != null) {
            isAppointment = intent.getBooleanExtra("appointment", false);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The finish event is posted only when the pause is part of closing, not on every pause.
        if (isFinishing()) {
            LiveEventBus.get("KEY_LOGIN_ACTIVITY_FINISH", Boolean.class).post(true);

        }
    }

    /**
     * Saves the session with the current areaNo, clears the need-login flag and broadcasts success
     * and avatar. The broadcast makes this screen's own KEY_UserLoginSuccess observer finish it,
     * and the delayed finishActivity is a fallback that hides the dialog and finishes if that has
     * not happened yet.
     */
    public void completeThirdLogin(UserInfo userInfo) {
        userInfo.setAreaNo(areaNo);
        LoginManager.saveUserInfo(userInfo);
        LoginManager.setNeedLogin(false);
        LiveEventBus.get("KEY_UserLoginSuccess").post(userInfo);
        LiveEventBus.get("KEY_UserUpdateAvatar").post(userInfo.getImg());
        if (isAppointment) {
            LiveEventBus.get("KEY_APPOINTMENT_LOGIN_SUCCESS", Intent.class).post(new Intent());
        }
        handler.postDelayed(this::finishActivity, 2000);
    }


    /**
     * Created on the constructing thread's looper; onDestroy removes its callbacks and nulls it,
     * so delayed steps do not run after destroy.
     */
    Handler handler = new Handler();

    public void handleLoginResult(UserInfo userInfo) {
        LoginManager.saveUserInfo(userInfo);
        presenter.logout();
        // An isRes of "1" takes the new-user path: it clears the code, opens the follow-up screen
        // after 1 second and, if SP_CHANNEL_NUM is stored, calls loginByDevice with the uid. Any
        // other value, including null, shows a loading dialog and fetches the user info, which
        // ends in completeThirdLogin.
        if (userInfo.getIsRes() != null && userInfo.getIsRes().equals("1")) {
            phoneInput.setText("");
            handler.postDelayed(() -> onNewUserRegistered(userInfo), 1000);
            String channelID = SpUtil.getString("SP_CHANNEL_NUM");
            if (!TextUtils.isEmpty(channelID)) {
                presenter.loginByDevice(channelID, String.valueOf(userInfo.getUid()));
            }
        } else {
            UmengUtil.trackEvent(mContext, "AJ_login", AppUtils.getString(R.string.eck), AppUtils.getString(R.string.eco), 200);
            // 登录成功，显示数据加载弹窗
            showDialogLoading(AppUtils.getString(R.string.wt));
            presenter.fetchUserInfo();
        }


    }

    private void onNewUserRegistered(UserInfo userInfo) {
        // The dialog is hidden only when the screen is not closing, but the tracking and the
        // ThHActivity start run either way.
        if (!isFinishing()) {
            hideDialogLoading();
        }
        UmengUtil.trackRegister(mContext);
        UmengUtil.trackEvent(mContext, "AJ_register", AppUtils.getString(R.string.zb), AppUtils.getString(R.string.ec4), 200);
        ThHActivity.start(this, userInfo, areaNo);
    }

    private void finishActivity() {
        // The guard stops a second finish when the login-success observer has already closed the
        // screen.
        if (!isFinishing()) {
            hideDialogLoading();
            finish();
        }
    }

    private void finishIfConfirmed(Boolean isFinish) {
        if (isFinish) finish();
    }


    //点击事件
    @Override
    protected void processClick(View view) {
        // A fast repeat click on the same view id is ignored.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        int id = view.getId();

        if (id == R.id.t7o) {
            onBackPressed();
            return;

        } else if (id == R.id.r13 || id == R.id.e8q) {
            // The listener gets a reference back to this activity so a pick can update areaNo and
            // the fields.
            if (countryCodePicker == null) {
                AboutAppCountryCodeSelectListener listener = new AboutAppCountryCodeSelectListener();
                listener.activity = this;
                countryCodePicker = new CountryCodePickerPopWin.Builder(this, listener).build();
            }
            countryCodePicker.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            return;


        } else if (id == R.id.tud) {
            //发送验证码
            requestSmsCode();
        } else if (id == R.id.tjb) {
            openUserAgreement();
        } else if (id == R.id.tbc) {
            openPrivacyPolicy();
        } else if (id == R.id.tjd) {
            //用户登录
            //震动反馈
            VibratorManager.INSTANCE.vibrate();
            attemptLogin();

        } else if (id == R.id.tjf) {
            // Opens LoginActivity without closing this screen.
            startActivity(new Intent(AboutAppActivity.this, LoginActivity.class));
            return;
        } else if (id == R.id.uno) {
            // Each sign-in icon passes a fixed platform number to startThirdAuth.
            startThirdAuth(8);
        } else if (id == R.id.unp) {
            startThirdAuth(9);
        } else if (id == R.id.unk) {
            startThirdAuth(10);
        } else if (id == R.id.unt) {
            // WeChat
            startThirdAuth(7);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10087 goes to the current provider even when data is null.
        if (requestCode == 10087) {
            if (authProvider != null) {
                authProvider.handleIntent(data);
            }
        } else if (requestCode == 1122) {
            // Third Login.
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data == null) {
                return;
            }
            Serializable parcelable = data.getSerializableExtra("bind_data_return");
            if (parcelable instanceof UserInfo) {
                handleLoginResult((UserInfo) parcelable);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1100) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after super.onDestroy, and the handler's pending callbacks are
        // removed so delayed finish or new-user steps cannot run.
        presenter = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (geeUtils != null) {
            geeUtils.destroy();
        }
    }

    private void openUserAgreement() {
        WebActivity.start(mContext, H5UrlConstant.getUserAgreementUrl(), AppUtils.getString(R.string.ecq), true, 0);
    }

    private void openPrivacyPolicy() {
        WebActivity.start(mContext, H5UrlConstant.getPrivacyPolicyUrl(), AppUtils.getString(R.string.ecw), true, 0);
    }


    /**
     * loginType 0 means password login and 1 means code login; it selects the retry call in the
     * dialog. Code 132007 shows a confirm dialog whose confirm button repeats the same login with
     * the flag set to true, reading the invite code as it is at that moment. Any other code clears
     * the code and password fields and shows the message inline.
     */
    protected void handleLoginFailure(int loginType, String userName, String psw, String areaNo, LoginParams params, int code, String message) {
        if (TextUtils.isEmpty(message)) {
            message = AppUtils.getString(R.string.w1);
        }
        hideDialogLoading();
        if (code == 132007) {
            CommonDialog dialog = new CommonDialog(this, "", AppUtils.getString(R.string.ecm));
            dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    if (dialog != null) dialog.dismiss();
                }

                @Override
                public void sure() {
                    if (dialog != null) dialog.dismiss();
                    if (loginType == 0) {
                        //密码登录
                        showDialogLoading(getString(R.string.pn));
                        presenter.loginByPasswordFlag(userName, psw, areaNo, true);
                    } else if (loginType == 1) {
                        showDialogLoading(getString(R.string.pn));
                        presenter.loginWithParamsFlag(userName, psw, areaNo, params, true, inviteCodeInput.getText().toString());
                    }
                }
            });
            dialog.show();
            // The button texts are set after show().
            dialog.setSureText(AppUtils.getString(R.string.ec3));
            dialog.setCancelText(AppUtils.getString(R.string.ec8));

        } else {
            phoneInput.setText("");
            passwordInput.setText("");
            errorText.setText(message);
            refreshErrorVisibility();

        }

    }

    private void refreshErrorVisibility() {
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift
        // when a message appears.
        if (TextUtils.isEmpty(errorText.getText())) {
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 登录按钮可用状态：选中密码登录时，账号和密码均不为空；选中验证码登录时，账号和验证码均不为空
     */
    private void updateLoginButtonState() {
        // 密码登录时，账号和密码均不为空
        if (isPasswordLogin) {
            // Text that is only whitespace counts as empty, so spaces alone never enable the
            // button.
            if (TextUtils.isEmpty(accountInput.getText().toString().trim()) || TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        } else {
            // 验证码登录时，账号和验证码均不为空
            if (TextUtils.isEmpty(accountInput.getText().toString().trim()) || TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        }

    }
}
