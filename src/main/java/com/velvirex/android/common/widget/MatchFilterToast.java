package com.velvirex.android.common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The main screen's tip toast (e.g. how many matches a filter left): dark rounded text in the
 * middle of the screen. A new tip replaces the one still showing.
 */
public class MatchFilterToast {

    private Toast toast;

    public void show(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        float density = activity.getResources().getDisplayMetrics().density;
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        view.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        view.setBackground(background);
        toast = new Toast(activity.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
