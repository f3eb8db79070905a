package com.velvirex.android.ltty2.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velvirex.android.ltty1.R;

/**
 * === 描述: 筛选弹框 ===
 * Shows a filter view given by the caller at the bottom of the screen, full width. The view is
 * set once and kept, so its selection survives dismissing and showing again. A touch outside
 * dismisses the dialog.
 */
public class MaterialFilterDialog extends Dialog {
    private final View filterView;

    public MaterialFilterDialog(@NonNull Context context, @NonNull View filterView) {
        super(context, R.style.common_dialog);
        this.filterView = filterView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(filterView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
