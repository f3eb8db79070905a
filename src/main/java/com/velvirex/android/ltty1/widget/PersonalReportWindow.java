/*
 * A popup menu with two centred text rows built by SimpleDialogViews. Each row forwards its tap to
 * the single ClickListener when one is set; with no listener set, taps do nothing. The window
 * wraps its content, takes focus and accepts outside touches, so tapping outside dismisses it.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 个人空间右上角的菜单：举报、屏蔽
 */
public class PersonalReportWindow extends PopupWindow {

    public interface ClickListener {
        void onReportClick();

        void onBlockClick();
    }

    /**
     * Read at click time, so it can be set or replaced after the window is built; it stays null
     * until setClickListener is called.
     */
    private ClickListener clickListener;

    public PersonalReportWindow(Context context) {
        super(context);
        LinearLayout layout = SimpleDialogViews.column(context);
        TextView report = SimpleDialogViews.text(context, "举报", 14);
        TextView block = SimpleDialogViews.text(context, "屏蔽", 14);
        report.setOnClickListener(v -> {
            // Tapping a row only notifies the listener; the window stays open unless the listener
            // dismisses it.
            if (clickListener != null) {
                clickListener.onReportClick();
            }
        });
        block.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onBlockClick();
            }
        });
        layout.addView(report);
        layout.addView(block);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup while the
        // white column keeps its own colour.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }
}
