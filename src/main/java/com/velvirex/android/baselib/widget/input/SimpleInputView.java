/*
 * A horizontal bar of an EditText and a "发送" label built in code; the label's click and the
 * keyboard's send action both call one send method, which trims the text and passes it on only
 * when non-empty. Sending never clears the input: clearInput or reset does that, and reset also
 * drops focus and hides the keyboard.
 */
package com.velvirex.android.baselib.widget.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.utils.SoftInputUtils;

/**
 * 评论输入条: an input and a send button; send (or the keyboard's send key) hands the trimmed,
 * non-empty text to the listener. The screen clears the input once the text is sent.
 */
public class SimpleInputView extends LinearLayout {

    /**
     * The text to send.
     */
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText input;
    private OnSendListener sendListener;

    public SimpleInputView(Context context) {
        this(context, null);
    }

    public SimpleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp in pixels for the sides, half of it above and below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        input = new EditText(context);
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Single-line lets the keyboard offer the send action set above rather than a new line.
        input.setSingleLine(true);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                // Other actions return false and keep their default handling.
                return true;
            }
            return false;
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView sendView = new TextView(context);
        sendView.setText("发送");
        // No end padding, since the bar's own padding already covers that side.
        sendView.setPadding(pad, pad / 2, 0, pad / 2);
        sendView.setOnClickListener(v -> send());
        addView(sendView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void send() {
        // Whitespace-only input trims to empty and is not sent.
        String text = input.getText() == null ? "" : input.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && sendListener != null) {
            sendListener.onSend(text);
        }
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    public void clearInput() {
        input.setText("");
    }

    /**
     * Empty input, keyboard closed.
     */
    public void reset() {
        clearInput();
        input.clearFocus();
        SoftInputUtils.hideSoftInput(getContext());
    }

    public void showKeyboard() {
        SoftInputUtils.showSoftInput(input);
    }
}
