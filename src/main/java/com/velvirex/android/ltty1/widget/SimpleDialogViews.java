/*
 * Static helpers that build views in code for simple dialogs and popups: dp conversion, a padded
 * white vertical column, centred text rows, a row of two equal-width buttons and window sizing for
 * a centred dialog. The helpers share only dp, so text, column and button rows all follow the same
 * density rules.
 */
package com.velvirex.android.ltty1.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 代码里搭的简单弹窗用到的行、按钮和窗口设置
 */
final class SimpleDialogViews {

    private SimpleDialogViews() {
    }

    static int dp(Context context, float value) {
        // The result is truncated to whole pixels, so 8dp at density 1.5 is exactly 12 and at
        // density 2.625 is 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    static TextView text(Context context, CharSequence text, float sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        int padding = dp(context, 8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * 两个并排按钮的一行，返回 {左, 右}
     */
    static TextView[] buttonRow(Context context, LinearLayout parent, String left, String right) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView l = text(context, left, 15);
        TextView r = text(context, right, 15);
        row.addView(l, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(r, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        parent.addView(row);
        return new TextView[]{l, r};
    }

    static void centerWindow(Dialog dialog) {
        // getWindow can be null, in which case the dialog keeps its default window settings.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            // The multiplication happens before the integer division, so a 1080px-wide screen
            // gives 4320 / 5 = 864px wide.
            window.setLayout(dialog.getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
