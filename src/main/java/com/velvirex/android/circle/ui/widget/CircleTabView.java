/*
 * A PowerTextView tab whose text color and bottom drawable follow its selected state, both read
 * through SkinCompatResources so they track the active skin. Construction applies the unselected
 * look, and setSelected switches between the two looks.
 */
package com.velvirex.android.circle.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.widget.PowerTextView;

/**
 * 圈子标签视图，选中时切换文字颜色和底部指示图
 */

public class CircleTabView extends PowerTextView {

    public CircleTabView(@NonNull Context context) {
        this(context, null);
    }

    public CircleTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The constructor applies the same values as setSelected(false), so a tab that is never
        // selected still shows the unselected look.
        setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_9BA7BD_99FFFFFF));
        setDrawableBottom(SkinCompatResources.getDrawable(getContext(), R.drawable.pt));
    }

    @Override
    public void setSelected(boolean selected) {
        // The base class records the new state before the look is restyled to match it.
        super.setSelected(selected);
        if (selected) {
            setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_theme_color));
            setDrawableBottom(SkinCompatResources.getDrawable(getContext(), R.drawable.po));
        } else {
            // These values repeat the constructor's, so changing the unselected look means editing
            // both places.
            setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_9BA7BD_99FFFFFF));
            setDrawableBottom(SkinCompatResources.getDrawable(getContext(), R.drawable.pt));
        }
    }
}
