/*
 * Runs a two-step sign-up screen. In step one it checks a phone number against the chosen area
 * code, asks for an SMS code, and trades phone plus code for a registration token. In step two it
 * collects a nickname and password and registers with that token. Clicks go through processClick,
 * and each request goes to the UserRegisterPresenter view model, whose LiveData results are
 * observed in bindEvent and passed to the success and failure handlers. The inPasswordStep flag,
 * applied by refreshStepView, decides which step is visible and what the back icon does. initView
 * and initVM must run before bindEvent, because bindEvent uses the views and presenter they
 * assign.
 */
package com.velvirex.android.user.ui.login;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.velvirex.android.base.utils.EditTextInhibitInputSpeChat;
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
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UserTk;
import com.velvirex.android.user.ui.account.activity.MainNActivity;
import com.velvirex.android.common.utils.ButtonUtils;
import com.velvirex.android.user.utils.UserLoginUtils;

import org.jetbrains.annotations.Nullable;

/**
 * Two-step registration activity.
 * Step 1: Enter phone number and verification code to obtain a registration token.
 * Step 2: Set nickname and password, then register.
 */
public class TagSActivity extends SystemBarActivity {
    /**
     * Assigned in initVM. bindEvent observes its four result LiveData fields, so it must not be
     * null by then.
     */
    private UserRegisterPresenter presenter;

    //region Phone Step Views
    private LinearLayout stepOneLayout;
    private TextView countryName;
    private TextView countryCodeText;
    /**
     * The phone field may hold spaces added by FormatUtil.formatPhoneInput, so every read strips
     * them before validating or sending.
     */
    private CommonEditText phoneInput, authCodeInput;
    /**
     * Its enabled state and look are set only through setSendCodeEnabled. Its tag is read in
     * refreshSendCodeState.
     */
    private TextView sendCodeButton;
    private Button nextButton;
    private TextView accountLink;
    private LinearLayout footerLayout;
    //endregion

    //region Password Step Views
    private LinearLayout stepTwoLayout;
    //endregion

    //region Common Views
    private ImageView backIcon;
    private TextView titleText;
    private TextView aboutLink;
    //endregion

    //region Error Text Views
    private TextView phoneError;
    private TextView nicknameError;
    private TextView agreementError;
    //endregion

    private CommonEditText nicknameInput;
    private CommonEditText passwordInput;
    private Button registerButton;

    private UserLoginUtils loginUtils;  // Utility for login operations

    /**
     * registTk and phone are set together in onRegistTkSuccess and read by submitRegistration, so
     * they stay null until step one has succeeded.
     */
    private String registTk, phone, password;

    private TextView termsText;

    private CheckBox agreementCheckBox;

    private LayoutInflater inflater;

    /**
     * False shows the phone step and true shows the nickname/password step. Only onRegistTkSuccess
     * sets it to true. The back icon in step two and the about link set it back to false.
     */
    private boolean inPasswordStep;

