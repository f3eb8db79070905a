package com.velvirex.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * <p>资料库柱状图</p>
 * The bar chart page of a match library graph; it draws its BarInfo list as MaterialBarView does.
 */
public class MatchLibBarView extends MaterialBarView {

    public MatchLibBarView(Context context) {
        super(context);
    }

    public MatchLibBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
