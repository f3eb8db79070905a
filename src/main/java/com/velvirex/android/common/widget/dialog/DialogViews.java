/*
 * Static helpers that the prompt dialogs in this package chain together. card makes the vertical
 * white rounded container, message and row fill it, button adds an equal-weight clickable label to
 * a row, and setContent installs the card in the dialog. setContent also makes the window
 * background transparent, so only the card's rounded shape shows. Sizes are dp values multiplied
 * by the screen density and truncated to int.
 */
package com.velvirex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the content of the app's small prompt dialogs: a white rounded card with a message and a
 * row of buttons.
 */
final class DialogViews {

    /**
     * No instances; all the helpers are static.
     */
    private DialogViews() {
    }

    static LinearLayout card(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0 the side and top padding is 40 px and the bottom padding is half of that,
        // 20 px.
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        // The card is never narrower than 270 dp, for example 540 px at density 2.0.
        root.setMinimumWidth((int) (270 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);
        return root;
    }

    static TextView message(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        // Only bottom padding is set, which spaces the message from whatever is added below it.
        view.setPadding(0, 0, 0, pad);
        return view;
    }

    static TextView button(LinearLayout row, String text, View.OnClickListener listener) {
        Context context = row.getContext();
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        // Width 0 with weight 1 makes the buttons share the row equally; two buttons each get
        // half.
        row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    static void setContent(Dialog dialog, View content) {
        dialog.setContentView(content);
        // getWindow can return null, so the background is only replaced when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
