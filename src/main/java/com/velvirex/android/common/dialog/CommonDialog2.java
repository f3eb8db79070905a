/*
 * Shows the same title, message and two-button confirm dialog on the same layout, but without
 * vibration, and with message sizing that grows with the text. Button taps only forward to the
 * SureOrCancelListener and never dismiss the dialog. setSureText must be called after onCreate has
 * looked up the confirm button. The layout, window setup and initView all run in onCreate inside a
 * try block that prints any failure.
 */
package com.velvirex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.R;

public class CommonDialog2 extends Dialog {

    private Context context;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView sureButton;
    private String title;
    private String content;
    private CommonDialog2.SureOrCancelListener listener;
    /**
     * When true, the cancel button is hidden and gets no click handler.
     */
    private boolean hideCancel;

    public CommonDialog2(@NonNull Context context, String title, String content) {
        this(context, title, content, false);
    }

    public CommonDialog2(@NonNull Context context, String title, String content, boolean hideCancel) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.hideCancel = hideCancel;
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.ly);
        TextPaint tp = titleView.getPaint();
        tp.setFakeBoldText(true);
        contentView = (TextView) findViewById(R.id.lf);
        cancelButton = (TextView) findViewById(R.id.ld);
        sureButton = (TextView) findViewById(R.id.lj);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.dp_25);
            // Without a title, the message height wraps its text instead of being fixed, so long
            // messages can grow taller.
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(layoutParams);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } else {
            titleView.setText(title);
        }
        // This minimum applies with or without a title, so the message area is at least 56dp tall.
        // For example, at density 2 it is at least 112 px.
        contentView.setMinHeight((int) getContext().getResources().getDimension(R.dimen.dp_56));
        contentView.setText(content);
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setOnClickListener(this::onCancelClick);
        }
        sureButton.setOnClickListener(this::onSureClick);
    }

    /**
     * Only notifies the listener. Closing the dialog is left to it.
     */
    private void onCancelClick(View view) {
        if (listener != null) {
            listener.cancel();
        }
    }

    private void onSureClick(View view) {
        if (listener != null) {
            listener.sure();
        }
    }

    public void setSureOrCancelListener(CommonDialog2.SureOrCancelListener listener) {
        this.listener = listener;
    }

    public void setSureText(String text) {
        // sureButton is assigned only in initView, so calling this before the dialog has been
        // shown throws a NullPointerException.
        sureButton.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ej);

        try {
            // Touching outside does not close the dialog.
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);

            initView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }
}
