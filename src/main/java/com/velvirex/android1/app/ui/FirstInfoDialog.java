/*
 * Shows a consent dialog whose confirm button reaches the listener only once the agreement
 * checkbox is ticked. onCreate sets the layout and a full-width window, then initView finds the
 * views and wires the clicks. The agreement and privacy links open WebActivity pages, and tapping
 * the agreement row flips the checkbox. The dialog never dismisses itself: back presses and
 * outside touches are ignored, so closing it is left to whoever implements SureOrCancelListener.
 */
package com.velvirex.android1.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.api.H5UrlConstant;
import com.velvirex.android1.R;

public class FirstInfoDialog extends Dialog {

    /**
     * Read when a button is tapped, so it may be set before or after show(); while it is null, the
     * sure and cancel buttons do nothing.
     */
    private SureOrCancelListener mSureOrCancelListener;
    public TextView tvCancel;
    public TextView tvSure;

    private boolean isChecked;
    public View viewLineCenter;
    private CheckBox rbRead;
    public String title;
    public Context context;

    /**
     * Uses the common_dialog style; the context is kept for resolving the web page title strings,
     * and title is only stored.
     */
    public FirstInfoDialog(@NonNull Context context, String title) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.title = title;
    }

    /**
     * Needs the content view to be set already, because every lookup here goes through
     * findViewById on that layout; onCreate calls it right after setContentView.
     */
    private void initView() {
        tvCancel = findViewById(R.id.eo);
        tvSure = findViewById(R.id.et);
        viewLineCenter = findViewById(R.id.ek);
        rbRead = findViewById(R.id.e1);
        tvSure.setOnClickListener((View.OnClickListener) v -> {
            // Confirmation depends on the checkbox itself, not on the isChecked field; when the
            // box is unticked, a toast is shown and the listener is not called.
            if (!rbRead.isChecked()) {
                ToastUtils.show("请勾选用户协议和隐私政策");
                isChecked = false;
                return;
            }
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.sure();
            }
        });
        tvCancel.setOnClickListener((View.OnClickListener) v -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.cancel();
            }
        });
        TextView tvUserAgreement = findViewById(R.id.ev);
        TextView tvPrivacyPolicy = findViewById(R.id.e2);
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user agreement URL in WebActivity, with a title taken from a string
                // resource through the stored context.
                WebActivity.start(getContext(), H5UrlConstant.getUserAgreementUrl(),context.getString(R.string.i),true,true,0);
            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(getContext(), H5UrlConstant.getPrivacyPolicyUrl(),context.getString(R.string.f),true,true,0);
            }
        });
        // Tapping the agreement row toggles the checkbox
        findViewById(R.id.er).setOnClickListener((View.OnClickListener) v -> {
            // The row toggles from rbRead.isChecked(), so the checkbox's current state decides
            // the new state.
            isChecked = !rbRead.isChecked();
            rbRead.setChecked(isChecked);
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        // If any step in this block throws, the stack trace is printed and the later steps are
        // skipped, so an exception before initView leaves every button without a click handler.
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so the back key neither cancels nor dismisses the dialog.
     */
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
