/*
 * Full-screen dim layer that lists four fixed gesture hints, centred vertically. Tapping the layer
 * or outside it dismisses the dialog. Every hint row is added through addTip, so they all share
 * the white 15 sp style with 10 dp above and below.
 */
package com.velvirex.android.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.main.R;

/**
 * First-visit tip over the player: which gestures the live room understands. Any tap closes it.
 */
public class LiveRoomGestureDialog extends Dialog {

    public LiveRoomGestureDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Alpha B3 out of FF, about 70 percent black, dims the player behind without hiding it.
        content.setBackgroundColor(Color.parseColor("#B3000000"));
        addTip(content, "左右滑动  切换直播间");
        addTip(content, "左侧上下滑动  调节亮度");
        addTip(content, "右侧上下滑动  调节音量");
        addTip(content, "双击  暂停/播放");
        // The window layout below stretches the layer over the whole screen, so a tap anywhere on
        // it closes the tip.
        content.setOnClickListener(v -> dismiss());

        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void addTip(LinearLayout content, String text) {
        TextView tip = new TextView(getContext());
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tip.setGravity(Gravity.CENTER);
        tip.setText(text);
        // 10 dp is converted for this display and truncated, then used as top and bottom padding
        // only.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getContext().getResources().getDisplayMetrics());
        tip.setPadding(0, padding, 0, padding);
        content.addView(tip);
    }
}
