/*
 * A RadioButton that draws its left, top and right drawables at fixed pixel sizes rather than
 * their own. parseAttributes reads the drawables and sizes from the TextDrawable styleable,
 * onMeasure applies those sizes as bounds, and onDraw hands the drawables to setCompoundDrawables
 * with no bottom drawable. The setters only replace a drawable and invalidate, and its size stays
 * whatever was stored from XML.
 */
package com.velvirex.android.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.user.R;

public class RadioButtonDrawable extends RadioButton {

    /**
     * Kept for resolving drawable resource ids in the setters.
     */
    private Context context;

    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable topDrawable;

    /**
     * Pixel sizes used as drawable bounds. Each pair is read only when the matching drawable is
     * declared in XML, and otherwise it stays 0.
     */
    private int leftDrawableWidth;
    private int leftDrawableHeight;

    private int topDrawableWidth;
    private int topDrawableHeight;

    private int rightDrawableWidth;
    private int rightDrawableHeight;

    public RadioButtonDrawable(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        parseAttributes(context, attrs);
    }

    public RadioButtonDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        parseAttributes(context, attrs);
    }

    /**
     * Construction in code reads no attributes, so all drawables start null and all sizes start at
     * 0.
     */
    public RadioButtonDrawable(Context context) {
        super(context);
        this.context = context;
    }

    private void parseAttributes(Context context,AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);
        try {
            leftDrawable = array.getDrawable(R.styleable.TextDrawable_leftDrawable);
            rightDrawable = array.getDrawable(R.styleable.TextDrawable_rightDrawable);
            topDrawable = array.getDrawable(R.styleable.TextDrawable_topDrawable);
            if (leftDrawable != null){
                // A missing size attribute falls back to 20dp converted to pixels.
                leftDrawableWidth = array.getDimensionPixelOffset(R.styleable.TextDrawable_leftDrawableWidth,DisplayUtil.dpToPx(20.0F));
                leftDrawableHeight = array.getDimensionPixelOffset(R.styleable.TextDrawable_leftDrawableHeight,DisplayUtil.dpToPx(20.0F));
            }
            if (rightDrawable != null){
                rightDrawableWidth = array.getDimensionPixelOffset(R.styleable.TextDrawable_rightDrawableWidth,DisplayUtil.dpToPx(20.0F));
                rightDrawableHeight = array.getDimensionPixelOffset(R.styleable.TextDrawable_rightDrawableHeight,DisplayUtil.dpToPx(20.0F));
            }
            if (topDrawable != null){
                topDrawableWidth = array.getDimensionPixelOffset(R.styleable.TextDrawable_topDrawableWidth,DisplayUtil.dpToPx(20.0F));
                topDrawableHeight = array.getDimensionPixelOffset(R.styleable.TextDrawable_topDrawableHeight,DisplayUtil.dpToPx(20.0F));
            }
        } finally {
            // The TypedArray is recycled in finally, so it is released even if reading an
            // attribute throws.
            array.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // The drawables are handed over on every draw, so drawables changed through the setters
        // take effect after the invalidate those setters trigger.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (leftDrawable != null){
            // Bounds start at 0,0 and use the stored size, for example 20dp by 20dp when no size
            // attribute was given.
            leftDrawable.setBounds(0,0,leftDrawableWidth,leftDrawableHeight);
        }
        if (rightDrawable != null){
            rightDrawable.setBounds(0,0,rightDrawableWidth,rightDrawableHeight);
        }
        if (topDrawable!=null){
            topDrawable.setBounds(0,0,topDrawableWidth,topDrawableHeight);
        }
    }

    /**
     * Replaces the top drawable, despite the generic name.
     */
    public void setDrawable(Drawable drawable){
        this.topDrawable = drawable;
        invalidate();
    }

    public void setDrawableLeft(Drawable drawable){
        this.leftDrawable = drawable;
        invalidate();
    }

    public void setDrawableRight(Drawable drawable){
        this.rightDrawable = drawable;
        invalidate();
    }

    public void setDrawableTop(int resId){
        this.topDrawable = context.getResources().getDrawable(resId);
        invalidate();
    }

    public void setDrawableLeft(int resId){
        this.leftDrawable = context.getResources().getDrawable(resId);
        invalidate();
    }

    public void setDrawableRight(int resId){
        this.rightDrawable = context.getResources().getDrawable(resId);
        invalidate();
    }

}
