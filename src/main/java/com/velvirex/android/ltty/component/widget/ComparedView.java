package com.velvirex.android.ltty.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvirex.android.ltty.ui.detail.widget.LeftRightProgressView;

/**
 * 技术统计对比条: the name the basketball technical-statistics layout uses for the host/guest
 * comparison bar; drawing and values come from LeftRightProgressView.
 */
public class ComparedView extends LeftRightProgressView {

    public ComparedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
