package com.velvirex.android.baselib.widget.excelpanel;



public class ExcelPanel extends android.widget.FrameLayout {
    public ExcelPanel(android.content.Context context) { super(context); }
    public ExcelPanel(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