    /**
     * These are final fields set to literals, so Java treats them as constant variables, which is
     * what lets setPhoneMaxLength use them as switch case labels.
     */
    private final String chinaCode = "86";          // China region code
    private final String philippinesCode = "63";    // Philippines region code
    private final String cambodiaCode = "855";      // Cambodia region code
    private final String malaysiaCode = "60";       // Malaysia region code
    private final String hongKongCode = "852";      // Hong Kong region code
    private PopupWindow popupWindow = null;
    private CountryCodePickerPopWin countryCodePicker = null;  // Country code picker
    /**
     * Holds digits only, without a leading "+". It goes with the phone to every FormatUtil check
     * and request, and storeAndAnnounceUser writes it onto the stored user.
     */
    private String areaCode = "86";      // Current selected country code (default: 86)
    /**
     * Kept in step with the checkbox by its listener. submitLogin sends the token request only
     * while this is true.
     */
    private boolean agreementChecked = true;  // Whether the user has agreed to terms (default: true)

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(getNavigationBarColor()) //底部导航栏
                .init();
    }

    /**
     * Clears all user inputs and resets errors.
     */
    private void clearInputs() {
        // Runs when the back icon returns from step two to step one, so step one reappears empty.
        // Setting the phone and code text fires their watchers, which disable Next.
        phoneInput.setText("");
        authCodeInput.setText("");
        nicknameInput.setText("");
        passwordInput.setText("");
        // If the box was unchecked, checking it fires its listener, which hides the agreement
        // error and sets agreementChecked to true.
        agreementCheckBox.setChecked(true);
        phoneError.setText("");
        nicknameError.setText("");
        agreementCheckBox.setChecked(true);
    }

    /**
     * Sets the maximum length for phone number input based on the country code.
     *
     * @param areaCode Current selected country code
     * @param editText Instance of EditText for phone number input
     */
    private void setPhoneMaxLength(String areaCode, EditText editText) {
        // Limits the raw field text, spaces included, because LengthFilter counts characters. For
        // example, 855 or 852 allows 10 characters, 60 allows 12, and any unlisted code allows 22.
        // setFilters replaces the field's earlier filters. The filter is always applied to
        // phoneInput, not to the editText argument.
        switch (areaCode) {
            case chinaCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case philippinesCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case cambodiaCode:
            case hongKongCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case malaysiaCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            default:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                break;
        }
    }

    /**
     * Enables or disables the "Next" button based on whether both phone and auth code are filled.
     */
    private void updateNextButtonState() {
        // Both fields must be non-blank after trimming. Both text watchers call this, so Next
        // follows every edit of either field.
        if (!TextUtils.isEmpty(phoneInput.getText().toString().trim()) &&
                !TextUtils.isEmpty(authCodeInput.getText().toString().trim())) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Initializes the country code picker popup.
     * Sets up the listener for country selection, which updates UI elements.
     */
    private void initCountryPicker() {
        // Initialize the country code popup picker
        countryCodePicker = new CountryCodePickerPopWin.Builder(this, new CountryCodePickerPopWin.OnCodePickedListener() {
            @Override
            public void onCodePicked(UserAreaNo areaNo) {
                // String concatenation turns the picked state code into text. That is the form the
                // switch in setPhoneMaxLength and the FormatUtil checks compare against.
                areaCode = areaNo.getStateCode() + "";
                setPhoneMaxLength(areaCode,phoneInput);
                countryName.setText(areaNo.getZhName());
                countryCodeText.setText("+" + areaCode);
                // Clear input and error tips
                phoneInput.setText("");
                phoneError.setText("");
                nicknameError.setText("");
                agreementCheckBox.setChecked(true);
            }
        })
                .setCancelColor(ContextCompat.getColor(this, R.color.grey_99))
                .setConfirmColor(ContextCompat.getColor(this, R.color.color_ff3683FF))
                .setCancelText(getString(R.string.ef))
                .setConfirmText(getString(R.string.ed))
                .setOutsideTouchable(false)
                .build();
    }

    /**
     * Opens the main activity.
     */
    private void openMainActivity() {
        MainNActivity.start(this, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void processClick(View view) {
        int id = view.getId();
        // If ButtonUtils reports a quick repeat click on the same view id, the click is ignored,
        // so one tap cannot start a request twice.
        if (ButtonUtils.isFastDoubleClick(id)) return;
        if (id == R.id.t7o) {
            // In step two the back icon returns to step one instead of closing the activity. The
            // saved registTk stays in place until a later token response replaces it.
            if (inPasswordStep) {
                clearInputs();
                inPasswordStep = false;
                refreshStepView();
            } else {
                onBackPressed();
            }
        } else if (id == R.id.tj3) {
            // Starts the about screen and then closes this activity through onBackPressed.
            startActivity(new Intent(TagSActivity.this, AboutAppActivity.class));
            titleText.setText(getString(R.string.mp));
            onBackPressed();
            inPasswordStep = false;
        } else if (id == R.id.r13 || id == R.id.e8q) {
            // The code text and the country name both open the same picker, shown at the bottom of
            // the window.
            countryCodePicker.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.tud) {
            requestAuthCode();
        } else if (id == R.id.tbr) {
            submitLogin();
        } else if (id == R.id.tyc) {
            submitRegistration();
        } else if (id == R.id.tjb) {
            openMainActivity();
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.eqn;
    }

    @Override
    protected void bindEvent() {
        // Enlarges the back icon's touch area before it gets its click listener.
        ViewUtils.INSTANCE.expandTouchArea(backIcon);
        backIcon.setOnClickListener(this);
        // The about link gets a listener only when the layout provides that view.
        if (aboutLink != null) {
            aboutLink.setOnClickListener(this);
        }
        countryCodeText.setOnClickListener(this);
        countryName.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        accountLink.setOnClickListener(this);
        inflater = getLayouInflater();

        // Unchecking only clears the flag; the error stays hidden until a submit finds the box
        // unchecked. Checking hides the error again.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreementError.setVisibility(View.GONE);
                    agreementChecked = true;
                } else {
                    agreementChecked = false;
                }
            }
        });
        // Send Code starts enabled. Later it is recomputed only from code-field edits, through
        // refreshSendCodeState.
        setSendCodeEnabled(true);

        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // Reformats the text in place. The checks below strip spaces again before they
                // validate.
                FormatUtil.formatPhoneInput(phoneInput, s, start, before);
                // Validity is judged only once FormatUtil reports the number complete for the
                // current area code, so a partly typed number shows no error. A complete invalid
                // number turns red and shows an error; a complete valid one clears it.
                if (FormatUtil.isPhoneInputComplete(areaCode, phoneInput.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.isValidPhone(areaCode, phoneInput.getText().toString().replaceAll(" ", ""))) {
                        // 验证手机号是否合法
                        phoneInput.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                        phoneError.setText(AppUtils.getString(R.string.pu));
                    } else { //正确
                        phoneInput.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                        phoneError.setText("");
                    }
                } else {
                    //清除错误提示
                    phoneInput.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    phoneError.setText("");
                }
                updateNextButtonState();
            }
        });
        authCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // Recomputes Send Code on code-field edits, then the Next button state.
                refreshSendCodeState();
                updateNextButtonState();
            }
        });
        // A ProhibitSpecialCharFilter with argument 6 becomes the only filter on the code field.
        // The password field gets the same kind of filter with 12.
        authCodeInput.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});
        nicknameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                trimInputs();
            }
        });
        nicknameInput.setFilters(new InputFilter[]{new EditTextInhibitInputSpeChat()});
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                trimInputs();
            }
        });
        passwordInput.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(12)});

        // On failure, the code field is cleared and Send Code is re-enabled if a phone is present.
        // The toast shows the server message, or a fallback string when the message is empty.
        presenter.authCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String msg) {
                onSendCodeFailed();
                ToastUtils.show(TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.h3) : msg);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.show(AppUtils.getString(R.string.w5));
            }
        });

        // A token result either moves to step two or shows the failure message under the phone
        // field.
        presenter.registerTokenResult.observe(this, new LiveDataObserver<UserTk>() {
            @Override
            public void onError(int code, String msg) {
                onRegistTkFailed(msg);
            }

            @Override
            public void onSuccess(UserTk data) {
                onRegistTkSuccess(data);
            }
        });

        // Registration success stores and announces the returned user first, keeping the screen
        // open. It then shows a loading dialog and fetches the full profile, and userInfoResult
        // feeds that into onLoginSuccess, which closes the screen.
        presenter.registerResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int code, String msg) {
                onLoginFailed(msg);
            }

            @Override
            public void onSuccess(UserInfo data) {
                storeAndAnnounceUser(data);
                showDialogLoading(AppUtils.getString(R.string.wt));
                presenter.fetchUserInfo();
            }
        });

        // A failed profile fetch toasts and also closes the screen, even though registerResult has
        // already stored and announced the user.
        presenter.userInfoResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int code, String msg) {
                onLoginFailed(msg);
                onBackPressed();
            }

            @Override
            public void onSuccess(UserInfo data) {
                onLoginSuccess(data);
            }
        });
    }

    /**
     * Checks step one and requests the token, in this order: phone validity, non-blank code, code
     * format, agreement, network. The first check that fails writes its message into phoneError
     * and stops. For example, a valid phone with a blank code stops at the empty-code message and
     * sends nothing.
     */
    private void submitLogin() {
        phoneError.setText("");
        // An unchecked box shows its error right away, but checking continues so that phone and
        // code errors still appear. The cleared agreementChecked flag then stops the request
        // further down.
        if (!agreementCheckBox.isChecked()) {
            agreementError.setVisibility(View.VISIBLE);
            agreementChecked = false;
        }
        // Spaces are removed from the phone. The code is sent untrimmed; only the emptiness test
        // trims it.
        String phone = phoneInput.getText().toString().replace(" ", "");
        String authCode = authCodeInput.getText().toString();
        if (FormatUtil.isValidPhone(areaCode, phone)) {
            if (!TextUtils.isEmpty(authCode.trim())) {
                if (FormatUtil.isValidAuthCode(authCode)) {
                    if (FormatUtil.isValidPhone(areaCode, phone)) {
                        //请求前需同意条款
                        if (agreementChecked) {
                            // The network is checked before the loading dialog opens, so no dialog
                            // is left showing when nothing is sent.
                            if (!NetWorkUtils.isNetworkAvailable()) {
                                ToastUtils.show(getString(R.string.eo));
                                return;
                            }
                            showDialogLoading(getString(R.string.mi));
                            presenter.requestRegisterToken(phone, authCode, areaCode);
                        }
                    } else {
                        //验证手机号是否合法
                        phoneInput.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                        phoneError.setText(getString(R.string.pr));
                    }
                } else {
                    phoneError.setText(getString(R.string.mg));
                    // A malformed code is cleared so it must be typed again. Its watcher then
                    // disables Next.
                    authCodeInput.setText("");
                }
            } else {
                phoneError.setText("请输入验证码");
            }
        } else {
            //验证手机号是否合法
            phoneInput.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            phoneError.setText(getString(R.string.pr));
        }
    }

    /**
     * Shared failure path for registration and the profile fetch. It hides the loading dialog
     * opened before the request, then toasts the message.
     */
    public void onLoginFailed(String msg) {
        hideDialogLoading();
        ToastUtils.show(msg);
    }

    /**
     * Reached from userInfoResult after the profile fetch. It stores and announces the fetched
     * user through storeAndAnnounceUser, then closes the screen.
     */
    public void onLoginSuccess(UserInfo data) {
        password = passwordInput.getText().toString().trim();
        // 保存密码
        hideDialogLoading();
        storeAndAnnounceUser(data);
        onBackPressed();
    }

    /**
     * Puts the current areaCode on the user, hands the user to LoginManager and posts its image on
     * the avatar-update key. The login-success event is posted even when data is null, and then it
     * carries null.
     */
    private void storeAndAnnounceUser(UserInfo data) {
        if (data != null) {
            data.setAreaNo(areaCode);
            // 设置用户信息
            LoginManager.setUserInfo(data);
            // 发送用户更新头像的事件
            LiveEventBus.get("KEY_UserUpdateAvatar").post(data.getImg());
        }
        // 发送用户登录成功事件
        LiveEventBus.get("KEY_UserLoginSuccess").post(data);
    }

    /**
     * Step two. A nickname with all spaces removed must not be empty; if it is, the field is
     * cleared and nothing is sent. The request uses phone and registTk saved by onRegistTkSuccess.
     * The agreement box is checked only after the request is sent, and only to show its error.
     */
    private void submitRegistration() {
        nicknameError.setText("");

        String nickname = nicknameInput.getText().toString().replace(" ", "");
        String pwd = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(nickname)) {
            nicknameError.setText("昵称为空，请重新输入");
            nicknameInput.setText("");
            return;
        }
        // The trimmed password must be non-empty, at least 6 characters long and accepted by
        // FormatUtil.isValidPassword. For example, a 5-character password fails the length test
        // and the pv message is shown under the nickname.
        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6 && FormatUtil.isValidPassword(pwd)) {
            if (!NetWorkUtils.isNetworkAvailable()) {
                ToastUtils.show(getString(R.string.eo));
                return;
            }
            showDialogLoading(getString(R.string.mi));
            presenter.register(phone, pwd, registTk, nickname);
        } else {
            nicknameError.setText(getString(R.string.pv));
        }
        if(!agreementCheckBox.isChecked()) {
            agreementError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables or disables the "Send Code" button, adjusting its background and text color.
     *
     * @param enabled true to enable the button; false to disable it
     */
    private void setSendCodeEnabled(boolean enabled) {
        // Enabled colors come from ContextCompat, while disabled ones come from
        // SkinCompatResources, so only the disabled look follows the active skin.
        if (enabled) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(ContextCompat.getColor(TagSActivity.this, R.color.colo_67B6FF));
            sendCodeButton.setBackgroundResource(R.drawable.r2s);
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(SkinCompatResources.getColor(TagSActivity.this, R.color.skin_a8a6a3_66ffffff));
            sendCodeButton.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.r2q));
        }
    }

    /**
     * Refreshes the "Send Code" button state.
     * The button becomes enabled only when the phone number is not empty.
     */
    private void refreshSendCodeState() {
        // Enable button only when phone is not empty and the button is not tagged "1"
        if (!StringUtils.isEmpty(phoneInput.getText().toString().trim())) {
            // With a phone present, a null tag enables the button. Otherwise the tag comparison
            // below decides.
            if (sendCodeButton.getTag() == null) {
                setSendCodeEnabled(true);
            } else {
                if (sendCodeButton.getTag() == "1") {
                    setSendCodeEnabled(false);
                } else {
                    setSendCodeEnabled(true);
                }
            }
        } else {
            // An empty phone disables the button whatever the tag is.
            setSendCodeEnabled(false);
        }
    }

    /**
     * Switches between the phone verification step and the nickname/password step.
     */
    private void refreshStepView() {
        // Step one's layout, the footer and the about link show only while inPasswordStep is
        // false. The title and back icon change with the step, and Send Code is re-enabled on
        // every switch.
        stepOneLayout.setVisibility(inPasswordStep ? View.GONE : View.VISIBLE);
        stepTwoLayout.setVisibility(inPasswordStep ? View.VISIBLE : View.GONE);
        footerLayout.setVisibility(inPasswordStep ? View.GONE : View.VISIBLE);
        titleText.setText(getString(inPasswordStep ? R.string.ms : R.string.mp));
        backIcon.setImageDrawable(ContextCompat.getDrawable(this, inPasswordStep ? R.mipmap.o : R.mipmap.w));
        aboutLink.setVisibility(inPasswordStep ? View.GONE : View.VISIBLE);
        setSendCodeEnabled(true);
    }

    /**
     * Reads the trimmed nickname and password; the values are not used.
     */
    private void trimInputs() {
        String nickname = nicknameInput.getText().toString().trim();
        String pwd = passwordInput.getText().toString().trim();
    }

    /**
     * Clears the auth code and re-enables the "Send Code" button after a failed attempt.
     */
    public void onSendCodeFailed() {
        // Called from the authCodeResult error path. The button is re-enabled only if a phone is
        // still entered.
        authCodeInput.setText("");
        if (!StringUtils.isEmpty(phoneInput.getText().toString().trim())) {
            setSendCodeEnabled(true);
        }
    }

    /**
     * The user stays in step one and must enter a new code. An empty message leaves phoneError as
     * submitLogin left it, which is already cleared.
     */
    public void onRegistTkFailed(String msg) {
        hideDialogLoading();
        if (!StringUtils.isEmpty(msg)) {
            phoneError.setText(msg);
        }
        authCodeInput.setText("");
    }

    public void onRegistTkSuccess(UserTk userTk) {
        // The phone is read again from the field when the response arrives, stripped of spaces.
        // That value, with the token, is what submitRegistration sends.
        registTk = userTk.getRegistTk();
        hideDialogLoading();
        phone = phoneInput.getText().toString().replace(" ", "");
        inPasswordStep = true;
        refreshStepView();
    }

    /**
     * Checks the phone for the current area code, then starts the countdown on Send Code before
     * sending the request. The countdown therefore starts even if the request later fails, and
     * onSendCodeFailed re-enables the button in that case.
     */
    private void requestAuthCode() {
        phoneError.setText("");
        if (!NetWorkUtils.isNetworkAvailable()) {
            showToastMsgLong("暂无网络");
            return;
        }
        String phone = phoneInput.getText().toString().replace(" ", "");
        if (FormatUtil.isValidPhone(areaCode, phone)) {
            if (!NetWorkUtils.isNetworkAvailable()) {
                ToastUtils.show(getString(R.string.eo));
                return;
            }
            loginUtils.startCountDown(sendCodeButton, phoneInput, getResources());
            presenter.sendAuthCode(phone, areaCode);
        } else {
            //验证手机号是否合法
            phoneInput.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            phoneError.setText(getString(R.string.pr));
        }
    }

    @Override
    public void initVM() {
        presenter = getViewModel(UserRegisterPresenter.class);
    }

    @Override
    protected void initView() {
        // Looks up every view that bindEvent, refreshStepView and the click handler use. It also
        // fetches the shared UserLoginUtils instance used by requestAuthCode.
        backIcon = findViewById(R.id.t7o);
        stepOneLayout = findViewById(R.id.tbn);
        stepTwoLayout = findViewById(R.id.tj8);
        titleText = findViewById(R.id.ly);
        countryCodeText = findViewById(R.id.r13);
        countryName = findViewById(R.id.e8q);
        aboutLink = findViewById(R.id.tj3);
        phoneInput = findViewById(R.id.r18);
        nicknameInput = findViewById(R.id.tb1);
        authCodeInput = findViewById(R.id.r15);
        passwordInput = findViewById(R.id.tj5);
        sendCodeButton = findViewById(R.id.tud);
        termsText = findViewById(R.id.tjf);
        nextButton = findViewById(R.id.tbr);
        registerButton = findViewById(R.id.tyc);
        accountLink = findViewById(R.id.tjb);
        agreementCheckBox = findViewById(R.id.e1);
        footerLayout = findViewById(R.id.tjj);
        loginUtils = UserLoginUtils.Companion.getInstance();
        phoneError = findViewById(R.id.tit);
        nicknameError = findViewById(R.id.t7q);
        agreementError = findViewById(R.id.tb2);

        // The picker must exist before a click on the code text or country name calls
        // showAtLocation.
        initCountryPicker();
    }

}
