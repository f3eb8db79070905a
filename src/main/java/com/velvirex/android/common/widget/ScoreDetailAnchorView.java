package com.velvirex.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * <p>比赛详情主播头像</p>
 * The anchor picture of a match's anchor list; it behaves like ScoreAnchorView.
 */
public class ScoreDetailAnchorView extends ScoreAnchorView {

    public ScoreDetailAnchorView(Context context) {
        super(context);
    }

    public ScoreDetailAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
