/*
 * Shows a bare ProgressBar in a dialog with no title, no window background and no dimming behind
 * it.
 */
package com.velvirex.android.baselib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框: a spinner on a transparent, frameless dialog that a tap outside does not close.
 */
public class BFDialogLoading extends Dialog {

    public BFDialogLoading(Context context) {
        super(context);
        // Back still cancels the dialog; only outside taps are ignored.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Zero dim leaves the screen behind unchanged while the spinner shows.
            window.setDimAmount(0f);
        }
    }
}
