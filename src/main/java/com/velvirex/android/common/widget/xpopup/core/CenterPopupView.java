package com.velvirex.android.common.widget.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * <p>居中弹窗</p>
 * The content in the middle of the screen.
 */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeContent(View content) {
        ViewGroup.LayoutParams current = content.getLayoutParams();
        int requested = current == null ? ViewGroup.LayoutParams.WRAP_CONTENT : current.width;
        int width = contentWidth(requested > 0 ? requested : 0);
        LayoutParams params = new LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        content.setLayoutParams(params);
    }
}
