package com.velvirex.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The follow button: "关注" while not followed, "已关注" once followed (the selected state) and
 * "互相关注" for a mutual follow (state 3). The text theme picks the text colours for the
 * background the button sits on: 1 dark text, 2 white text, 3 the accent colour.
 */
public class FollowLayout extends FrameLayout {

    private final TextView textView;
    private int followState = 1;
    private int normalColor = 0xFF333333;
    private int selectedColor = 0xFF999999;

    public FollowLayout(Context context) {
        this(context, null);
    }

    public FollowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        update();
    }

    /** 1 not followed, 2 followed, 3 followed by each other. */
    public void setFollowState(int state) {
        this.followState = state;
        super.setSelected(state == 2 || state == 3);
        update();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        followState = selected ? (followState == 3 ? 3 : 2) : 1;
        update();
    }

    public void setTextTheme(int theme) {
        if (theme == 2) {
            normalColor = 0xFFFFFFFF;
            selectedColor = 0xCCFFFFFF;
        } else if (theme == 3) {
            normalColor = 0xFFFF5D5D;
            selectedColor = 0xFF999999;
        } else {
            normalColor = 0xFF333333;
            selectedColor = 0xFF999999;
        }
        update();
    }

    protected void setTextColors(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        update();
    }

    private void update() {
        if (textView == null) {
            return;
        }
        if (followState == 3) {
            textView.setText("互相关注");
        } else if (followState == 2) {
            textView.setText("已关注");
        } else {
            textView.setText("关注");
        }
        textView.setTextColor(isSelected() ? selectedColor : normalColor);
    }
}
