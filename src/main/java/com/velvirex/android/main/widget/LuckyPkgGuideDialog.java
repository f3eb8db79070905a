/*
 * Builds a centred card in code with a fixed width of 300 dp. It holds a bold title, an
 * explanatory message and a 知道了 button, with LUCKY_PKG_NAME filled into the title and into both
 * places in the message. Nothing is passed in and nothing is returned; the button and a tap
 * outside both dismiss it. All sizes go through dp, so the card keeps its proportions across
 * screen densities.
 */
package com.velvirex.android.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.main.R;

/**
 * Explains, from the lucky package home page, how to stop the claim popup from showing; closes on
 * its button or a tap outside.
 */
public class LuckyPkgGuideDialog extends Dialog {

    public LuckyPkgGuideDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(20);
        // Bottom padding is 12 dp against 20 dp on the other sides, leaving less space under the
        // button.
        content.setPadding(padding, padding, padding, dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // One radius rounds all four corners, since the card floats in the middle of the screen.
        background.setCornerRadius(dp(12));
        content.setBackground(background);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#2C2A29"));
        title.getPaint().setFakeBoldText(true);
        title.setText("屏蔽领取" + StringChartConstant.LUCKY_PKG_NAME + "弹窗");
        content.addView(title);

        TextView message = new TextView(context);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setTextColor(Color.parseColor("#666666"));
        // Multiplies line height by 1.3 with no extra pixels added, spacing the wrapped message
        // lines.
        message.setLineSpacing(0, 1.3f);
        message.setText("在直播间设置中关闭" + StringChartConstant.LUCKY_PKG_NAME + "弹窗后，将不再自动弹出领取窗口，仍可在"
                + StringChartConstant.LUCKY_PKG_NAME + "入口中手动领取。");
        // WRAP_CONTENT width lets the message wrap inside the padded 300 dp card, and the parent's
        // CENTER_HORIZONTAL centres the text block.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(12);
        content.addView(message, messageParams);

        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#67B6FF"));
        button.setGravity(Gravity.CENTER);
        button.setText("知道了");
        button.setOnClickListener(v -> dismiss());
        // Full width and 44 dp tall, so the whole strip under the message can be tapped.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        buttonParams.topMargin = dp(12);
        content.addView(button, buttonParams);

        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // setLayout after setContentView fixes the width at 300 dp for this screen, for
            // example 900 px at density 3, and lets the height follow the content.
            window.setLayout(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Truncates the converted value: 44 dp at density 2.625 is 115.5 and becomes 115.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
