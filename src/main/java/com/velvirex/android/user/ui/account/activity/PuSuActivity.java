/*
 * Lets the user edit a notice of 2 to 50 characters and save it through
 * UserHttpApi.updateRoomDesc. start passes the current text in as "AnchorDesc", and initData
 * preloads it and keeps it as the baseline. The text watcher trims input to 50 characters, updates
 * the counter and toggles the save button. processClick checks the text, including that it differs
 * from the baseline, before saving. After a successful save the new text is posted on LiveEventBus
 * under "KEY_ANCHOR_NOTICE", and the screen finishes.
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
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.utils.UserLoginUtils;

import java.util.regex.Pattern;

public class PuSuActivity extends SystemBarActivity {
    private Button saveButton;
    private CommonTitleBar titleBar;
    private EditText noticeEdit;
    private TextView countText;

    private UserHttpApi userHttpApi = new UserHttpApi();
    private String content = "";
    private String originalDesc = "";
    static Pattern CHINESE_PATTERN = Pattern.compile("[\\u4e00-\\u9fa5]");


    /**
     * Counts UTF-16 chars, the same measure used by the 50-character limit in the watcher and by
     * processClick.
     */
    private long getTextLength() {
        String editable = noticeEdit.getText().toString();
        long totalLength = editable.length();
        return totalLength;
    }

    private void updateCountText() {
        long length = getTextLength();
        long currentInput = length;
        countText.setText(currentInput + "/" + 50);
    }

    /**
     * Both extras are read back in initData under the same keys, "info" and "AnchorDesc".
     */
    public static void start(Activity context, UserInfo userInfo,String anchorDesc) {
        Intent dialogIntent = new Intent(context, PuSuActivity.class);
        dialogIntent.putExtra("info", userInfo);
        dialogIntent.putExtra("AnchorDesc", anchorDesc);
        context.startActivity(dialogIntent);
    }

    @Override
    protected void bindEvent() {
        saveButton.setOnClickListener(this);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void processClick(View view) {
        if (view.getId() == R.id.tub) {
            VibratorManager.INSTANCE.vibrate();
            content = noticeEdit.getText().toString();
            if (null == content) {
                content = "";
            }
            int length = content.length();
            // A text made only of whitespace is rejected with the same message as empty text,
            // before any length-range check.
            if (length == 0||content.trim().length() == 0) {
                showToastMsgShort(getString(R.string.mu));
                return;
            }

            // The allowed range is 2 to 50 inclusive: "a" is rejected, while "ab" and any
            // 50-character text pass.
            if (length > 50 || length < 2) {
                showToastMsgShort(getString(R.string.ma));
                return;
            }
            // The intent extra may be absent and leave originalDesc null, so it is reset to "" to
            // make the equals check below safe.
            if (TextUtils.isEmpty(originalDesc)) {
                originalDesc = "";
            }
            // Saving unchanged text is refused, so a request is sent only when the notice actually
            // differs from what was passed in.
            if (originalDesc.equals(content)) {
                showToastMsgShort("请修改公告信息，再保存");
                return;
            }
            saveNotice(content);
        }
    }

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
            saveButton.setEnabled(!TextUtils.isEmpty(s));
            if (TextUtils.isEmpty(s)) {
                saveButton.setAlpha(0.5f);
            } else {
                saveButton.setAlpha(1.0f);
            }
            selectionStart = noticeEdit.getSelectionStart();
            selectionEnd = noticeEdit.getSelectionEnd();
            // The watcher detaches itself while trimming, because each s.delete would otherwise
            // call afterTextChanged again from inside this loop.
            noticeEdit.removeTextChangedListener(textWatcher);
            // Excess text is removed just before the cursor. For example, a paste leaving 52 chars
            // with the cursor at 30 deletes index 29, then index 28, ending at 50 chars with the
            // cursor at 28. With no cursor position, the text is cut from its end.
            while (s.length() > 50) {
                if (selectionStart <= 0) {
                    selectionStart = s.length();
                    selectionEnd = s.length();
                }
                try {
                    // If a range is selected, one pass deletes from one char before the selection
                    // start to the selection end, so more than one char can go at once. Errors are
                    // printed and the loop keeps going.
                    s.delete(selectionStart - 1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            noticeEdit.addTextChangedListener(textWatcher);
            updateCountText();
        }
    };

    public void saveNotice(final String notice) {
        showDialogLoading("保存中…");
        userHttpApi.updateRoomDesc(notice, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String message) {
                // Both callbacks do nothing once the activity is finishing, so the loading dialog
                // and error tip are not touched on a closing screen.
                if (!isFinishing()) {
                    hideDialogLoading();
                    showError(message);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (!isFinishing()) {
                    hideDialogLoading();
                    // Other screens listening on "KEY_ANCHOR_NOTICE" receive the saved text before
                    // this screen closes.
                    LiveEventBus.get("KEY_ANCHOR_NOTICE").post(notice);
                    finishWithSuccess();
                }
            }
        });
    }

    public void showError(String message) {
        UserLoginUtils.Companion.getInstance().showTip(getLayouInflater(), message, R.mipmap.k);
    }

    public void finishWithSuccess() {
        showToastMsgShort(getString(R.string.mf));
        finish();
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.eky;
    }

    @Override
    protected void initData() {
        final UserInfo userInfo = getIntent().getParcelableExtra("info");
        String anchorDesc = getIntent().getStringExtra("AnchorDesc");
        // The incoming text becomes the baseline used by processClick's unchanged-text check.
        originalDesc = anchorDesc;
        if (!TextUtils.isEmpty(anchorDesc)) {
            noticeEdit.setText(anchorDesc);
            // Placing the cursor at the end means later typing is appended, and the watcher's
            // trimming acts at the end of the preloaded text.
            noticeEdit.setSelection(noticeEdit.getText().length());
        } else {
            noticeEdit.setHint("请填写公告信息");
        }
        countText.setText(getTextLength() + "/" + 50);

    }

    @Override
    protected void initView() {
        saveButton = findViewById(R.id.tub);
        noticeEdit = findViewById(R.id.t7c);
        countText = findViewById(R.id.d5);
        titleBar = findViewById(R.id.rm);
        // Attaching the watcher here, before initData sets the text, means preloaded text also
        // sets the save button state and the counter.
        noticeEdit.addTextChangedListener(textWatcher);
    }
}
