/*
 * Builds the player card entirely in code when the dialog is created. It uses a white vertical
 * column: a round-cropped picture, a name line, a number-and-position line and an
 * age/height/weight line, each made by addLine. A close row that dismisses the dialog comes last.
 * Every shown value passes through orDash first. When no player is given, only the close row
 * appears.
 */
package com.velvirex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.velvirex.android.common.data.bean.FootballPlayerInfoDetail;

/**
 * <p>足球球员资料卡</p>
 * A player's card: picture, name, shirt number and position, then age, height and weight, each
 * shown as "-" when missing.
 */
public class FootballPersonInfoDetailDialog extends Dialog {
    private final FootballPlayerInfoDetail playerInfo;

    public FootballPersonInfoDetailDialog(@NonNull Context context, FootballPlayerInfoDetail playerInfo) {
        super(context);
        this.playerInfo = playerInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes are given in dp and multiplied by the screen density; for example, with density 2
        // the 16 dp padding becomes 32 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        // A null player skips the picture and all three text lines, leaving only the close row.
        if (playerInfo != null) {
            ImageView picture = new ImageView(getContext());
            int size = (int) (64 * density);
            content.addView(picture, new LinearLayout.LayoutParams(size, size));
            // With an empty url, Glide is not called, and the 64 dp picture box stays blank but
            // still takes its space.
            if (!TextUtils.isEmpty(playerInfo.urlPic)) {
                Glide.with(getContext()).load(playerInfo.urlPic).circleCrop().into(picture);
            }
            addLine(content, orDash(playerInfo.name), 17, Color.BLACK);
            // For example, shirt number "10" with no position reads "10号  -".
            addLine(content, orDash(playerInfo.shirtNumber) + "号  " + orDash(playerInfo.position), 14, Color.DKGRAY);
            addLine(content, orDash(playerInfo.age) + "岁 / " + orDash(playerInfo.height) + "cm / " + orDash(playerInfo.weight) + "kg", 14, Color.DKGRAY);
        }
        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setPadding(0, padding, 0, 0);
        close.setOnClickListener(v -> dismiss());
        content.addView(close);
        setContentView(content);
    }

    /**
     * Treats an empty value, a null value and the literal text "null" in any letter case as
     * missing.
     */
    private static String orDash(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value) ? "-" : value;
    }

    private void addLine(LinearLayout content, String text, float sizeSp, int color) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        line.setTextColor(color);
        // Each line gets 6 dp of space above it, converted with the same density rule as onCreate.
        line.setPadding(0, (int) (6 * getContext().getResources().getDisplayMetrics().density), 0, 0);
        content.addView(line);
    }
}
