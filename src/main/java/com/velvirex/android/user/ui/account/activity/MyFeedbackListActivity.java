/*
 * Lets the user edit a personal description of at most 100 characters and save it to the server.
 * initView binds the views and attaches the text watcher, and initData then fills in the
 * description passed by start and records it as the saved value. While the user types, the watcher
 * clears the error, enables or dims the button, cuts the text back to 100 characters and refreshes
 * the counter. A submit click checks the text and calls submitDesc. On success the cached user
 * info is updated, an update event is posted and the screen closes.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UpdateUserInfo;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 编辑个人简介
 */
public class MyFeedbackListActivity extends SystemBarActivity {

    private TextView errorText;
    private TextView countText;
    private Button submitButton;
    private EditText inputEdit;
    static Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");
    private CommonTitleBar titleBar;
    private UserHttpApi userApi = new UserHttpApi();

    /**
     * Holds the text taken at the last submit click; onSaveSuccess copies it into savedDesc and
     * posts it in the update event.
     */
    private String desc = "";
    /**
     * The last stored description, used to reject a submit that changes nothing; initData can
     * leave it null, and processClick turns that into "".
     */
    private String savedDesc = "";

    private TextWatcher textWatcher = new TextWatcher() {

        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //先清除错误提示
            errorText.setText("");
            // The button is enabled only for non-empty text, and alpha 0.5 marks it as disabled.
            submitButton.setEnabled(!TextUtils.isEmpty(s));
            if (TextUtils.isEmpty(s)){
                submitButton.setAlpha(0.5f);
            }else {
                submitButton.setAlpha(1f);
            }
            //定义editView中的文本变量，并获取光标的起始位置，结束位置
            selectionStart = inputEdit.getSelectionStart();
            selectionEnd = inputEdit.getSelectionEnd();
            // The watcher is removed while it deletes characters so that s.delete does not call
            // afterTextChanged again; it is added back once the length is 100 or less.
            inputEdit.removeTextChangedListener(this);
            // Each pass deletes the character just before the cursor. Pasting 5 characters at the
            // end of 98 gives 103 characters with the cursor at 103, so three passes remove
            // positions 102, 101 and 100 and leave 100.
            while (s.length() > 100){
                //当长度大于100时，删除editView中的文本变量，删除的起始同起始的位置要指定，否则会报错，因此在这里将原获取的起始和结束位置自减1
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }

            inputEdit.addTextChangedListener(this);
            //更新字符长度提示
            updateCountText();
        }
    };

    private void updateCountText() {
        long length = getTextLength();
        // This works out to the length itself: 100 - (100 - 37) = 37, so the counter shows
        // "37/100".
        long bLen = 100 - (100 - length);
        countText.setText(bLen + "/100");
    }

    private long getTextLength() {
        // Returns 0 when the input view or its text is missing instead of failing.
        if (inputEdit != null && inputEdit.getText() != null){
            return  inputEdit.getText().length();
        }else {
            return 0;
        }
    }

    /**
     * The UserInfo goes in under "info", and initData reads it back with getSerializableExtra.
     */
    public static void start(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, MyFeedbackListActivity.class);
        intent.putExtra("info", userInfo);
        activity.startActivity(intent);
    }

    /**
     * Sends the text as "personalDesc" under a loading dialog; both callbacks return at once if
     * the activity is finishing, so no views are touched after it closes.
     */
    public void submitDesc(String desc){
        showDialogLoading("保存中…");
        Map<String, String> map = new HashMap<>();
        map.put("personalDesc", desc);
        userApi.getUserStringQuery(map, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();
                showError(errorMsg);
            }

            @Override
            public void onSuccess(String o) {
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();
                onSaveSuccess();
            }
        });
    }

    public void showError(String str){
        errorText.setText("*" + str);
    }

    /**
     * Stores the new text as savedDesc, writes it into the cached user from LoginManager when
     * there is one, posts it on "KEY_UpdateUserInfo" and closes the screen.
     */
    public void onSaveSuccess(){
        showToastMsgShort(getString(R.string.my));
        savedDesc = desc;
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null){
            userInfo.setPersonalDesc(savedDesc);
            LoginManager.setUserInfo(userInfo);
        }
        //通知个人资料已更新
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(7, "", "", "", "", desc));
        finish();
    }

    @Override
    protected void bindEvent() {
        // Clicks on the submit button go to this activity's own listener, and processClick handles
        // them by view id.
        submitButton.setOnClickListener(this);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                if (action == 2){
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
        return R.layout.eka;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        UserInfo userInfo = (UserInfo) intent.getSerializableExtra("info");
        if (userInfo != null){
            String str = userInfo.getPersonalDesc();
            if (!TextUtils.isEmpty(str)){
                // The cursor is moved to the end so that typing continues after the existing
                // description.
                inputEdit.setText(str);
                inputEdit.setSelection(inputEdit.getText().length());
            }
            // Set even when the description is empty or null, so an unchanged empty value is
            // rejected later too.
            savedDesc = str;
        }
        long length = getTextLength();
        // Also sets the counter when there was no prefilled text, which gives "0/100".
        countText.setText(length + "/100");
    }

    @Override
    protected void initView() {
        submitButton = (Button) findViewById(R.id.tub);
        inputEdit = (EditText) findViewById(R.id.t7c);
        countText = (TextView) findViewById(R.id.d5);
        errorText = (TextView) findViewById(R.id.t7z);
        titleBar = (CommonTitleBar) findViewById(R.id.rm);
        //增加输入变化监听
        inputEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void processClick(View clickView) {
        if (clickView.getId() == R.id.tub){
            VibratorManager.INSTANCE.vibrate();
            //提交数据
            desc = inputEdit.getText().toString();
            desc = DefaultV.orEmpty(desc);
            // The checks run in order: blank text (whitespace only counts as blank), then more
            // than 100 characters, then no change from savedDesc. Only text that passes all three
            // is sent.
            if (desc.trim().length() == 0){
                showError("简介不能为空");

            }else if (desc.length() > 100){
                showError("简介不能超过100字");
            }else {
                // A null savedDesc is turned into "" so that the equals call below cannot fail.
                if (TextUtils.isEmpty(savedDesc)){
                    savedDesc = "";
                }
                if (savedDesc.equals(desc)){
                    showError("请修改个人简介，再保存");
                }else {
                    //可以提交了
                    submitDesc(desc);
                }
            }
        }
    }
}
