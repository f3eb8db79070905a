package com.velvirex.android.user.ui.member.weight.gally;

import android.view.View;

/**
 * 画廊中居中的一项原样显示, 越远离中心缩得越小, 离中心一项以上时缩到 80%。
 */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float scale = 1 - (1 - MIN_SCALE) * Math.min(Math.abs(fraction), 1f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
