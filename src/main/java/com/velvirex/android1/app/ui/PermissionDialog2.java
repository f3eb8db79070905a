/*
 * Shows a centered, wrap-content dialog on a transparent window with one confirm button and two
 * ways to decline, a close icon and a cancel text, and forwards each tap to a
 * SureOrCancelListener. onCreate inflates the layout, sizes the window and then calls initView to
 * bind the clicks. It ignores back presses and outside touches and never dismisses itself, so the
 * listener decides when it closes.
 */
package com.velvirex.android1.app.ui;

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

import com.velvirex.android1.R;

public class PermissionDialog2 extends Dialog {

    /**
     * Looked up when a button is tapped; if it is never set, every tap is ignored.
     */
    private SureOrCancelListener mSureOrCancelListener;
    public Context context;

    /**
     * Uses the default dialog theme; the window background is made transparent later in onCreate.
     */
    public PermissionDialog2(@NonNull Context context) {
        super(context);
    }

    private void initView() {
        TextView btnOk = findViewById(R.id.e3);
        ImageView ivClose = findViewById(R.id.ep);
        TextView tvCancel = findViewById(R.id.em);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.sure();
                }
            }
        });
        // The close icon and the cancel text both report cancel, so the listener cannot tell them
        // apart.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.cancel();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.cancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l);
        // An exception anywhere here is printed and skips the rest, including initView, which
        // leaves the buttons unwired.
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            window.setBackgroundDrawableResource(R.color.transparent);
            wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
    }

    public void setSureOrCancelListener(SureOrCancelListener mSureOrCancelListener) {
        this.mSureOrCancelListener = mSureOrCancelListener;
    }

    public interface SureOrCancelListener {

        void sure();

        void cancel();
    }
}
