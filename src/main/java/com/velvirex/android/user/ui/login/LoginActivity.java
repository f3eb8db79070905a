/*
 * Runs a two-step phone flow. The user enters a number for the chosen area code, requests an SMS
 * code (through the Gee4Utils check when it exists) and submits it with presenter.resetPassword. A
 * success stores the ticket and the phone and sets passwordLogin to show the new-password step,
 * whose submit calls presenter.loginByPassword. Results come back through three LiveData fields of
 * UserFindPassPresenter observed in bindEvent, which route them to onLoginSuccess, onLoginError
 * and handleUserInfo. passwordLogin is the only record of the current step, and switchLoginMode
 * must run after each change to it so the layouts and the code button match.
 */
package com.velvirex.android.user.ui.login;

import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.utils.ProhibitSpecialCharFilter;
import com.velvirex.android.baselib.data.UserAreaNo;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.FormatUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.gee.Gee4Utils;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.common.utils.ButtonUtils;
import com.velvirex.android.user.utils.UserLoginUtils;

import org.jetbrains.annotations.Nullable;

public class LoginActivity extends SystemBarActivity {

    private Gee4Utils geeUtils;

    private ImageView switchImage;//切换密码和验证码登录，返回按钮
    private LinearLayout codeLayout;//验证码登录的密码layout
    private LinearLayout passwordLayout;//密码登录的密码layout

    private TextView titleText; //标题
    private TextView areaNameText;//地区名
    private TextView closeText;//右上角的关闭按钮
    private CommonEditText phoneInput;//手机号输入框
    private CommonEditText codeInput;//验证码输入框
    private TextView sendCodeButton;//验证码按钮
    private CommonEditText newPasswordInput;//新密码输入框
    private CommonEditText confirmPasswordInput;//确认密码输入框
    private Button loginButton;//登录按钮
    private Button registerButton;//设置密码按钮
    private UserLoginUtils loginUtils;//登录utils
    private TextView areaCodeText;//区号
    private LayoutInflater inflater;
    //警告消息控制器
    private TextView messageText;
    private TextView errorView;

    /**
     * These constant strings can serve as case labels in setPhoneLengthFilter; they are the same
     * values areaCode holds and passes to FormatUtil.isValidPhone and the presenter.
     */
    private final String cnCode = "86";
    private final String phCode = "63";
    private final String khCode = "855";
    private final String myCode = "60";
    private final String hkCode = "852";
    /**
     * Set to true only by onLoginSuccess and back to false only by the back icon in processClick.
     */
    private boolean passwordLogin;//false代表验证码登录（默认） true代表密码登录
    private UserFindPassPresenter presenter;

    private void checkPasswordInputs() {
        int newPasswordLength = newPasswordInput.getText().length();
        int confirmPasswordLength = confirmPasswordInput.getText().length();
    }

    private void clearInputs() {
        codeInput.setText("");
        newPasswordInput.setText("");
        confirmPasswordInput.setText("");
    }

    /**
     * Captured in sendAuthCode before verification, so the verifier's onSuccess callback in
     * initView, which runs later, sends that same number.
     */
    private String currentPhone;//当前输入框的手机号
    String areaCode = cnCode;

