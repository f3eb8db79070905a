package com.velvirex.android.ltty.ui.detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.api.data.MatchLineupItemBean;

/**
 * 阵容分享图上的一名球员: the shirt number in a round badge (red for the host, blue for the guest)
 * with the player's name below it. Used both in the layout (the goalkeeper) and created in code
 * for each slot of the formation.
 */
public class FootballLineupShareView extends LinearLayout {
    private static final int HOST_COLOR = 0xFFFF4343;
    private static final int GUEST_COLOR = 0xFF3888FF;

    private final TextView numberView;
    private final TextView nameView;

    public FootballLineupShareView(Context context) {
        this(context, null);
    }

    public FootballLineupShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int badgeSize = dp(24);
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        numberView.setTextColor(Color.WHITE);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(numberView, new LayoutParams(badgeSize, badgeSize));
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(2);
        addView(nameView, nameParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A null player leaves an empty badge named "-", so a missing goalkeeper still keeps its
     * place on the pitch.
     */
    public void setData(MatchLineupItemBean player, boolean isHost) {
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(isHost ? HOST_COLOR : GUEST_COLOR);
        numberView.setBackground(badge);
        if (player == null) {
            numberView.setText("");
            nameView.setText("-");
            return;
        }
        numberView.setText(TextUtils.isEmpty(player.getShirtNumber()) ? "" : player.getShirtNumber());
        nameView.setText(TextUtils.isEmpty(player.getPlayerName()) ? "-" : player.getPlayerName());
    }
}
