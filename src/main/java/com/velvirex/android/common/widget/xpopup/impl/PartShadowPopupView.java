package com.velvirex.android.common.widget.xpopup.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvirex.android.common.widget.xpopup.core.BasePopupView;
import com.velvirex.android.common.widget.xpopup.enums.PopupPosition;

/**
 * <p>局部阴影弹窗</p>
 * A drop-down under (or, with PopupPosition.Top, above) its anchor view (atView), as wide as
 * the screen, offsetY pixels away; only the part of the screen past the anchor is shaded.
 * attachPopupContainer is the content's holder.
 */
public abstract class PartShadowPopupView extends BasePopupView {
    protected final ViewGroup attachPopupContainer;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = this;
    }

    /**
     * 内容背景, null: none of its own
     */
    protected Drawable getPopupBackground() {
        return contentView == null ? null : contentView.getBackground();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // only below (or above) the anchor is shaded, the anchor itself stays visible
        setBackgroundColor(0);
    }

    @Override
    protected void placeContent(View content) {
        int[] anchor = new int[2];
        int anchorHeight = 0;
        View atView = popupInfo.atView;
        if (atView != null) {
            atView.getLocationOnScreen(anchor);
            anchorHeight = atView.getHeight();
        }
        boolean above = popupInfo.popupPosition == PopupPosition.Top;
        int[] self = new int[2];
        getLocationOnScreen(self);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (above) {
            params.gravity = android.view.Gravity.BOTTOM;
            params.bottomMargin = getResources().getDisplayMetrics().heightPixels - (anchor[1] - self[1]) + popupInfo.offsetY;
        } else {
            params.topMargin = anchor[1] - self[1] + anchorHeight + popupInfo.offsetY;
        }
        content.setLayoutParams(params);
        if (popupInfo.hasShadowBg) {
            View shade = new View(getContext());
            shade.setBackgroundColor(0x7F000000);
            LayoutParams shadeParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (above) {
                shadeParams.height = anchor[1] - self[1];
            } else {
                shadeParams.topMargin = params.topMargin;
            }
            shade.setClickable(false);
            addView(shade, 0, shadeParams);
        }
    }
}
