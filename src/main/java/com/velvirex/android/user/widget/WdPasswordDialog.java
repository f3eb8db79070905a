/*
 * Builds a title-less dialog in code with a heading, a masked numeric password field and two
 * equal-width buttons. Neither button dismisses the dialog: confirm passes the field's current
 * text to onSelect, and the forgot-password button calls onCancel, which leaves dismissal and any
 * retry to the caller. The dialog never empties the field itself, and clearInput is the only way
 * to do so from outside.
 */
package com.velvirex.android.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提现时输入提现密码的弹窗。"确定"把输入的密码交给 onSelect, 是否关闭由调用方决定; "忘记密码"回调 onCancel。
 */
public class WdPasswordDialog extends Dialog {

    public interface onSelectListener {
        void onSelect(String password);

        void onCancel();
    }

    /**
     * Kept as a field because confirm reads it at click time and clearInput resets it.
     */
    private final EditText passwordInput;
    private onSelectListener listener;

    public WdPasswordDialog(Context context) {
        super(context);
        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText("请输入提现密码");
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);

        passwordInput = new EditText(context);
        // Number class with the password variation: a digit keypad and masked characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        layout.addView(passwordInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView forgetView = new TextView(context);
        forgetView.setText("忘记密码");
        forgetView.setGravity(Gravity.CENTER);
        forgetView.setPadding(padding, padding, padding, padding);
        forgetView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        TextView confirmView = new TextView(context);
        confirmView.setText("确定");
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(padding, padding, padding, padding);
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                // The text is passed on as typed, including an empty string; the dialog does no
                // length or format check.
                listener.onSelect(passwordInput.getText().toString());
            }
        });
        // Width 0 with weight 1 on both buttons splits the row in half.
        buttons.addView(forgetView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void clearInput() {
        passwordInput.setText("");
    }
}
