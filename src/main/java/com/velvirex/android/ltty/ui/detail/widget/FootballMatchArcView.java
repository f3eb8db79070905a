package com.velvirex.android.ltty.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 赛况头部的对比弧形图 of the basketball live page's header (three in layout eko). The page only
 * looks the three views up; no caller hands them values yet, so the view takes its place in the
 * header and draws nothing of its own.
 */
public class FootballMatchArcView extends View {

    public FootballMatchArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