    /**
     * Sets a maximum length on phoneInput by area code: "60" allows 12 characters, "86" and "63"
     * allow 13, "855" and "852" allow 10, and any other code allows 22. The String switch compares
     * with equals, so a code built from the picker's number matches these labels.
     */
    private void setPhoneLengthFilter(String areaCode, EditText editText) {
        //手机输入框的字符数限制
        switch (areaCode) {
            case myCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});//马来西亚手机号最大长度
                break;
            case cnCode:
            case phCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case khCode:
            case hkCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});//柬埔寨/香港设置为10位
                break;
            default:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                break;
        }
    }

    /**
     * Built once in initView and reused for every tap on the area code or area name; processClick
     * calls showAtLocation on it without a null check.
     */
    private CountryCodePickerPopWin countryPicker = null;
    private void showCountryPicker() {
        countryPicker = new CountryCodePickerPopWin.Builder(LoginActivity.this, new CountryCodePickerPopWin.OnCodePickedListener() {
            @Override
            public void onCodePicked(UserAreaNo userAreaNo) {
                // The picked state code becomes areaCode. The phone field and the warning are
                // cleared and the length filter is applied again, because a number is checked
                // against whichever area code is in force when it is submitted.
                areaCode = userAreaNo.getStateCode() + "";
                areaNameText.setText(userAreaNo.getZhName());
                areaCodeText.setText("+" + areaCode);
                phoneInput.setText("");
                messageText.setText("");
                setPhoneLengthFilter(areaCode, phoneInput);
            }

        })
                .setCancelColor(ContextCompat.getColor(this, R.color.grey_99))
                .setConfirmColor(ContextCompat.getColor(this, R.color.color_ff3683FF))
                .setCancelText(getString(R.string.ef))
                .setConfirmText(getString(R.string.ed))
                .setOutsideTouchable(false)
                .build();
        countryPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }
    /**
     * Second step. It checks, in order, for an empty password, a password under 6 characters or
     * one failing FormatUtil.isValidPassword, the same two cases for the confirmation, and then
     * whether the two match. The first failure writes its message into errorView and stops. Only
     * the password and area code are sent, because onLoginSuccess has already saved the phone and
     * ticket, and the result arrives through loginResult.
     */
    private void resetPassword() {
        String password = newPasswordInput.getText().toString();
        errorView.setText("");
        final String confirmPassword = confirmPasswordInput.getText()
                .toString();
        if (TextUtils.isEmpty(password)) {
            errorView.setText(AppUtils.getString(R.string.ecv));
            return;
        } else if (password.length() < 6 || !FormatUtil.isValidPassword(password)) {
            errorView.setText(getString(R.string.pv));
            return;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            errorView.setText(AppUtils.getString(R.string.ec2));
            return;
        } else if (confirmPassword.length() < 6 || !FormatUtil.isValidPassword(confirmPassword)) {
            errorView.setText(getString(R.string.pv));
            return;
        } else if (!confirmPassword.equals(password)) {
            errorView.setText(getString(R.string.p1));
            return;
        }
        if (!NetWorkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.eo));
            return;
        }
        showDialogLoading(getString(R.string.mi));
        presenter.loginByPassword(password, areaCode);
    }

    /**
     * Strips spaces from the phone number and validates it for areaCode. When online, the verifier
     * decides whether the request goes out; without a verifier the code is requested and the
     * countdown on sendCodeButton starts at once. When offline, only a toast is shown.
     */
    private void sendAuthCode() {
        VibratorManager.INSTANCE.vibrate();
        messageText.setText("");
        currentPhone = phoneInput.getText().toString().replace(" ", "");
        if (!FormatUtil.isValidPhone(areaCode, currentPhone)) {
            messageText.setText(getString(R.string.pr));
            return;
        }
        if (NetWorkUtils.isConnected()) {
            if (geeUtils != null) {
                geeUtils.verify();
            } else {
                presenter.sendAuthCode(currentPhone, areaCode);
                loginUtils.startCountDown(sendCodeButton, phoneInput, getResources());
            }
        } else {
            ToastUtils.show(getString(R.string.eo));
        }
    }

    private void setSendCodeEnabled(boolean booleanValue) {
        if (booleanValue) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(SkinCompatResources.getColor(this, R.color.colo_67B6FF));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(SkinCompatResources.getColor(this, R.color.skin_a8a6a3_66ffffff));
        }
    }

    /**
     * An empty or blank phone always disables the code button. A non-blank phone enables it unless
     * the button's tag is the very same object as the literal "1". This runs from the code field's
     * watcher, not the phone field's.
     */
    private void updateSendCodeState() {
        if (!StringUtils.isNullOrEmpty(phoneInput.getText().toString().trim())) {
            if (sendCodeButton.getTag() == null) {
                //设置可以点击
                setSendCodeEnabled(true);
            } else if (sendCodeButton.getTag() == "1") {
                setSendCodeEnabled(false);
            } else {
                setSendCodeEnabled(true);
            }
        } else {
            setSendCodeEnabled(false);
        }
    }

    /**
     * In the password step the icon becomes R.mipmap.o, passwordLayout is hidden and codeLayout is
     * shown; otherwise the reverse. In both cases any countdown is cancelled and the button is
     * re-enabled with its default label, so a change of step never leaves a timer running.
     */
    private void switchLoginMode() {
        switchImage.setImageDrawable(ContextCompat.getDrawable(this, passwordLogin ? R.mipmap.o : R.mipmap.w));
        passwordLayout.setVisibility(passwordLogin ? View.GONE : View.VISIBLE);
        codeLayout.setVisibility(passwordLogin ? View.VISIBLE : View.GONE);
        setSendCodeEnabled(true);
        loginUtils.cancelCountDown();
        sendCodeButton.setText(R.string.ml);
    }

    //处理验证码登录的结果
    public void onLoginSuccess(UserInfo user) {
        // The ticket and the phone number without spaces are saved before the screen changes to the
        // password step, which sends both with the new password.
        LoginManager.setTk(user.getTk());
        LoginManager.savePhone(phoneInput.getText().toString().replace(" ", ""));
        // The flag must be set before switchLoginMode, which reads it to show the new-password
        // layout.
        passwordLogin = true;
        hideDialogLoading();
        switchLoginMode();
    }

    /**
     * Resets the code step after a failure: the code field is cleared, the dialog hidden, the
     * button re-enabled when a phone is present, and any message shown in messageText. The
     * countdown is cancelled and the label set to R.string.mw so a fresh code can be requested.
     */
    public void onLoginError(String message) {//处理登录事务出现的异常
        codeInput.setText("");
        hideDialogLoading();
        if (!StringUtils.isNullOrEmpty(phoneInput.getText().toString().trim())) {
            setSendCodeEnabled(true);
        }
        if (!StringUtils.isNullOrEmpty(message)) {
            messageText.setText(message);
            if (message.contains(AppUtils.getString(R.string.ov))) {
                codeInput.setText("");
            }
        }
        sendCodeButton.setText(getString(R.string.mw));
        loginUtils.cancelCountDown();
    }

    //处理包含user数据的结果
    public void handleUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            LoginManager.saveUserInfo(userInfo);
            LiveEventBus.get("KEY_UserLoginSuccess").post(userInfo);
        }
        hideDialogLoading();
        finish();
    }

    public void onUserInfoLoaded(UserInfo user) {
        handleUserInfo(user);
    }

    @Override
    protected void bindEvent() {
        ViewUtils.INSTANCE.expandTouchArea(switchImage);
        switchImage.setOnClickListener(this);
        closeText.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        areaNameText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        inflater = getLayouInflater();
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // Each edit reformats the phone text through FormatUtil, then resets the text
                // colour.
                FormatUtil.formatPhoneInput(phoneInput, s, start, before);
                phoneInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
            }
        });
        setSendCodeEnabled(true);
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                updateSendCodeState();
                codeInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
            }
        });
        codeInput.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});

        newPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                checkPasswordInputs();
                newPasswordInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
            }
        });
        confirmPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                checkPasswordInputs();
                confirmPasswordInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
            }
        });
        newPasswordInput.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(32)});
        confirmPasswordInput.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(32)});
        // Code-request errors with an empty message fall back to R.string.h3, are toasted, and
        // then go through onLoginError, which also stops the countdown; a success only shows a
        // toast.
        presenter.authCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    msg = AppUtils.getString(R.string.h3);
                }
                ToastUtils.show(msg);
                onLoginError(msg);
            }

            @Override
            public void onSuccess(String json) {
                ToastUtils.show(AppUtils.getString(R.string.w5));
            }
        });
        //发送验证码登录的处理结果
        presenter.resetPassResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int errorCode, String msg) {
                // Errors in both steps end in onLoginError, so either failure clears the code and
                // resets the button; a code-step success moves to the password step.
                onLoginError(msg);
            }

            @Override
            public void onSuccess(UserInfo json) {
                onLoginSuccess(json);
            }
        });
        //处理登录后得到的数据
        presenter.loginResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int errorCode, String msg) {
                onLoginError(msg);
            }

            @Override
            public void onSuccess(UserInfo json) {
                onUserInfoLoaded(json);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.eqc;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initImmersionBar() {
        // Night mode turns off dark status-bar text and uses a fixed navigation-bar colour; day
        // mode uses dark text and getNavigationBarColor().
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true)
                    .navigationBarColor(getNavigationBarColor()).init();

        }
    }

    @Override
    public void initVM() {
        // Every request and observer on this screen goes through this presenter.
        presenter = getViewModel(UserFindPassPresenter.class);
    }

    @Override
    protected void initView() {
        // A passed check requests the code for currentPhone and starts the countdown; a failed
        // check does nothing, so no code is sent and the button stays as it was.
        geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onSuccess() {
                presenter.sendAuthCode(currentPhone, areaCode);
                loginUtils.startCountDown(sendCodeButton, phoneInput, getResources());
            }
        });

        switchImage = (ImageView) findViewById(R.id.t7o);
        passwordLayout = (LinearLayout) findViewById(R.id.tj8);
        codeLayout = (LinearLayout) findViewById(R.id.t7t);
        titleText = (TextView) findViewById(R.id.ly);
        areaCodeText = (TextView) findViewById(R.id.r13);
        areaNameText = (TextView) findViewById(R.id.e8q);
        closeText = (TextView) findViewById(R.id.tj3);
        phoneInput = (CommonEditText) findViewById(R.id.r18);
        codeInput = (CommonEditText) findViewById(R.id.r15);
        newPasswordInput = (CommonEditText) findViewById(R.id.tj5);
        confirmPasswordInput = (CommonEditText) findViewById(R.id.tj9);
        sendCodeButton = (TextView) findViewById(R.id.tud);
        TextView agreementText = (TextView) findViewById(R.id.tjf);

        loginButton = (Button) findViewById(R.id.tjx);
        registerButton = (Button) findViewById(R.id.tj0);


        loginUtils = UserLoginUtils.Companion.getInstance();
        //warning消息
        messageText = (TextView) findViewById(R.id.tit);
        errorView = (TextView) findViewById(R.id.t7q);

        // Building the picker here is what makes countryPicker non-null for the area taps in
        // processClick.
        showCountryPicker();

        phoneInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
        codeInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
        newPasswordInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
        confirmPasswordInput.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The verifier is told about configuration changes and is destroyed with the activity.
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (geeUtils != null) {
            geeUtils.destroy();
        }
    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        // Repeated taps on the same control that ButtonUtils reports as fast double clicks are
        // dropped before any branch runs.
        if (ButtonUtils.isFastDoubleClick(id)) {
            return;
        }
        if (id == R.id.t7o) {//返回按钮
            // In the password step the back icon returns to the code step and clears the code and
            // both passwords, keeping the phone; in the code step it posts "LOGIN_FINISH" and goes
            // back.
            if (passwordLogin) {
                //退出登录
                passwordLogin = false;
                switchLoginMode();
                clearInputs();
            } else {
                LiveEventBus.get("LOGIN_FINISH").post(true);
                onBackPressed();
            }
        } else if (id == R.id.tj3) {//关闭按钮
            finish();

        } else if (id == R.id.r13 || id == R.id.e8q) {//区号|地区名
            countryPicker.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.tud) {//验证码按钮
            sendAuthCode();
        } else if (id == R.id.tjx) {//登录按钮
            // First-step submit checks phone validity, then an empty code, then a code under 6
            // characters or one failing isValidAuthCode (which also clears the field), then
            // connectivity. Only when all of these pass is the dialog shown and
            // presenter.resetPassword called; its result arrives through resetPassResult.
            VibratorManager.INSTANCE.vibrate();
            messageText.setText("");
            String phone = phoneInput.getText().toString().replace(" ", "");
            String authCode = codeInput.getText().toString();
            if (!FormatUtil.isValidPhone(areaCode, phone)) {
                messageText.setText(getString(R.string.pr));
            } else {
                //校验验证码格式
                if (TextUtils.isEmpty(authCode.trim())) {
                    messageText.setText(AppUtils.getString(R.string.ec1));
                } else if (authCode.length() < 6 || !FormatUtil.isValidAuthCode(authCode)) {
                    messageText.setText(AppUtils.getString(R.string.mg));
                    codeInput.setText("");
                } else if (NetWorkUtils.isConnected()) {
                    showDialogLoading(getString(R.string.mi));
                    presenter.resetPassword(phone, authCode, areaCode);
                } else {
                    ToastUtils.show(getString(R.string.eo));
                }
            }
        } else if (id == R.id.tj0) {//设置密码按钮
            VibratorManager.INSTANCE.vibrate();
            resetPassword();
        }
    }

}
