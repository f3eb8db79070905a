/*
 * A placeholder view for a detail screen that replaces whatever PlaceholderView set up with the g8
 * layout on a grey_f8 background. All three constructors run the same background, clear and
 * inflate steps after their super call.
 */
package com.velvirex.android.ltty1.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.ltty1.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlaceholderViewInfoDetail extends PlaceholderView {
    public PlaceholderViewInfoDetail(@NotNull Context context) {
        super(context);
        setBackgroundColor(ViewUtils.INSTANCE.getColor(R.color.grey_f8));
        // Removes anything the superclass constructor may have attached, so the g8 layout is the
        // only content.
        removeAllViews();
        // The inflated layout is attached straight to this view, because root is given and attach
        // defaults to true.
        LayoutInflater.from(context).inflate(R.layout.g8, this);
    }

    public PlaceholderViewInfoDetail(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundColor(ViewUtils.INSTANCE.getColor(R.color.grey_f8));
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.g8, this);
    }

    public PlaceholderViewInfoDetail(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setBackgroundColor(ViewUtils.INSTANCE.getColor(R.color.grey_f8));
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.g8, this);
    }
}
