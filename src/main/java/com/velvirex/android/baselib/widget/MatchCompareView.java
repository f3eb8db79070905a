package com.velvirex.android.baselib.widget;



public class MatchCompareView extends android.view.View {
    public MatchCompareView(android.content.Context context) { super(context); }
    public MatchCompareView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
