package com.velvirex.android.common.glide.strategy;

import android.content.Context;
import android.view.View;

import com.velvirex.android.common.glide.progress.OnImageListener;
import com.velvirex.android.common.glide.progress.OnImageSaveListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * describe：加载图片的策略以及整合的设置
 */
public interface ImageStrategy {

    /**
     * 获取构建加载图片参数对象的builder对象
     */
    @NotNull
    ImageOptions.Builder newOptionsBuilder();

    /**
     * 保存图片至本地相册
     */
    void saveImage(@Nullable Context context,
                   @Nullable Object any,
                   @Nullable String saveDirectory,
                   @Nullable OnImageSaveListener listener);

    /**
     * 加载图片
     */
    void loadImage(@Nullable Object any,
                   @Nullable View view,
                   @Nullable OnImageListener listener,
                   @NotNull ImageOptions builder);
}
