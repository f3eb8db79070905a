/*
 * Builds a confirm dialog entirely in code: a white vertical panel with a title, the message and a
 * row of two equal-width buttons, centered at four fifths of the screen width. The views are
 * created in onCreate, so the protected view fields stay null until the dialog is first shown or
 * created. A click goes to the listener when one is set; otherwise the dialog just closes. When a
 * listener is set, closing the dialog is up to the listener.
 */
package com.velvirex.android.ltty1.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 提示弹窗：标题、内容，下面“取消”“确定”两个按钮，点击交给 SureOrCancelListener。
 * 子类可在 onCreate 之后调整 titleView、buttonView（取消按钮）的显示。
 */
public class ComInfoDialog extends Dialog {

    /**
     * 确定 / 取消
     */
    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }

    /**
     * These four fields are null until onCreate runs.
     */
    protected TextView titleView;
    protected TextView contentView;
    /**
     * The cancel button. Both buttons share the row by weight, so setting this one to GONE lets
     * sureView take the whole row.
     */
    protected View buttonView;
    protected TextView sureView;

    /**
     * A null message is shown as empty text.
     */
    private final String content;
    private SureOrCancelListener sureOrCancelListener;

    public ComInfoDialog(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        titleView = newText("提示", 17);
        root.addView(titleView);
        contentView = newText(content == null ? "" : content, 15);
        root.addView(contentView);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = newText("取消", 15);
        sureView = newText("确定", 15);
        // Width 0 with weight 1 on each button splits the row into two equal halves.
        row.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(sureView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(row);
        buttonView = cancel;

        // With a listener set, the dialog does not dismiss itself, so the listener must call
        // dismiss, as the image-delete confirmation does.
        cancel.setOnClickListener(v -> {
            if (sureOrCancelListener != null) {
                sureOrCancelListener.cancel();
            } else {
                dismiss();
            }
        });
        sureView.setOnClickListener(v -> {
            if (sureOrCancelListener != null) {
                sureOrCancelListener.sure();
            } else {
                dismiss();
            }
        });
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the white panel visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            // Multiplies before dividing in integers; a 1080 px wide screen gives a width of 864
            // px.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView newText(String text, float sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        int padding = dp(8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Converts dp to pixels and truncates; at density 3.0, dp(16) gives 48.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.sureOrCancelListener = listener;
    }

    /**
     * Same effect as setSureOrCancelListener.
     */
    public void setListener(SureOrCancelListener listener) {
        setSureOrCancelListener(listener);
    }
}
