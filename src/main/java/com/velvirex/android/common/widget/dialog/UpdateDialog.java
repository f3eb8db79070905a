/*
 * Builds the whole dialog in the constructor from a PkgInfo and a force flag. It shows a title
 * line made from the title and version, the message, and a row of buttons. A forced update drops
 * the cancel button and blocks closing with back or an outside touch. Each button dismisses first
 * and then tells the listener, if one is set. setSureText can relabel the confirm button after
 * construction.
 */
package com.velvirex.android.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.common.update.PkgInfo;

/**
 * The update prompt: the package's title, version and message with a confirm button, plus a
 * cancel button unless the update is forced. A forced prompt cannot be dismissed with back or a
 * touch outside. The buttons close the dialog and tell the listener.
 */
public class UpdateDialog extends Dialog {

    /**
     * Kept as a field so setSureText can change the confirm label later.
     */
    private final TextView sureView;
    /**
     * While null, the buttons only close the dialog.
     */
    private SureOrCancelListener listener;

    public UpdateDialog(Activity activity, PkgInfo pkgInfo, boolean force) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        TextView titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        // A null pkgInfo gives an empty title, version and message.
        String title = pkgInfo == null ? "" : pkgInfo.getTitle();
        String version = pkgInfo == null ? "" : pkgInfo.getVersion();
        // Title "T" with version "2.1" gives "T v2.1". An empty title gives "v2.1". An empty
        // version gives just "T".
        titleView.setText(TextUtils.isEmpty(version) ? title : (TextUtils.isEmpty(title) ? "" : title + " ") + "v" + version);
        root.addView(titleView);

        TextView msgView = new TextView(activity);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msgView.setTextColor(Color.DKGRAY);
        msgView.setPadding(0, pad / 2, 0, pad);
        msgView.setText(pkgInfo == null ? "" : pkgInfo.getMsg());
        root.addView(msgView);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // When forced, no cancel button is added, so the confirm button alone fills the row.
        if (!force) {
            TextView cancelView = button(activity, "取消");
            cancelView.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            });
            buttons.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        sureView = button(activity, "立即更新");
        sureView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.sure();
            }
        });
        // Weight 1 means that with a cancel button present, each button takes half the row.
        buttons.addView(sureView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        // Both flags follow the force flag: a forced dialog ignores back and outside touches.
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
        if (getWindow() != null) {
            // Replaces the window's default background with a plain GradientDrawable that has no
            // colour set.
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    /**
     * Same look as DialogViews.button, but it is not added to a row and gets no listener; the
     * caller does both.
     */
    private static TextView button(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    public void setSureText(String text) {
        sureView.setText(text);
    }

    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }
}
