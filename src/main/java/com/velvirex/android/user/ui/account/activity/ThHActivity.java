/*
 * Runs the screen for setting a new password, launched for result 1100 with a UserInfo and an area
 * number. On confirm it validates both fields, fetches the user detail to get a tk, and calls
 * updatePassword with the intent user's mobile. refreshUserAndFinish then reloads the current
 * user, stores it with the passed area number, broadcasts login and avatar events, and finishes
 * with RESULT_OK. Back and skip also end with RESULT_OK and, like both password-change callbacks,
 * post update kind 6.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.PasswordEditText;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.FormatUtil;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UpdateUserInfo;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.utils.UserLoginUtils;

public class ThHActivity extends SystemBarActivity {
    private ImageView skipView;
    private PasswordEditText passwordEdit;
    private PasswordEditText confirmEdit;
    private Button confirmButton;
    private UserInfo userInfo;
    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * Created on the thread that constructs the activity; refreshUserAndFinish uses it to delay
     * closing by one second.
     */
    Handler handler = new Handler();
    /**
     * Replaces the area number on the freshly loaded user before it is cached.
     */
    private String areaNo;

    private void changePassword(String mobile, String newPassword, String tk) {
        httpApi.updatePassword(mobile, newPassword, tk, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    hideDialogLoading();
                }
                LiveEventBus.get("KEY_UpdateUserInfo")
                        .post(new UpdateUserInfo(6, "", "", "", "", ""));
                // A failure callback carrying code 200 takes the success path (success toast,
                // refresh, finish); any other code shows the server message or a fallback and
                // leaves the screen open.
                boolean isSuccess = code == 200;
                if (isSuccess) {
                    msg = AppUtils.getString(R.string.w3);
                    showToastMsgShort(msg);
                    refreshUserAndFinish();
                } else {
                    String defMsg = TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.w8) : msg;
                    showToastMsgShort(defMsg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (!isFinishing()) {
                    hideDialogLoading();
                }
                LiveEventBus.get("KEY_UpdateUserInfo")
                        .post(new UpdateUserInfo(6, "", "", "", "", ""));
                String defMsg = AppUtils.getString(R.string.w3);
                showToastMsgShort(defMsg);
                refreshUserAndFinish();
            }
        });
    }

    /**
     * Rejects empty input, fewer than 6 characters, or text FormatUtil refuses, before checking
     * that both fields match; "abc12" fails on length before the pattern is consulted.
     */
    private boolean isPasswordValid(String password, String confirmPassword) {
        if (TextUtils.isEmpty(password) || password.length() < 6 || !FormatUtil.isValidPassword(password)) {
            UserLoginUtils.Companion.getInstance().showTip(getLayouInflater(), getString(R.string.pv), R.mipmap.k);
            return false;
        }


        if (!password.equals(confirmPassword)) {
            UserLoginUtils.Companion.getInstance().showTip(getLayouInflater(), getString(R.string.p1), R.mipmap.k);
            return false;
        }

        return true;
    }

    /**
     * The loading dialog appears first, and the requests run only when the intent carried user
     * info.
     */
    private void requestPasswordChange(String newPassword) {
        showDialogLoading("提交中…");
        if (userInfo != null) {
            httpApi.getUserDetail(new LifecycleCallback<UserInfo>(this) {

                @Override
                public void onSuccess(UserInfo data) {
                    // The mobile comes from the intent user and the tk from the fresh detail
                    // response, so a password change always needs this request to succeed first.
                    changePassword(userInfo.getMobile(), newPassword, data.getTk());
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (!isFinishing()) {
                        hideDialogLoading();
                    }
                    String defMsg = TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.w8) : msg;
                    showToastMsgShort(defMsg);
                }
            });
        }
    }

    /**
     * Every exit path in this screen (back, skip, success and refresh failure) sets RESULT_OK for
     * the caller's request 1100.
     */
    public static void start(Activity from, UserInfo info, String areaNo) {
        Intent intent = new Intent(from, ThHActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("areaNo", areaNo);
        from.startActivityForResult(intent, 1100);
    }

    public void refreshUserAndFinish() {

        httpApi.getCurrentUserInfo(new LifecycleCallback<UserInfo>(this) {

            @Override
            public void onSuccess(UserInfo data) {
                data.setAreaNo(areaNo);
                LoginManager.setUserInfo(data);
                LiveEventBus.get("KEY_UserLoginSuccess").post(data);
                LiveEventBus.get("KEY_UserUpdateAvatar").post(data.getImg());
                // Closes one second after caching and broadcasting, hiding the loading dialog only
                // if the screen isn't already finishing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            hideDialogLoading();
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed reload still returns RESULT_OK and closes, leaving the cached user
                // unchanged.
                ToastUtils.showShort(msg);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void bindEvent() {
        // Skip posts the same update event and reloads the user without changing the password.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEventBus.get("KEY_UpdateUserInfo")
                        .post(new UpdateUserInfo(6, "", "", "", "", ""));
                refreshUserAndFinish();
            }
        });
        confirmButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ekh;
    }

    @Override
    protected void initData() {
        userInfo = (UserInfo) getIntent().getSerializableExtra("info");
        areaNo = getIntent().getStringExtra("areaNo");
    }

    @Override
    protected void initImmersionBar() {
        // Night mode uses light status-bar icons and a fixed navigation color; day mode uses dark
        // icons and the default navigation color.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarColor(getNavigationBarColor()).init();
        }
    }

    @Override
    protected void initView() {
        skipView = findViewById(R.id.t7o);
        passwordEdit = findViewById(R.id.t7k);
        confirmEdit = findViewById(R.id.t7s);
        confirmButton = findViewById(R.id.tub);
    }

    @Override
    public void onBackPressed() {
        // Back posts update kind 6 and sets RESULT_OK before closing, so the caller sees success
        // even without a change.
        LiveEventBus.get("KEY_UpdateUserInfo")
                .post(new UpdateUserInfo(6, "", "", "", "", ""));
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void processClick(View v) {
        // Only the confirm button is handled; the text is not trimmed, so spaces count toward
        // length and matching.
        if (v.getId() == R.id.tub) {
            String password = passwordEdit.getText().toString();
            String confirm = confirmEdit.getText().toString();
            if (!isPasswordValid(password, confirm)) {
                return;
            }
            requestPasswordChange(password);
        }
    }

}
