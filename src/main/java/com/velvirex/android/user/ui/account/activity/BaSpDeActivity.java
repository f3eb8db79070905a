/*
 * Lets the user change their nickname. At startup the nickname from the "info" extra is shown, and
 * the server is asked whether a change is allowed. If it is not allowed and a prompt comes back,
 * the input, divider and save button are hidden and the prompt is shown as a hint. Tapping save
 * checks the text locally, then either submits it directly or runs the permission check again with
 * submit-after set. On success the name is stored in the cached login info and posted on the
 * "KEY_UpdateUserInfo" bus, and the page closes.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.FormatUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.SuperTextView;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UpdateUserInfo;
import com.velvirex.android.user.data.UserNameAlterData;
import com.velvirex.android.user.service.UserHttpApi;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class BaSpDeActivity extends SystemBarActivity {

    private UserHttpApi userApi = new UserHttpApi();
    /**
     * Text captured at the last save tap. updateNickname's caller and onUpdateSuccess both read
     * it, so every submit path must set it first.
     */
    private String newNickname = "";

    /**
     * Name currently on the server. Input equal to it is rejected as unchanged, and it is replaced
     * after a successful update.
     */
    private String oldNickname = "";
    private CommonTitleBar titleBar;
    private TextView hintText;
    private View divider;
    /**
     * Set once the server has said a change is not allowed and its prompt is on screen; from then
     * on save submits without checking again. A failed check resets it.
     */
    private boolean promptShown = false;
    /**
     * True until the first check response arrives, success or failure; onFailed reads it before
     * clearing it.
     */
    private boolean checkPending = true;


    @Override
    public int getLayoutId() {
        return R.layout.eku;
    }

    @Override
    protected void initView() {
        saveButton = findViewById(R.id.tub);
        nicknameInput = findViewById(R.id.t7r);
        divider = findViewById(R.id.t71);
        hintText = findViewById(R.id.t7z);
        nicknameItem = findViewById(R.id.t7n);
        nicknameItem.getRightTextView().setSingleLine(true);
        nicknameItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
        titleBar = findViewById(R.id.rm);

    }

    @Override
    protected void initData() {
        // Written by start(). Without it, oldNickname stays empty and the row shows no current
        // name; any exception from the getters is only printed.
        UserInfo mUserInfo = (UserInfo) getIntent().getSerializableExtra("info");
        if (mUserInfo != null) {
            try {
                oldNickname = mUserInfo.getNickName();
                nicknameItem.setRightString(oldNickname);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Startup check with submit off, so it can only hide the editing views or do nothing.
        checkNicknameAlter(false);
    }

    @Override
    protected void bindEvent() {
        saveButton.setOnClickListener(this);
        titleBar.setListener((v, action, key) -> {
            if (action == 2) {
                finish();
            }
        });
        nicknameInput.addTextChangedListener(lengthLimitWatcher);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.tub) {
            VibratorManager.INSTANCE.vibrate();
            // Checks run in this order and stop at the first failure: format gives a hint, length
            // outside 2..24 by FormatUtil.getCharLength gives a toast, an unchanged name gives a
            // hint. For example, a one-unit name shows R.string.m0 and sends nothing.
            newNickname = nicknameInput.getText().toString();
            if (!FormatUtil.isValidNickname(newNickname)) {
                showHint(getString(R.string.m7));
                return;
            }
            int len = FormatUtil.getCharLength(newNickname);
            if (len > 24 || len < 2) {
                showToastMsgShort(getString(R.string.m0));
                return;
            }
            if (oldNickname.equals(newNickname)) {
                showHint(AppUtils.getString(R.string.w9));
                return;
            }
            if (promptShown) {
                updateNickname(newNickname);
            } else {
                checkNicknameAlter(true);
            }
        }
    }

    /**
     * Asks the server whether the nickname may change; when submitAfterCheck is true and no
     * blocking prompt is returned, it submits newNickname.
     */
    private void checkNicknameAlter(final boolean submitAfterCheck) {
        userApi.getUserNameAlter(new LifecycleCallback<UserNameAlterData>(this) {
            @Override
            public void onSuccess(UserNameAlterData data) {
                checkPending = false;
                // updatedNickname true 可修改,false 不可修改
                if (data != null && !data.isUpdatedNickname()
                        && !TextUtils.isEmpty(data.getUpdateNicknamePrompt())) {
                    // Views are hidden only when the change is disallowed and the prompt is
                    // non-empty. A disallowed answer with an empty prompt falls through, and with
                    // submitAfterCheck it still submits.
                    saveButton.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    nicknameInput.setVisibility(View.GONE);
                    showHint(data.getUpdateNicknamePrompt());
                    promptShown = true;
                } else if (submitAfterCheck) {
                    updateNickname(newNickname);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                promptShown = false;
                // A hint appears only when this was not the startup check. The server message is
                // shown, or a default when it gave none.
                if (!isFinishing() && !checkPending) {
                    String defaultMsg = AppUtils.getString(R.string.h3);
                    showHint("*" + (TextUtils.isEmpty(errorMsg) ? defaultMsg : errorMsg));
                }
                checkPending = false;
            }
        });
    }

    /**
     * Colours the hint in three ways. If the text has a full-width colon, everything up to and
     * including it is grey and the rest uses the theme colour. Otherwise, if the text is longer
     * than 10 characters and its last 10 parse strictly as yyyy/MM/dd, the prefix is grey and that
     * tail uses the theme colour. Any other text, including text of exactly 10 characters, is red.
     */
    private void showHint(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text.contains("：")) {
            int colonIndex = text.indexOf("：");
            builder.append(TextTinter.tint(text.substring(0, colonIndex + 1), ContextCompat.getColor(mContext, R.color.color_a5a5a5)));
            builder.append(TextTinter.tint(text.substring(colonIndex + 1), ContextCompat.getColor(mContext, R.color.color_theme_color)));
        } else if (text.length() > 10) {
            String possibleDate = text.substring(text.length() - 10);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            try {
                // Strict parsing makes impossible values such as month 13 fail, so that text goes
                // to the red branch.
                sdf.setLenient(false);
                sdf.parse(possibleDate);
                builder.append(TextTinter.tint(text.substring(0, text.length() - 10), ContextCompat.getColor(mContext, R.color.color_a5a5a5)));
                builder.append(TextTinter.tint(possibleDate, ContextCompat.getColor(mContext, R.color.color_theme_color)));
            } catch (Exception e) {
                builder.append(TextTinter.tint(text, ContextCompat.getColor(mContext, R.color.color_ff5d5d)));
                e.printStackTrace();
            }
        } else {
            builder.append(TextTinter.tint(text, ContextCompat.getColor(mContext, R.color.color_ff5d5d)));
        }
        hintText.setText(builder);
    }



    private CommonEditText nicknameInput;
    private Button saveButton;
    private SuperTextView nicknameItem;


    private TextWatcher lengthLimitWatcher = new TextWatcher() {

        private int editStart;

        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit clears the previous hint and sets the save button's enabled state and
            // opacity from emptiness.
            hintText.setText("");
            saveButton.setEnabled(!TextUtils.isEmpty(s));
            if (TextUtils.isEmpty(s)) {
                saveButton.setAlpha(0.5f);
            } else {
                saveButton.setAlpha(1.0f);
            }

            // The loop deletes the character just before the cursor and moves the cursor back
            // until the length is 24 units or less. The listener is removed during the loop so
            // that s.delete does not call this method again.
            editStart = nicknameInput.getSelectionStart();
            editEnd = nicknameInput.getSelectionEnd();
            nicknameInput.removeTextChangedListener(lengthLimitWatcher);
            while (FormatUtil.getCharLength(s.toString()) > 24) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            nicknameInput.addTextChangedListener(lengthLimitWatcher);
        }
    };

    /**
     * Puts the user info under "info", which initData reads.
     */
    public static void start(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, BaSpDeActivity.class);
        intent.putExtra("info", userInfo);
        activity.startActivity(intent);
    }

    /**
     * Sends the new name under the "nickName" key while a loading dialog is shown. The result is
     * applied only if the page is not finishing, and a failure is shown as a hint prefixed with
     * "*".
     */
    public void updateNickname(final String newName) {
        showDialogLoading(AppUtils.getString(R.string.w0));
        Map<String, String> map = new HashMap<>();
        map.put("nickName", newName);
        userApi.getUserStringQuery(map, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                if (!BaSpDeActivity.this.isFinishing()) {
                    BaSpDeActivity.this.hideDialogLoading();
                    BaSpDeActivity.this.onUpdateSuccess();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                String defaultMsg = AppUtils.getString(R.string.h3);
                String showMsg = TextUtils.isEmpty(errorMsg) ? defaultMsg : errorMsg;
                if (!BaSpDeActivity.this.isFinishing()) {
                    BaSpDeActivity.this.hideDialogLoading();
                    showHint("*" + showMsg);
                }
            }
        });
    }

    /**
     * Updates oldNickname, saves the cached user info back through LoginManager and posts an
     * UpdateUserInfo built with 1 and the new name before closing.
     */
    public void onUpdateSuccess() {
        showToastMsgShort(getString(R.string.my));
        oldNickname = newNickname;
        UserInfo localInfo = LoginManager.getUserInfo();
        if (localInfo != null) {
            localInfo.setNickName(newNickname);
            LoginManager.setUserInfo(localInfo);
        }
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(1, "", "", newNickname, "", ""));
        finish();
    }

    /**
     * Holds null until initView has found the bar.
     */
    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }
}
