package com.velvirex.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * <p>战绩详情</p>
 * The row that holds a team's record details in the comparison page; its children come from
 * the layout.
 */
public class RecordDetails extends LinearLayout {

    public RecordDetails(Context context) {
        this(context, null);
    }

    public RecordDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
