/*
 * Wraps a view supplied by the caller in a dialog that is centred and leaves what lies behind it
 * undimmed.
 */
package com.velvirex.android.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velvirex.android.main.R;

public class LuckyPkgDialog extends Dialog {
    private View contentView;

    public LuckyPkgDialog(@NonNull Context context, View root) {
        super(context, R.style.common_dialog);

        // May be null, in which case onCreate sets no content view.
        this.contentView = root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (contentView != null) {
            setContentView(contentView);
        }

        setupContent();

        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        // getWindow can return null, and then the default window layout is kept.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0;
            // Assigning replaces every other window flag; FLAG_NOT_TOUCH_MODAL lets touches
            // outside the dialog's bounds pass to the windows behind it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            window.setAttributes(params);
        }
    }

    private void setupContent() {

    }
}
