/*
 * Holds the settings a single image load reads: cache and priority choices, placeholder and error
 * images, thumbnails, signature, size override, and the circle, blur and rounding transforms.
 * GlideImageStrategy reads it only through the getters. Because the constructor is private,
 * instances come from the nested Builder. The Builder sets only some of the fields; the rest keep
 * their declared defaults (false, 0, null, or the values written at declaration).
 */
package com.velvirex.android.common.glide.strategy;

import android.graphics.drawable.Drawable;

import com.velvirex.android.common.glide.utils.RoundType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * describe：加载图片配置选项
 */
public final class ImageOptions {

    /**
     * Both start true, matching what newOptionsBuilder sets explicitly.
     */
    private boolean crossFade = true;
    private boolean animateGif = true;

    // 占位图
    @Nullable
    private Drawable placeholderDrawable;
    // 错误图
    private int errorResId;
    // 错误图
    @Nullable
    private Drawable errorDrawable;
    // 是否禁用动画
    private boolean dontAnimate;
    //是否禁止内存缓存
    private boolean skipMemoryCache;
    // 内存缩略图
    private float thumbnail;
    // 网络缩略图
    @Nullable
    private String thumbnailUrl;

    /**
     * buildRequestOptions calls getStrategy() and getPriority() on these two without a null check,
     * so they start with non-null values.
     */
    @NotNull
    private DiskCache diskCache = DiskCache.AUTOMATIC;
    @NotNull
    private LoadPriority loadPriority = LoadPriority.NORMAL;
    // 加载图片的大小缩放,以节省内存
    @Nullable
    private OverrideSize overrideSize;
    // 图片签名key
    @Nullable
    private String signature;
    // 是否转换为圆形图片
    private boolean circle;
    // 圆形图片边框宽度
    private int borderWidth;
    // 圆形图片边框颜色
    private int borderColor;
    // 是否转换为模糊图片
    private boolean blur;
    // 图片模糊半径
    private int blurRadius = 25;
    // 图片模糊采样
    private int blurSampling = 25;
    // 是否转换为圆角图片
    private boolean rounded;
    // 圆角图片半径
    private int roundedRadius;
    // 圆角图片类型
    @NotNull
    private RoundType roundType = RoundType.ALL;

    public int getBlurRadius() {
        return blurRadius;
    }

    public int getBlurSampling() {
        return blurSampling;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @NotNull
    public DiskCache getDiskCache() {
        return diskCache;
    }

    @Nullable
    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public int getErrorResId() {
        return errorResId;
    }

    @Nullable
    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    /**
     * Whenever this is non-zero, buildRequestOptions uses it instead of placeholderDrawable.
     */
    private int placeholderResId;

    @NotNull
    public LoadPriority getLoadPriority() {
        return loadPriority;
    }

    public int getRoundedRadius() {
        return roundedRadius;
    }

    @NotNull
    public RoundType getRoundType() {
        return roundType;
    }

    @Nullable
    public OverrideSize getOverrideSize() {
        return overrideSize;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    @Nullable
    public String getSignature() {
        return signature;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    @Nullable
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isAnimateGif() {
        return animateGif;
    }

    public boolean isBlur() {
        return blur;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isDontAnimate() {
        return dontAnimate;
    }

    public boolean isRounded() {
        return rounded;
    }

    public final void setAnimateGif(boolean animateGif) {
        this.animateGif = animateGif;
    }

    public final void setCrossFade(boolean crossFade) {
        this.crossFade = crossFade;
    }

    public final void setLoadPriority(@NotNull LoadPriority loadPriority) {
        this.loadPriority = loadPriority;
    }

    public final void setDiskCache(@NotNull DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    public final void setPlaceholderDrawable(@Nullable Drawable drawable) {
        this.placeholderDrawable = drawable;
    }

    public final void setPlaceholderResId(int i) {
        this.placeholderResId = i;
    }

    private ImageOptions() {
    }

    /**
     * buildRequestOptions compares these int codes to pick the Glide strategy. RESOURCE has no
     * branch of its own and reaches Glide's RESOURCE through the fallback.
     */
    public enum DiskCache {
        NONE(1),  // 不缓存到磁盘
        AUTOMATIC(2), // 自动选择缓存
        RESOURCE(3),
        DATA(4),
        ALL(5); // 缓存所有版本的图

        private final int strategy;

        DiskCache(int strategy) {
            this.strategy = strategy;
        }

        public final int getStrategy() {
            return this.strategy;
        }
    }

    /**
     * buildRequestOptions has no mapping for IMMEDIATE, so it ends up as Glide's NORMAL.
     */
    public enum LoadPriority {
        LOW(1),
        NORMAL(2),
        HIGH(3),
        IMMEDIATE(4);

        private final int priority;

        LoadPriority(int priority) {
            this.priority = priority;
        }

        public final int getPriority() {
            return this.priority;
        }
    }

    /**
     * Holds the exact pixel width and height that buildRequestOptions passes to Glide's override.
     */
    public static final class OverrideSize {
        private int width;

        private int height;

        public final int getHeight() {
            return this.height;
        }

        public final int getWidth() {
            return this.width;
        }
    }

    public static final class Builder {

        /**
         * Each Builder has one options object, and build() returns this same instance rather than
         * a copy. Builder calls made after build() therefore change an options object already
         * handed out.
         */
        private final ImageOptions options = new ImageOptions();

        @NotNull
        public final ImageOptions build() {
            return this.options;
        }

        @NotNull
        public final Builder setAnimateGif(boolean animateGif) {
            this.options.setAnimateGif(animateGif);
            return this;
        }

        @NotNull
        public final Builder setCrossFade(boolean crossFade) {
            this.options.setCrossFade(crossFade);
            return this;
        }

        @NotNull
        public final Builder setDiskCache(@NotNull DiskCache diskCache) {
            this.options.setDiskCache(diskCache);
            return this;
        }

        @NotNull
        public final Builder setPlaceholder(@Nullable Drawable drawable) {
            // A null drawable is ignored and any earlier placeholder is kept. A non-null drawable
            // also clears placeholderResId, so buildRequestOptions uses the drawable.
            if (drawable != null) {
                this.options.setPlaceholderDrawable(drawable);
                this.options.setPlaceholderResId(0);
            }
            return this;
        }

        @NotNull
        public final Builder setLoadPriority(@NotNull LoadPriority loadPriority) {
            this.options.setLoadPriority(loadPriority);
            return this;
        }
    }
}
