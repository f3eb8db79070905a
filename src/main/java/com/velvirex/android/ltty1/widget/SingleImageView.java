/*
 * An AppCompatImageView that differs from its parent only in forcing the CENTER_CROP scale type in
 * every constructor.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 资讯条目只有一张图时显示的大图，按宽度铺满、居中裁剪
 */
public class SingleImageView extends AppCompatImageView {

    public SingleImageView(Context context) {
        this(context, null);
    }

    public SingleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super so it overrides any scaleType read from the XML attributes.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
