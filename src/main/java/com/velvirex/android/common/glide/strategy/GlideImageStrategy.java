/*
 * Loads images into ImageViews through Glide and saves them to local storage. loadImage chooses
 * either a GIF request or a Bitmap request for the model and passes it to configureGifRequest or
 * configureBitmapRequest, which add thumbnails and listener wiring. It then clones that request,
 * applies the RequestOptions built by buildRequestOptions and loads into the ImageView. saveImage
 * checks its arguments and the storage permission on the caller's thread. It then downloads the
 * source through downloadFile on a background thread, copies it to the target directory and posts
 * the outcome back to the main thread. newOptionsBuilder supplies the defaults that callers start
 * from.
 */
package com.velvirex.android.common.glide.strategy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.velvirex.android.common.glide.progress.OnImageListener;
import com.velvirex.android.common.glide.progress.OnImageSaveListener;
import com.velvirex.android.common.glide.transformation.BlurTransformation;
import com.velvirex.android.common.glide.transformation.CircleTransformation;
import com.velvirex.android.common.glide.transformation.RoundedCornersTransformation;
import com.velvirex.android.common.glide.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * describe：Glide实现的加载图片策略以及整合的设置
 */
public final class GlideImageStrategy implements ImageStrategy {

    /**
     * 构建RequestOptions对象，设置各种默认和自定义选项
     */
    @SuppressLint("CheckResult")
    private RequestOptions buildRequestOptions(@NotNull View view,
                                               @NotNull Context context,
                                               @NotNull Object any,
                                               ImageOptions options) {
        // Each ImageOptions setting is turned into the matching Glide option in turn. These
        // RequestOptions setters change this same instance, which is why their return values are
        // ignored and CheckResult is suppressed.
        RequestOptions requestOptions = new RequestOptions();
        // 设置硬盘缓存策略
        DiskCacheStrategy cacheStrategy;
        // The configured disk strategy is honoured only when WRITE_EXTERNAL_STORAGE is granted.
        // Without that permission, or for any code not matched below (RESOURCE included), Glide
        // caches only the transformed resource.
        if (ImageUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            final int strategy_ = options.getDiskCache().getStrategy();
            if (strategy_ == ImageOptions.DiskCache.NONE.getStrategy()) {
                cacheStrategy = DiskCacheStrategy.NONE;
            } else if (strategy_ == ImageOptions.DiskCache.AUTOMATIC.getStrategy()) {
                cacheStrategy = DiskCacheStrategy.AUTOMATIC;
            } else if (strategy_ == ImageOptions.DiskCache.DATA.getStrategy()) {
                cacheStrategy = DiskCacheStrategy.DATA;
            } else if (strategy_ == ImageOptions.DiskCache.ALL.getStrategy()) {
                cacheStrategy = DiskCacheStrategy.ALL;
            } else {
                cacheStrategy = DiskCacheStrategy.RESOURCE;
            }
        } else {
            cacheStrategy = DiskCacheStrategy.RESOURCE;
        }
        requestOptions.diskCacheStrategy(cacheStrategy);

        // 设置优先级
        final int priority_ = options.getLoadPriority().getPriority();
        // Only LOW and HIGH have their own mapping. NORMAL and IMMEDIATE both become Glide's
        // NORMAL; for example, IMMEDIATE's code 4 equals neither 1 nor 3.
        requestOptions.priority(priority_ == ImageOptions.LoadPriority.LOW.getPriority()
                ? Priority.LOW : priority_ == ImageOptions.LoadPriority.HIGH.getPriority()
                ? Priority.HIGH : Priority.NORMAL);

        // 设置是否跳过内存缓存
        requestOptions.skipMemoryCache(options.isSkipMemoryCache());

        // 设置占位符
        if (options.getPlaceholderResId() != 0) {
            // A non-zero resource id takes precedence over the drawable.
            // ImageOptions.Builder.setPlaceholder resets the id to 0, so a drawable set there is
            // the one used.
            requestOptions.placeholder(options.getPlaceholderResId());
        } else if (options.getPlaceholderDrawable() != null) {
            requestOptions.placeholder(options.getPlaceholderDrawable());
        }

        // 设置错误图
        if (options.getErrorResId() != 0) {
            // Same precedence as the placeholder: the resource id is used first, and the drawable
            // only when the id is 0.
            requestOptions.error(options.getErrorResId());
        } else if (options.getErrorDrawable() != null) {
            requestOptions.error(options.getErrorDrawable());
        }

        // 是否设置不使用动画
        if (options.isDontAnimate()) {
            requestOptions.dontAnimate();
        }

        // 设置签名
        if (options.getSignature() != null) {
            // The signature becomes part of Glide's cache key. Without an explicit one the model's
            // String.valueOf is used, so two models with the same string form share cache entries.
            requestOptions.signature(new ObjectKey(options.getSignature()));
        } else {
            requestOptions.signature(new ObjectKey(String.valueOf(any)));
        }

        // 强制设置图片大小以促使Glide只能解析该大小的Bitmap，可减少内存消耗
        if (options.getOverrideSize() != null) {
            final ImageOptions.OverrideSize size = options.getOverrideSize();
            // Glide decodes to exactly this width and height instead of the target view's size.
            requestOptions.override(size.getWidth(), size.getHeight());
        }

        // MultiTransformation runs its members in list order: circle, then blur, then rounding.
        // For example, when circle and blur are both set, the blur is applied to the already
        // circular bitmap.
        final List<Transformation<Bitmap>> transformations = new ArrayList<>();
        // 设置圆形的转换
        if (options.isCircle()) {
            transformations.add(new CircleTransformation(options.getBorderWidth(), options.getBorderColor()));
        }
        // 设置图片模糊转换
        if (options.isBlur()) {
            transformations.add(new BlurTransformation(context, options.getBlurRadius(), options.getBlurSampling()));
        }
        // 设置圆角转换
        if (options.isRounded()) {
            CenterCrop crop = null;
            // For these four scale types a CenterCrop is placed ahead of the rounding, so the
            // corners are cut on a bitmap already cropped to the target size. Other scale types,
            // and non-ImageView targets, get the rounding alone.
            if (view instanceof ImageView) {
                final ImageView imageView = (ImageView) view;
                if (imageView.getScaleType() == ImageView.ScaleType.FIT_CENTER
                        || imageView.getScaleType() == ImageView.ScaleType.CENTER_INSIDE
                        || imageView.getScaleType() == ImageView.ScaleType.CENTER
                        || imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    crop = new CenterCrop();
                }
            }
            if (crop == null) {
                transformations.add(new RoundedCornersTransformation(options.getRoundedRadius(), options.getRoundType()));
            } else {
                transformations.add(crop);
                transformations.add(new RoundedCornersTransformation(options.getRoundedRadius(), options.getRoundType()));
            }
        }
        // Setting a transformation stops Glide from adding its own scale-type transformation when
        // loading into an ImageView. That is why transform() is only called when at least one
        // transformation was requested.
        if (!transformations.isEmpty()) {
            requestOptions.transform(new MultiTransformation<>(transformations));
        }
        return requestOptions;
    }

