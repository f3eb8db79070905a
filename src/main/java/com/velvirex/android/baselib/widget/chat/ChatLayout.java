package com.velvirex.android.baselib.widget.chat;



public class ChatLayout extends android.widget.LinearLayout {
    public ChatLayout(android.content.Context context) { super(context); }
    public ChatLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
