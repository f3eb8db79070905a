/*
 * Shows a centered, full-width message with a close icon and a confirm button. A tap on the close
 * icon calls the listener's cancel, and a tap on the confirm button calls sure. Neither tap
 * dismisses the dialog, so whoever sets the listener decides when to close it. Touching outside
 * does nothing, and setup failures in onCreate are printed rather than thrown.
 */
package com.velvirex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.R;

public class CommonPaySuccessDialog extends Dialog {

    private TextView contentView;
    private ImageView closeImage;
    private TextView sureButton;
    private String content;
    private SureOrCancelListener listener;

    public CommonPaySuccessDialog(@NonNull Context context, String content) {
        super(context, R.style.common_dialog);
        // The message is only stored here. initView writes it into the view during onCreate.
        this.content = content;
    }

    private void initView() {
        contentView = (TextView) findViewById(R.id.lf);
        closeImage = (ImageView) findViewById(R.id.lb);
        sureButton = (TextView) findViewById(R.id.lj);
        contentView.setText(content);
        // The close icon counts as cancel.
        closeImage.setOnClickListener(this::onCancelClick);
        sureButton.setOnClickListener(this::onSureClick);
    }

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

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.eb);

        try {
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