    /**
     * 配置Bitmap请求（加载静态图片用）
     */
    @SuppressLint("CheckResult")
    private RequestBuilder<Bitmap> configureBitmapRequest(@NotNull Context context,
                                                          @NotNull Object any,
                                                          @NotNull ImageOptions options,
                                                          RequestBuilder<Bitmap> builder,
                                                          final OnImageListener listener) {
        // 设置图片渐显
        if (options.isCrossFade()) {
            builder.transition(BitmapTransitionOptions.withCrossFade());
        }
        // 设置缩略图
        if (options.getThumbnail() > 0) {
            // A positive value makes Glide also load the same model at that fraction of the target
            // size and show it first; for example, 0.1f gives a tenth-size preview.
            builder.thumbnail(options.getThumbnail());
        }
        // 设置缩略图加载URL
        if (!TextUtils.isEmpty(options.getThumbnailUrl())) {
            // This adds the thumbnail URL load to the existing builder, so settings made above,
            // such as cross-fade, are kept.
            builder.thumbnail(Glide.with(context).asBitmap().load(options.getThumbnailUrl()));
        }
        // 设置图片加载监听
        builder.listener(new RequestListener<Bitmap>() {
            // Both callbacks return false, so Glide still delivers the resource or the error
            // drawable to the target itself; the listener only observes.
            @Override
            public boolean onResourceReady(@Nullable Bitmap resource,
                                           @Nullable Object model,
                                           @Nullable Target target,
                                           @Nullable DataSource dataSource,
                                           boolean isFirstResource) {
                if (listener != null) {
                    listener.onSuccess(resource);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                        @Nullable Target target, boolean isFirstResource) {
                if (listener != null) {
                    // A failure without an exception reaches the listener with a null message.
                    listener.onFail(e != null ? e.getMessage() : null);
                }
                return false;
            }
        });
        // The builder passed in is returned as is; loadImage clones it before applying the
        // RequestOptions.
        return builder;
    }

    /**
     * 配置GIF请求（加载动态图片用）
     */
    @SuppressLint("CheckResult")
    private RequestBuilder<GifDrawable> configureGifRequest(@NotNull Context context,
                                                            @NotNull Object any,
                                                            @NotNull ImageOptions options,
                                                            RequestBuilder<GifDrawable> builder,
                                                            final OnImageListener listener) {
        // 设置缩略图
        if (options.getThumbnail() > 0) {
            // Same size-multiplier thumbnail as the Bitmap path.
            builder.thumbnail(options.getThumbnail());
        }
        // 设置缩略图加载URL
        if (!TextUtils.isEmpty(options.getThumbnailUrl())) {
            // Builds a new GIF request for any with the thumbnail-URL request attached. From here
            // on, this new builder is the one that gets the listener and is returned.
            builder = Glide.with(context).asGif()
                    .load(any)
                    .thumbnail(Glide.with(context).asGif().load(options.getThumbnailUrl()));
        }
        // 设置gif加载监听
        builder.listener(new RequestListener<GifDrawable>() {

            // The listener receives the GIF's first frame as a Bitmap, or null if the resource is
            // null. Returning false lets Glide still show the animated drawable in the view.
            @Override
            public boolean onResourceReady(@Nullable GifDrawable resource,
                                           @Nullable Object model,
                                           @Nullable Target target,
                                           @Nullable DataSource dataSource,
                                           boolean isFirstResource) {
                if (listener != null) {
                    listener.onSuccess(resource != null ? resource.getFirstFrame() : null);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                        @Nullable Target target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onFail(e != null ? e.getMessage() : null);
                }
                return false;
            }
        });
        return builder;
    }

    @NotNull
    @Override
    public ImageOptions.Builder newOptionsBuilder() {
        // Defaults are a solid colour placeholder drawable, AUTOMATIC disk cache, NORMAL priority,
        // and cross-fade and GIF animation both on. Callers change these on the returned builder
        // before calling build().
        return new ImageOptions.Builder().setPlaceholder(new ColorDrawable(Color.parseColor("#F2F2F2")))
                .setDiskCache(ImageOptions.DiskCache.AUTOMATIC)
                .setLoadPriority(ImageOptions.LoadPriority.NORMAL)
                .setCrossFade(true)
                .setAnimateGif(true);
    }

    @Override
    public void saveImage(@Nullable final Context context,
                          @Nullable final Object any,
                          @Nullable final String directory,
                          @Nullable final OnImageSaveListener listener) {

        // onSaveStart fires before any check, so a listener can receive a start followed
        // immediately by a failure.
        if (listener != null) {
            listener.onSaveStart();
        }
        if (context == null || any == null) {
            ImageUtils.logDebug("图片保存失败：context为null或者any为null");
            if (listener != null) {
                listener.onSaveFail("图片保存失败：context为null或者any为null");
            }
            return;
        }

        // 检查储存权限
        if (!ImageUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (listener != null) {
                listener.onSaveFail("图片保存失败：没有储存权限");
            }
            return;
        }

        // Everything after the checks runs on a background thread because downloadFile blocks.
        // Each listener callback from here on is posted back to the main thread.
        ImageUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // 根据any来判断图片的类型
                    final String suffix = ".jpg";
                    // The file name is the current millisecond clock value followed by .gif when
                    // ImageUtils.isGif reports a GIF model, and by .jpg otherwise.
                    final String fileName = ImageUtils.isGif(any) ? System.currentTimeMillis() + ".gif" : System.currentTimeMillis() + suffix;
                    final String pathName;
                    // A null or empty directory falls back to ImageUtils.getImagesDirectory. A
                    // given directory gets File.separator appended before the file name is joined.
                    if (TextUtils.isEmpty(directory)) {
                        pathName = ImageUtils.getImagesDirectory(context);
                    } else {
                        pathName = directory + File.separator;
                    }
                    final File saveFile = new File(pathName + fileName);

                    // 首先将图片下载到缓存目录
                    File sourceFile = downloadFile(context, any);
                    // downloadFile returns null on failure, so this turns that case into an
                    // exception and sends it through the shared catch path.
                    if (sourceFile == null) {
                        throw new IllegalStateException("图片下载失败");
                    }
                    // 拷贝图片至指定的外部存储目录下
                    final boolean success = ImageUtils.copyFile(sourceFile, saveFile);
                    // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file
                    // so it appears in gallery apps.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));

                    ImageUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                // With no listener, a success is shown as a long toast naming the
                                // directory, and a failed copy produces no message.
                                if (listener == null) {
                                    ImageUtils.showToastOnMainThread(context, "图片已保存至 " + pathName, Toast.LENGTH_LONG);
                                } else {
                                    listener.onSaveSuccess(pathName, fileName);
                                }
                            } else { // 失败
                                if (listener != null) {
                                    listener.onSaveFail("图片保存失败");
                                }
                            }
                        }
                    });

                } catch (final Exception e) {
                    // Any exception from naming, downloading, copying or broadcasting is reported
                    // with the same message and logged with its text.
                    ImageUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSaveFail("图片保存失败");
                            }
                            ImageUtils.logError("图片保存失败:" + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadImage(@Nullable Object any, @Nullable View view, @Nullable OnImageListener listener, @NotNull ImageOptions options) {

        // Only the view is checked here; a null any is passed on to Glide.
        if (view == null) {
            if (listener != null) {
                listener.onFail("图片加载失败：any为null或者view为null");
            }
            ImageUtils.logDebug("图片加载失败：any为null或者view为null");
            return;
        }

        final Context context = view.getContext();
        if (context == null) {
            if (listener != null) {
                listener.onFail("图片加载失败：context为null");
            }
            ImageUtils.logDebug("图片加载失败：context为null");
            return;
        }

        try {
            // 根据any来判断是否是gif图片加载
            final boolean isGif = ImageUtils.isGif(any);

            // 加载动态图片
            if (isGif && options.isAnimateGif()) {
                // 配置加载动态图片
                RequestBuilder<GifDrawable> gifBuilder = configureGifRequest(context, any, options,
                        Glide.with(context).asGif().load(any), listener);
                if (view instanceof ImageView) {
                    // clone() leaves gifBuilder unchanged. apply() merges the placeholder, cache
                    // and transform options with the thumbnail and listener already set on the
                    // request.
                    gifBuilder.clone()
                            .apply(buildRequestOptions(view, context, any, options))
                            .into((ImageView) view);
                } else {
                    // This is thrown for any non-ImageView and caught just below, so it reaches
                    // the listener as an ordinary load failure.
                    throw new IllegalStateException("Glide只支持ImageView展示图片");
                }
            } else {
                // 配置加载静态图片
                RequestBuilder<Bitmap> bitmap = configureBitmapRequest(context, any, options,
                        Glide.with(context).asBitmap().load(any), listener);
                if (view instanceof ImageView) {
                    bitmap.clone()
                            .apply(buildRequestOptions(view, context, any, options))
                            .into((ImageView) view);
                } else {
                    throw new IllegalStateException("Glide只支持ImageView展示图片");
                }
            }
        } catch (Exception e) {
            // Any exception from building or starting the request is reported with its message. An
            // ImageView target is also given the configured error resource id.
            if (listener != null) {
                listener.onFail("图片加载失败：" + e.getMessage());
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(options.getErrorResId());
            }
        }
    }

    /**
     * Waits until Glide has the source data in its cache and returns that cached File. It is
     * called from saveImage's background thread because get() blocks. An execution failure or an
     * interruption returns null, and after an interruption the thread's interrupt flag is set
     * again.
     */
    @Nullable
    public File downloadFile(@NotNull Context context, @Nullable Object any) {
        try {
            return Glide.with(context).download(any).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return null;
    }
}
