/*
 * Preloads chat-message images with Glide on a background thread and keeps them in a static
 * URL-keyed cache. loadImagesAsync walks a list of Image descriptors, blocks on each Glide load,
 * and stores every drawable it gets as a weak reference. It then hands the caller's ItemInfo to
 * the listener through RxScheduler. The listener is expected to read the drawables back with
 * getCachedDrawable, since the callback carries only the ItemInfo and no images. The cache is
 * shared by every instance.
 */
package com.velvirex.android.baselib.utils.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baserx.OnRxSubListener;
import com.velvirex.android.common.baserx.RxScheduler;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天信息: 加载图片,并存入缓存池
 * <p>
 * 图片在子线程中加载, 加载完成后回调主线程.
 */

public class ChatImageLoader {
    /**
     * This is the context passed to Glide.with on the worker thread for every load started by this
     * instance.
     */
    private Context context;

    public ChatImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Cancels a subscription, such as the one returned by loadImagesAsync. It ignores null or
     * already-disposed values and swallows any exception from dispose.
     */
    public void disposeQuietly(Disposable disposable) {
        try {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so all loaders share one cache. The weak references let the garbage collector
     * reclaim a drawable, but its map entry stays behind with an empty reference.
     */
    private static Map<String, WeakReference<Drawable>> imageCache = new ConcurrentHashMap<>();

    /**
     * 获取缓存的图片
     */
    public Drawable getCachedDrawable(String url) {
        // Returns null in three cases: the URL is empty, it was never cached, or its drawable has
        // already been collected. Callers must handle null.
        if (!TextUtils.isEmpty(url)) {
            WeakReference<Drawable> reference = imageCache.get(url);
            if (reference != null) {
                return reference.get();
            }
        }
        return null;
    }

    public static class Image {
        private String url;
        private int width;//图片宽度
        private int height;//图片高度

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return DefaultV.string(url);
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * 异步加载图片
     *
     * @param itemInfo 用来回调时传递参数
     */
    public Disposable loadImagesAsync(final List<Image> images, final ItemInfo itemInfo, OnRxMainListener<ItemInfo> listener) {
        // An empty list returns null and starts no work, so callers must null-check the result. A
        // null list throws here.
        if (images.isEmpty()) {
            return null;
        }
        Disposable disposable = RxScheduler.executeAsync(new OnRxSubListener<ItemInfo>() {
            @Override
            public ItemInfo onSubThread() throws Exception {
                // Images load one after another on the single worker thread, so the total time is
                // the sum of the individual loads.
                for (Image image : images) {
                    if (image != null) {
                        if (!TextUtils.isEmpty(image.getUrl())) {
                            // 已有缓存时跳过该图片
                            if (imageCache.get(image.getUrl()) != null && imageCache.get(image.getUrl()).get() != null) {
                                continue;
                            }
                            Drawable drawable = null;
                            try {
                                // submit(width, height) asks Glide for that target size, and get()
                                // blocks the worker until the load finishes. A failed load is only
                                // logged, and the loop moves on, leaving that URL uncached.
                                drawable = Glide.with(context).asDrawable().load(image.getUrl()).submit(image.getWidth(), image.getHeight()).get();
                                if (drawable != null) {
                                    imageCache.put(image.getUrl(), new WeakReference<>(drawable));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The same ItemInfo is returned however many images actually loaded. Success must
                // be judged per URL through the cache.
                return itemInfo;
            }
        }, listener);
        return disposable;
    }

    /**
     * Carries the row's TextView, message and adapter position through the async load, so the
     * listener can find the row to refresh.
     */
    public static class ItemInfo {
        public TextView textView;
        public ChatMsgBody chatMsgBody;
        public int position;

        public ItemInfo(int position) {
            this.position = position;
        }

        public ItemInfo(TextView textView, ChatMsgBody chatMsgBody, int position) {
            this.textView = textView;
            this.chatMsgBody = chatMsgBody;
            this.position = position;
        }
    }
}
