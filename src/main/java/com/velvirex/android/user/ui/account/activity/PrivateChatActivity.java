/*
 * Lets a signed-in user confirm account cancellation with a code sent to their stored phone
 * number. initVM reads the mobile and area number, and initView shows them and builds a
 * verification helper. Tapping the send-code text runs that helper; its success asks the view
 * model for a code, and unregisterResult reports the outcome and starts a countdown. Once the code
 * has six or more characters and the user accepts a confirmation dialog, the code is submitted. A
 * successful authCodeResult calls viewModel.unregister() and switches to the first main tab.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.dialog.CommonDialog2;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.DigitUtil;
import com.velvirex.android.common.utils.NavigationUtils;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.gee.Gee4Utils;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.activity.vm.UnregisterVM;
import com.velvirex.android.user.utils.UserLoginUtils;

public class PrivateChatActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private TextView phoneText;
    private Button submitButton;
    private CommonEditText codeInput;
    private TextView sendCodeText;
    private UserLoginUtils loginUtils;
    private UnregisterVM viewModel;

    private String mobile;
    private String areaNo;
    private Gee4Utils gee4Utils;

    @Override
    public int getLayoutId() {
        return R.layout.ep4;
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public void initVM() {
        // The mobile and area number are taken from the logged-in user, if there is one, and run
        // through DefaultV.notNull in every case, because initView concatenates them into the
        // phone label.
        viewModel = getViewModel(UnregisterVM.class);
        UserInfo userInfo = LoginManager.getUserInfo();
        if (null != userInfo) {
            mobile = userInfo.getMobile();
            areaNo = userInfo.getAreaNo();
        }
        mobile = DefaultV.notNull(mobile);
        areaNo = DefaultV.notNull(areaNo);
    }

    @Override
    protected void initView() {
        loginUtils = new UserLoginUtils();
        titleBar = findViewById(R.id.rm);
        // Only title-bar action 2 is handled; it closes the screen, and every other action is
        // ignored.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });


        submitButton = findViewById(R.id.tub);
        // Submit starts disabled and is enabled only by the code-input watcher further down, once
        // six or more characters are present.
        submitButton.setEnabled(false);
        sendCodeText = findViewById(R.id.tud);
        codeInput = findViewById(R.id.r15);
        phoneText = findViewById(R.id.t7u);
        // The label is "+" then the area number, a space, and the mobile as formatted by
        // DigitUtil, for example "+86 " followed by the formatted number.
        phoneText.setText("+" + areaNo + " " + DigitUtil.formatPhone(mobile));

        // The helper is created once per activity instance, and its onSuccess is the only path
        // from it to requestUnregisterCode. It is released in onDestroy and told about
        // configuration changes in onConfigurationChanged.
        if (gee4Utils == null) {
            gee4Utils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    viewModel.requestUnregisterCode(mobile, areaNo);
                }

                @Override
                public void onFailed(int code, String message) {

                }
            });
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        /**
         * 提交
         */
        submitButton.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own last-click time, so the submit and send-code debounces
            // do not affect each other.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                long currentTime = System.currentTimeMillis();
                // Taps less than 1000 ms after the last accepted tap are dropped: with the last
                // tap at 10,000 ms, a tap at 10,400 is ignored and one at 11,000 passes, since the
                // difference of 1000 is not below 1000. If the clock reads earlier than the stored
                // time, the first condition fails and the tap is accepted. The vibration above
                // runs even for dropped taps.
                if (currentTime > lastClickTime && currentTime - lastClickTime < 1000) {
                    return;
                }

                lastClickTime = currentTime;
                if (!NetWorkUtils.isConnected()) {
                    showToastMsgLong(AppUtils.getString(R.string.h3));
                    return;
                }

                // The dialog gets an empty title and a message taken from resources. It is
                // declared final so the anonymous listener below can dismiss it.
                final Dialog confirmDialog = new CommonDialog2(PrivateChatActivity.this, "", AppUtils.getString(R.string.o0));

                ((CommonDialog2) confirmDialog).setSureOrCancelListener(new CommonDialog2.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }

                    @Override
                    public void sure() {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                            // The code is read from the input at the moment the user confirms, not
                            // when submit was tapped, and it is sent only on this path.
                            viewModel.requestUnregisterCodeByPhone(codeInput.getText().toString());
                        }
                    }
                });
                confirmDialog.show();
                ((CommonDialog2) confirmDialog).setSureText(AppUtils.getString(R.string.mj));
            }
        });

        /**
         * 发送验证码
         */
        sendCodeText.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // The same 1000 ms debounce as the submit button keeps repeated taps from
                // triggering several code requests.
                if (currentTime > lastClickTime && currentTime - lastClickTime < 1000) {
                    return;
                }

                lastClickTime = currentTime;
                if (!NetWorkUtils.isConnected()) {
                    showToastMsgLong(AppUtils.getString(R.string.h3));
                    return;
                }

                // If the helper exists, the code request waits for its success callback; otherwise
                // the request is sent straight away.
                if (gee4Utils != null) {
                    gee4Utils.verify();
                } else {
                    viewModel.requestUnregisterCode(mobile, areaNo);
                }
            }
        });

        /**
         * 注销的code
         */
        viewModel.unregisterResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (null != result) {
                    if (result.isSuccess()) {
                        showToastMsgShort(AppUtils.getString(R.string.w5));
                        loginUtils.startCountDown(sendCodeText, new EditText(PrivateChatActivity.this)
                                , getResources());
                    } else {
                        showToastMsgShort(result.getMessage());
                    }
                }
            }
        });

        /**
         * 注销结果
         */
        viewModel.authCodeResult.observe(this, new Observer<LiveDataResult<String>>() {
            // This result follows submission of the code: on success the view model performs the
            // unregister and the app jumps to the first main tab. On failure only the message is
            // shown and the user stays on this screen.
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (null != result) {
                    if (result.isSuccess()) {
                        viewModel.unregister();
                        NavigationUtils.switchMainTab(NavigationUtils.MainTab.tabFirst);
                    } else {
                        showToastMsgShort(result.getMessage());
                    }
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled state and alpha follow the same six-character test: fewer than six
                // characters give a disabled button at half opacity, and six or more give an
                // enabled, fully opaque one.
                submitButton.setEnabled(s != null && s.length() >= 6);
                if (s != null && s.length() >= 6) {
                    submitButton.setAlpha(1);
                } else {
                    submitButton.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gee4Utils != null) {
            gee4Utils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gee4Utils != null) {
            gee4Utils.destroy();
        }
    }
}
