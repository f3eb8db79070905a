package com.velvirex.android.ltty1.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.multiview.NineGridView;

/**
 * 九宫格图片用应用的图片加载（带默认占位图）；不提供内存缓存图
 */
public class NineGrideViewImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        ImgLoadUtil.loadImageWithDefault(context, url, imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
