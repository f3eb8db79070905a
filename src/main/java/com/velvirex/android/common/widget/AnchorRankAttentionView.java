/*
 * apply maps the state code to a label and colour, then builds a new pill-shaped background on
 * every call. The filled look uses the colour as fill with white text. The outlined look uses a
 * transparent fill, a colour stroke and coloured text. Any state other than 0 or 1 gets the follow
 * look.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * <p>榜单关注按钮</p>
 * The follow button of a ranking row, in three states: 0 live (直播中), 1 followed (已关注),
 * 2 not followed (+关注). The top three places show it filled (setAttentionIsTop), the list
 * below outlined (setAttentionIsBottom).
 */
public class AnchorRankAttentionView extends AppCompatTextView {
    private static final int COLOR_LIVE = 0xFFFF5A5F;
    private static final int COLOR_FOLLOW = 0xFF3C7BF6;
    private static final int COLOR_FOLLOWED = 0xFFB1B2B7;

    public AnchorRankAttentionView(Context context) {
        this(context, null);
    }

    public AnchorRankAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    public void setAttentionIsTop(int state) {
        apply(state, true);
    }

    public void setAttentionIsBottom(int state) {
        apply(state, false);
    }

    private void apply(int state, boolean filled) {
        int color;
        if (state == 0) {
            setText("直播中");
            color = COLOR_LIVE;
        } else if (state == 1) {
            setText("已关注");
            color = COLOR_FOLLOWED;
        } else {
            setText("+关注");
            color = COLOR_FOLLOW;
        }
        GradientDrawable background = new GradientDrawable();
        // A 100 px radius gives semicircular ends to any button up to 200 px tall.
        background.setCornerRadius(100);
        if (filled) {
            background.setColor(color);
            setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.TRANSPARENT);
            // A stroke of density pixels is 1 dp wide, for example 3 px at density 3.
            background.setStroke((int) getResources().getDisplayMetrics().density, color);
            setTextColor(color);
        }
        setBackground(background);
    }
}
