/*
 * Loads the model as a full-size Bitmap through Glide and reports the result to the listener on
 * the main thread. The caller must set the three package-visible fields before run() starts. run()
 * blocks while loading, so it belongs on a background thread.
 */
package com.velvirex.android.common.glide.strategy;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velvirex.android.common.glide.progress.OnImageListener;
import com.velvirex.android.common.glide.utils.ImageUtils;

// 获取bitmap
class BitmapLoadRunnable implements Runnable {

    Context context;
    Object model;
    OnImageListener listener;

    @Override
    public final void run() {
        try {
            // get() waits until the decode finishes. SIZE_ORIGINAL in both dimensions keeps the
            // source's own pixel size, and only the decoded resource is written to the disk cache.
            final Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(model)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            ImageUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(bitmap);
                }
            });
        } catch (final Exception e) {
            // Every exception gets the same fixed failure text, and the exception itself is not
            // passed on.
            ImageUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail("图片加载失败");
                }
            });
        }
    }
}
