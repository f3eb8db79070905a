/*
 * A clickable text span that forwards clicks to an OnClickListener and draws its text in a color
 * resource without an underline.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velvirex.android.ltty1.R;

public class ButtonSpan extends ClickableSpan {
    View.OnClickListener listener;
    private Context context;
    private int colorRes;

    /**
     * Uses R.color.color_1d94df when no color is given.
     */
    public ButtonSpan(Context context, View.OnClickListener listener) {
        this(context, listener, R.color.color_1d94df);
    }

    /**
     * colorRes is a resource id, not a color value. It is resolved through context on every draw.
     */
    public ButtonSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View widget) {
        // A null listener leaves the span drawn in color but doing nothing on click.
        if (listener != null) {
            listener.onClick(widget);
        }

    }

    @Override
    public void updateDrawState(TextPaint paint) {
        //设置文本颜色
        paint.setColor(context.getResources().getColor(colorRes));
        //设置下划线
        paint.setUnderlineText(false);
    }
}
