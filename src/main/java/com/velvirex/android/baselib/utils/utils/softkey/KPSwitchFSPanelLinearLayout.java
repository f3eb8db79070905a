package com.velvirex.android.baselib.utils.utils.softkey;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 软键盘同高面板
 * The panel below an input that takes the keyboard's place (the emoji panel), so the page does
 * not jump when the user switches between keyboard and panel; KeyboardUtil sizes it.
 */
public class KPSwitchFSPanelLinearLayout extends LinearLayout {

    public KPSwitchFSPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the height the keyboard had, when it differs from the current one.
     */
    void refreshHeight(int height) {
        if (height <= 0) return;
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
