/*
 * Runs the screen for changing the account's mobile number. It shows the current number masked and
 * lets the user pick an area code and type a new number, then request a verification code (through
 * Gee4Utils when it exists) and submit the number with the code. A successful check reloads the
 * current user, writes the new number into LoginManager's cached user, posts an update event and
 * closes. The shared fields areaCode and mobile link these steps: areaCode drives input limits,
 * validation and the API calls, and mobile is captured on send or submit and read later by
 * callbacks. initView must build the picker and geeUtils before any click reaches processClick.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.UserAreaNo;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.FormatUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.SuperTextView;
import com.velvirex.android.gee.Gee4Utils;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UpdateUserInfo;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.utils.UserLoginUtils;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public class SusWDetailActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private SuperTextView mobileItem;
    /**
     * These final fields with literal initializers are constant expressions, which is what lets
     * setPhoneLengthFilter use them as switch case labels.
     */
    private final String chinaCode = "86";
    private final String philippinesCode = "63";
    private final String cambodiaCode = "855";
    private final String malaysiaCode = "60";
    private final String hongKongCode = "852";
    private CommonEditText phoneEdit;
    private CommonEditText codeEdit;
    private Button submitButton;
    private TextView sendCodeView;
    /**
     * Holds the unmasked number from the launching intent, so verifyAndSendCode can reject an
     * unchanged number; it stays null when no "info" extra was passed.
     */
    private String originalMobile;
    /**
     * Holds the number without spaces, set by verifyAndSendCode and submitChange; the Gee success
     * callback and onChangeSuccess read whatever value was stored last.
     */
    private String mobile = "";
    private String verifyCode = "";
    private LinearLayout containerLayout;
    private Gee4Utils geeUtils;
    private TextView areaCodeView;
    private TextView areaNameView;
    private UserLoginUtils loginUtils = new UserLoginUtils();
    private UserHttpApi httpApi = new UserHttpApi();
    private CountryCodePickerPopWin countryPicker = null;
    public static String AREA_COUNTRY_KEY = "AREA_COUNTTRY";
    public static String AREA_CODE_KEY = "AREA_CODE";
    /**
     * Holds digits only, with no "+", and starts as "86"; the picker callback and onActivityResult
     * replace it.
     */
    private String areaCode = "86";
    private String areaName;

    // Limits the input length (including formatting spaces) by area code
    private void setPhoneLengthFilter(String areaCode) {
        // A switch on a String throws NullPointerException for null, so areaCode must never be
        // null here; the picker always passes a concatenated, non-null string.
        switch (areaCode) {
            case malaysiaCode:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            case chinaCode:
            case philippinesCode:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case cambodiaCode:
            case hongKongCode:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            // Any area code not among the five constants gets the widest limit, 22 characters.
            default:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                break;
        }
    }


    /**
     * Runs from both text watchers on the raw text, so formatting spaces count as content; whether
     * the number and code are valid is only checked on click.
     */
    private void updateSubmitState() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        } else {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        }
    }

    private void showCountryPicker() {
        CountryCodePickerPopWin.Builder builder = new CountryCodePickerPopWin.Builder(this,
                new CountryCodePickerPopWin.OnCodePickedListener() {
                    @Override
                    public void onCodePicked(UserAreaNo country) {
                        // Concatenating with "" gives the string form the filter switch and
                        // validation expect, e.g. a picked code 63 becomes "63".
                        areaCode = country.getStateCode() + "";
                        setPhoneLengthFilter(areaCode);
                        areaNameView.setText(country.getZhName());
                        areaCodeView.setText("+" + areaCode);
                        // The field is cleared after the new limit is set, because old digits may
                        // not fit the new country's length; this also fires the watcher, which
                        // disables submit.
                        phoneEdit.setText("");
                    }
                }).colorCancel(ContextCompat.getColor(this,
                        R.color.grey_99)).colorConfirm(ContextCompat.getColor(this,
                        R.color.color_ff3683FF)).textConfirm(getString(R.string.ed)).textCancel(getString(R.string.ef));
        countryPicker = builder.cancelable(false).build();
    }

    private void verifyAndSendCode() {
        // Formatting inserts spaces while typing, so they are stripped before comparing and
        // sending.
        mobile = phoneEdit.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(AppUtils.getString(R.string.wa));
            return;
        }
        // Compares against the raw number from the intent, so re-entering the current number is
        // rejected before any request is made.
        if (mobile.equals(originalMobile)) {
            ToastUtils.showShort(AppUtils.getString(R.string.wu));
            return;
        }
        boolean isMatch = FormatUtil.isValidMobile(areaCode, phoneEdit.getText().toString().replace(" ", ""));
        if (!isMatch) {
            ToastUtils.showShort(getString(R.string.pr));
            return;
        }
        // When geeUtils exists, the countdown and code request start only in its
        // GeeListener.onSuccess after verification; otherwise they start here directly.
        if (geeUtils != null) {
            geeUtils.verify();
        } else {
            // The countdown starts before the request; sendAuthCode's failure callback cancels it.
            loginUtils.startCountDown(sendCodeView, phoneEdit, getResources());
            sendAuthCode(mobile);
        }
    }

    /**
     * Checks run in order (empty number, code format, number format) and the first failure shows a
     * tip and stops; unlike verifyAndSendCode, this does not compare against the original number.
     */
    private void submitChange() {
        mobile = phoneEdit.getText().toString().replace(" ", "");
        verifyCode = codeEdit.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(mobile)) {
            loginUtils.showTip(getLayoutInflater(), AppUtils.getString(R.string.pu), R.mipmap.k);
            return;
        }
        if (!FormatUtil.isValidCode(verifyCode)) {
            loginUtils.showTip(getLayoutInflater(), AppUtils.getString(R.string.mg), R.mipmap.k);
            return;
        }
        boolean isMatch = FormatUtil.isValidMobile(areaCode, mobile);
        if (!isMatch) {
            loginUtils.showTip(getLayoutInflater(), getString(R.string.pr), R.mipmap.k);
            return;
        }

        changeMobile(mobile, verifyCode);
    }

    /**
     * initData reads the UserInfo back with getSerializableExtra under the same "info" key.
     */
    public static void start(Activity from, UserInfo info) {
        Intent intent = new Intent(from, SusWDetailActivity.class);
        intent.putExtra("info", info);
        from.startActivity(intent);
    }

    // Replaces characters at positions 3..6 with '*'
    public String maskMobile(String phone) {
        // Strings of six characters or fewer come back unchanged; "13812345678" becomes
        // "138****5678", and a seven-character "1234567" becomes "123****".
        if (TextUtils.isEmpty(phone) || phone.length() <= 6) {
            return phone;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (i >= 3 && i <= 6) {
                sb.append('*');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Called after the server accepts the code; failure shows the message and closes without
     * touching the cached user or posting the update event.
     */
    public void refreshUserInfo() {
        httpApi.getCurrentUserInfo(new LifecycleCallback<UserInfo>(this) {

            @Override
            public void onSuccess(UserInfo data) {
                onChangeSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
                hideDialogLoading();
                finish();
            }
        });
    }

    public void sendAuthCode(String phone) {
        // Sends the current areaCode together with the fixed value "3".
        httpApi.getAuthCode(phone, areaCode, "3", new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String msg) {
                // Falls back to a local string when the server message is empty, and cancels the
                // countdown so the send button can be used again.
                showToastMsgShort(TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.h3) : msg);
                loginUtils.cancelCountDown();
            }

            @Override
            public void onSuccess(String data) {
                showToastMsgShort(AppUtils.getString(R.string.w5));
            }
        });
    }

    public void changeMobile(String phone, String code) {
        httpApi.verifyPhoneCode(phone, code, areaCode, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String msg) {
                // isFinishing guards keep a closing screen from showing tips or starting the
                // user-info reload.
                if (!isFinishing()) {
                    showError(msg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (!isFinishing()) {
                    refreshUserInfo();
                }
            }

        });
    }

    public void showError(String msg) {
        UserLoginUtils.Companion.getInstance().showTip(getLayouInflater(), msg, R.mipmap.k);
    }

    /**
     * Stores the entered mobile field rather than a number from data, while the area number comes
     * from the server response; when no user is cached, only the event and finish happen.
     */
    public void onChangeSuccess(UserInfo data) {
        showToastMsgShort(getString(R.string.my));
        UserInfo info = LoginManager.getUserInfo();
        if (info != null) {
            info.setMobile(mobile);
            info.setAreaNo(data.getAreaNo());
            LoginManager.setUserInfo(info);
        }

        // Posts update kind 2 with the new number for subscribers of "KEY_UpdateUserInfo".
        LiveEventBus.get("KEY_UpdateUserInfo")
                .post(new UpdateUserInfo(2, mobile, "", "", "", ""));
        finish();
    }

    @Override
    protected void bindEvent() {
        submitButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        areaCodeView.setOnClickListener(this);
        areaNameView.setOnClickListener(this);
        // When the phone field loses focus with an invalid number, it turns the text a warning
        // color and shows a toast; gaining focus restores the skin text color.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    boolean isMatch = FormatUtil.isValidMobile(areaCode, phoneEdit.getText().toString().replaceAll(" ", ""));
                    if (!isMatch) {
                        phoneEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.colo_67B6FF));
                        ToastUtils.show(SusWDetailActivity.this, AppUtils.getString(R.string.pu), 3);

                    }
                } else {
                    phoneEdit.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                }
            }
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only title-bar action 2 closes the screen; other actions are ignored.
                if (action == 2) {
                    finish();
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
        return R.layout.ek7;
    }

    @Override
    protected void initData() {
        // Builds the display text, e.g. areaNo "86" and mobile "13812345678" give "+86
        // 138****5678"; an empty areaNo leaves a leading space before the masked number.
        UserInfo info = (UserInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            String mobile = DefaultV.orEmpty(info.getMobile());
            String areaNo = DefaultV.orEmpty(info.getAreaNo());
            if (!TextUtils.isEmpty(areaNo) && !areaNo.contains("+")) {
                areaNo = "+" + areaNo;
            }
            mobile = areaNo + " " + maskMobile(mobile);
            mobileItem.setRightString(mobile);

            // Keeps the raw, unmasked value for the comparison in verifyAndSendCode.
            originalMobile = info.getMobile();
        }

    }

    @Override
    protected void initView() {
        submitButton = findViewById(R.id.tub);
        sendCodeView = findViewById(R.id.tud);
        titleBar = findViewById(R.id.rm);
        mobileItem = findViewById(R.id.t7v);
        phoneEdit = findViewById(R.id.t72);
        codeEdit = findViewById(R.id.r15);
        containerLayout = findViewById(R.id.r1m);
        areaCodeView = findViewById(R.id.r13);
        areaNameView = findViewById(R.id.e8q);
        // After formatting, validation runs only once FormatUtil reports the number complete, so
        // partial input keeps the normal color and shows no toast.
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                FormatUtil.formatMobileInput(phoneEdit, s, start, before);
                boolean isChive = FormatUtil.isInputComplete(areaCode, phoneEdit.getText().toString().replaceAll(" ", ""));
                if (isChive) {
                    boolean isMatch = FormatUtil.isValidMobile(areaCode, phoneEdit.getText().toString().replaceAll(" ", ""));
                    if (!isMatch) {
                        phoneEdit.setTextColor(ContextCompat.getColor(SusWDetailActivity.this, R.color.color_ff5d5d));
                        ToastUtils.showShort(AppUtils.getString(R.string.pu));
                    } else {
                        phoneEdit.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                    }
                } else {
                    phoneEdit.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                }
                updateSubmitState();
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Builds the picker here so processClick can show it when either area view is tapped.
        showCountryPicker();
        // Created once; only its onSuccess starts the countdown and sends the code, using the
        // mobile value stored by verifyAndSendCode just before verify().
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {

                @Override
                public void onSuccess() {
                    loginUtils.startCountDown(sendCodeView, phoneEdit, getResources());
                    sendAuthCode(mobile);
                }

                @Override
                public void onFailed(int error_code, String error_msg) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 is handled; an exception while reading the extras is printed, and
        // whatever fields were set before it keep their new values.
        if (requestCode == 1001) {
            if (null != data) {
                try {
                    ArrayList<Integer> code = data.getIntegerArrayListExtra(AREA_CODE_KEY);
                    areaName = data.getStringExtra(AREA_COUNTRY_KEY);
                    areaCode = code + "";
                    areaCodeView.setText("+" + areaCode);
                    areaNameView.setText(areaName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the verification UI can adapt.
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the verification helper when the screen is destroyed.
        if (geeUtils != null) {
            geeUtils.destroy();
        }
    }

    @Override
    protected void processClick(View v) {
        // Dispatches by view id: send and submit vibrate first, and both area views open the same
        // picker anchored at the bottom.
        if (v.getId() == R.id.tud) {
            VibratorManager.INSTANCE.vibrate();
            verifyAndSendCode();
        } else if (v.getId() == R.id.tub) {
            VibratorManager.INSTANCE.vibrate();
            submitChange();
        } else if (v.getId() == R.id.r13 || v.getId() == R.id.e8q) {
            countryPicker.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }
}
