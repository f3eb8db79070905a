/*
 * Screen that binds a phone number to a third-party login. It is started for a result with
 * ThirdLoginData, collects a dialling code, phone number and SMS code, and on success returns the
 * bound UserInfo to its caller. Sending a code goes through Gee4Utils verification first, and the
 * verifier's success callback reads the phone and areaCode fields that were set before verify was
 * called. Text watchers keep the phone colour, the code button and the submit button in step with
 * the inputs. ThirdBindPhoneVM's bindResult and authCodeResult drive the loading dialog, the
 * toasts and the finishing of the screen.
 */
package com.velvirex.android.user.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.player.util.ToastUtils;
import com.velvirex.android.base.utils.ProhibitSpecialCharFilter;
import com.velvirex.android.baselib.data.UserAreaNo;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.baselib.widget.FinishImageView;
import com.velvirex.android.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.FormatUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.gee.Gee4Utils;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.ThirdLoginData;
import com.velvirex.android.user.ui.presenter.ThirdBindPhoneVM;
import com.velvirex.android.common.utils.ButtonUtils;
import com.velvirex.android.user.utils.UserLoginUtils;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class WeeklyRankActivity extends SystemBarActivity {

    private LinearLayout areaLayout;
    private TextView areaNameView;
    private TextView areaCodeView;
    private CommonEditText phoneEdit;
    private CommonEditText codeEdit;
    private TextView authButton;
    private TextView submitButton;
    private FinishImageView closeButton;

    private UserLoginUtils loginUtils;
    private ThirdLoginData thirdLoginData;

    private ThirdBindPhoneVM viewModel;
    private Gee4Utils geeUtils;

    /**
     * Dialling codes used as switch cases in applyLengthFilter; being final fields set from
     * literals, they are constants that switch can accept.
     */
    private final String phCode = "63";
    private final String khCode = "855";
    private final String myCode = "60";
    private final String hkCode = "852";

    @Override
    public int getLayoutId() {
        return R.layout.epg;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        // Transparent status bar with light status-bar text; the navigation bar colour comes from
        // the base activity.
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor()).statusBarDarkFont(false).init();
    }

    @Override
    public void initVM() {
        // Shared view model whose bindResult and authCodeResult are observed in bindEvent.
        viewModel = getViewModel(ThirdBindPhoneVM.class);
    }

    public static void start(Activity mContext, ThirdLoginData thirdLoginData) {
        Intent intent = new Intent(mContext, WeeklyRankActivity.class);
        intent.putExtra("third_login_return", thirdLoginData);
        // Request code 1122 lets the caller's onActivityResult recognise this screen and read
        // "bind_data_return" from the result intent.
        mContext.startActivityForResult(intent, 1122);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() == null) {
            return;
        }
        Serializable resultData = getIntent().getSerializableExtra("third_login_return");
        // A missing extra or one of another type shows a toast and finishes, because binding
        // cannot work without ThirdLoginData.
        if (resultData == null || !(resultData instanceof ThirdLoginData)) {
            showToastMsgShort(AppUtils.getString(R.string.ecr));
            finish();
        }else {
            this.thirdLoginData = (ThirdLoginData) resultData;
        }
    }

    /**
     * Phone number captured by sendCode; the verifier's success callback reads it later, so it
     * must be set before verify runs.
     */
    private String phone;
    /**
     * Starts at "86" and changes only when a code is picked; it is never null, so the string
     * switch in applyLengthFilter cannot throw.
     */
    private String areaCode = "86";
    /**
     * Holds no posted work here, but onDestroy clears it and sets it to null.
     */
    private Handler handler = new Handler();

    private void initCountryPicker() {
        // Built once and shown from processClick. It cannot be cancelled by touching outside
        // because cancelable is false.
        countryPicker = new CountryCodePickerPopWin.Builder(this, new CountryCodePickerPopWin.OnCodePickedListener() {
            @Override
            public void onCodePicked(UserAreaNo code) {
                // The numeric state code becomes a string, for example 855 gives "855", which sets
                // the length cap and the "+855" label.
                areaCode = code.getStateCode() + "";
                applyLengthFilter(areaCode);
                areaNameView.setText(code.getZhName());
                areaCodeView.setText("+" + areaCode);
                // Phone and code are cleared because they were typed for the previous dialling
                // code.
                phoneEdit.setText("");
                clearCode();
            }
        }).colorCancel(ContextCompat.getColor(this, R.color.grey_99)).colorConfirm(ContextCompat.getColor(this, R.color.color_cb9a66)).textConfirm(getString(R.string.ed)).textCancel(getString(R.string.ef)).cancelable(false).build();
    }

    private void clearCode() {
        codeEdit.setText("");
    }

    /**
     * Caps the phone field's length per code: "855" and "852" allow 10, "60" allows 12, "63" and
     * "86" allow 13, and anything else 22. The cap counts the field's whole text, including any
     * spaces formatting adds, since submit strips spaces.
     */
    private void applyLengthFilter(String areaCode) {
        switch (areaCode) {
            case khCode:
            case hkCode:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case myCode:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            case phCode:
            case "86":
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            default:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                break;
        }
    }

    /**
     * Submit is enabled only when both trimmed fields are non-empty. It is re-evaluated from both
     * text watchers.
     */
    private void updateSubmitEnabled() {
        String phoneNum = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(code)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void initView() {
        // The verifier's success path does what sendCode's fallback does: request the code and
        // start the countdown on the button. Failures are ignored here.
        geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
            @Override
            public void onSuccess() {
                viewModel.sendAuthCode(phone, areaCode);
                loginUtils.startCountDown(authButton, phoneEdit, getResources());
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });

        ConstraintLayout toolbar = findViewById(R.id.q3);
        TextView tvTitle = toolbar.findViewById(R.id.q9);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        tvTitle.setText(AppUtils.getString(R.string.ecn));
        closeButton = toolbar.findViewById(R.id.q5);

        areaLayout = findViewById(R.id.r1m);
        areaNameView = findViewById(R.id.e8q);
        areaCodeView = findViewById(R.id.r13);

        phoneEdit = findViewById(R.id.r18);

        codeEdit = findViewById(R.id.r15);
        authButton = findViewById(R.id.tud);

        submitButton = findViewById(R.id.tik);
        initCountryPicker();
    }

    @Override
    protected void bindEvent() {
        // Obtained here, before any click can reach sendCode, which needs it for the countdown.
        loginUtils = UserLoginUtils.Companion.getInstance();
        areaLayout.setOnClickListener(this);
        authButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The code button starts enabled.
        setAuthButtonState(true);
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                FormatUtil.formatPhoneText(phoneEdit, s, start, before);
                // The colour and toast change only once FormatUtil sees a complete number. For
                // example, a complete but invalid number turns red and shows an error, while a
                // partial number stays in the normal colour. Spaces are removed before both
                // checks.
                if (FormatUtil.isPhoneComplete(areaCode, phoneEdit.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.isValidPhone(areaCode, phoneEdit.getText().toString().replaceAll(" ", ""))) {
                        phoneEdit.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                        showToastMsgShort(AppUtils.getString(R.string.pu));
                    } else {
                        phoneEdit.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                        showToastMsgShort("");
                    }
                } else {
                    phoneEdit.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    showToastMsgShort("");
                }
                updateSubmitEnabled();
            }
        });

        codeEdit.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // A code edit re-checks the code button first, then the submit button.
                checkAuthButton();
                updateSubmitEnabled();
            }
        });

        viewModel.bindResult.observe(this, new Observer<LiveDataResult<UserInfo>>() {
            @Override
            public void onChanged(LiveDataResult<UserInfo> result) {
                // Closes the loading dialog opened in submit before acting on the result.
                hideDialogLoading();
                if (result.isSuccessed()){
                    UserInfo userInfo = result.getData();
                    // Success returns the UserInfo to the caller and closes; on failure the screen
                    // stays open with the error toast.
                    finishWithBindResult(userInfo);
                }else {
                    showToastMsgShort(result.getErrorMsg());
                }
            }
        });

        // Only reports the send outcome; the countdown has already been started when the request
        // was made.
        viewModel.authCodeResult.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> result) {
                if (result.isSuccessed()) {
                    showToastMsgShort(AppUtils.getString(R.string.w5));
                } else {
                    showToastMsgShort(result.getErrorMsg());
                }
            }
        });
    }

    /**
     * Puts the user info under "bind_data_return" with RESULT_OK for the activity that called
     * start.
     */
    public void finishWithBindResult(UserInfo userInfo){
        Intent intent = new Intent();
        intent.putExtra("bind_data_return", userInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Assigned in initCountryPicker during initView, so processClick depends on initView having
     * run.
     */
    private CountryCodePickerPopWin countryPicker = null;

    @Override
    protected void processClick(View v) {
        int vId = v.getId();
        // Clicks that ButtonUtils counts as a fast repeat for the same view id are dropped.
        if (!ButtonUtils.isFastDoubleClick(vId)) {
            if (vId == R.id.r1m) {//区号
                countryPicker.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            } else if (vId == R.id.tud) {//发送验证码
                sendCode();
            } else if (vId == R.id.q5) {
                finish();
            } else if (vId == R.id.tik) {
                submit();
            }
        }
    }

    private void submit() {
        // Spaces are removed so that validation and the bind request use digits only.
        String phoneNumber = phoneEdit.getText().toString().replace(" ", "");

        // Checks run in order: phone format, non-empty code, code format, then network. The first
        // that fails shows its message and stops.
        if (!FormatUtil.isValidPhone(areaCode, phoneNumber)) {
            phoneEdit.setTextColor(Color.parseColor("#e8546d"));
            showToastMsgShort(getString(R.string.pr));
            return;
        }
        String authCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(authCode.trim())) {
            showToastMsgShort(AppUtils.getString(R.string.ec1));
            return;
        }
        if (!FormatUtil.isValidAuthCode(authCode)) {
            showToastMsgShort(AppUtils.getString(R.string.ov));
            // An invalid code is cleared, which also disables submit through the code watcher.
            codeEdit.setText("");
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.show(getString(R.string.eo));
            return;
        }

        // The dialog stays up until the bindResult observer hides it.
        showDialogLoading(getString(R.string.pn));
        viewModel.bindPhone(phoneNumber, authCode, areaCode, thirdLoginData);
    }

    /**
     * 点击获取验证码
     */
    private void sendCode() {

        if (!NetWorkUtils.isNetworkAvailable()) {
            showToastMsgLong(AppUtils.getString(R.string.wf));
            return;
        }

        // Stored in the field so that the verifier's success callback sends the same number.
        phone = phoneEdit.getText().toString().replace(" ", "");
        if (FormatUtil.isValidPhone(areaCode, phone)) {
            // With a verifier, the request is sent only after verification succeeds; without one
            // it is sent at once.
            if (geeUtils != null) {
                geeUtils.verify();
            } else {
                viewModel.sendAuthCode(phone, areaCode);
                loginUtils.startCountDown(authButton, phoneEdit, getResources());
            }
        } else {
            phoneEdit.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            showToastMsgShort(getString(R.string.pr));
        }
    }

    //设置验证码按钮状态
    private void setAuthButtonState(boolean aBoolean) {
        // true enables the button with the active colour and background; false disables it with
        // the muted colour and background.
        if (aBoolean) {
            authButton.setEnabled(true);
            authButton.setTextColor(ContextCompat.getColor(this, R.color.color_49b7fe));
            authButton.setBackgroundResource(R.drawable.r2s);
        } else {
            authButton.setEnabled(false);
            authButton.setTextColor(ContextCompat.getColor(this, R.color.skin_a8a6a3_66ffffff));
            authButton.setBackgroundResource(R.drawable.r2q);
        }
    }

    private void checkAuthButton() {

        String phoneNumber = phoneEdit.getText().toString().trim();
        // An empty phone field returns early and leaves the button state unchanged.
        if (StringUtils.isEmpty(phoneNumber)) {
            return;
        }

        // No tag, or any tag other than "1", enables the button; a tag of "1" disables it.
        if (authButton.getTag() == null) {
            setAuthButtonState(true);
        } else {
            if (authButton.getTag() == "1") {
                setAuthButtonState(false);
            } else {
                setAuthButtonState(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending callbacks and drops the handler so nothing runs after the screen is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Releases the verifier with the activity.
        if (geeUtils != null) {
            geeUtils.destroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the verifier so it can adjust.
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }
}
