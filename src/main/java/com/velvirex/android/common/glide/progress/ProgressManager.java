/*
 * Registration and reading meet only through the url string: addListener files listeners under it,
 * and when a response for that url comes back, the interceptor takes a copy of the list and wraps
 * the body in ProgressResponseBody. Bytes are counted on whichever thread reads the body, and each
 * notice reaches the main looper as a fresh ProgressInfo copy. Listeners added after the body is
 * wrapped do not hear about that download.
 */
package com.velvirex.android.common.glide.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * <p>图片下载进度</p>
 * Keeps listeners per url and tells them how the download of that url goes. Downloads are seen
 * through the interceptor that with() puts on an OkHttpClient: every response of a watched url
 * reports its bytes as they are read, on the main thread, at most every REFRESH_TIME ms plus once
 * at the end; a failed read reports onError. Listeners are held weakly, so a page that goes away
 * stops hearing.
 */
public class ProgressManager {
    /**
     * 两次进度通知的最小间隔(ms)
     */
    public static final int REFRESH_TIME = 150;

    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built instance.
     */
    private static volatile ProgressManager instance;

    /**
     * Guarded by its own monitor. The map holds its url keys weakly, so an entry lasts only while
     * the key string passed to addListener is still referenced elsewhere.
     */
    private final Map<String, List<ProgressListener>> listeners = new WeakHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;
    }

    public void addListener(String url, ProgressListener listener) {
        if (url == null || listener == null) {
            return;
        }
        synchronized (listeners) {
            // A url seen for the first time gets a new list; adding the same listener twice makes
            // it hear every event twice.
            List<ProgressListener> list = listeners.get(url);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(url, list);
            }
            list.add(listener);
        }
    }

    private List<ProgressListener> listenersOf(String url) {
        synchronized (listeners) {
            List<ProgressListener> list = listeners.get(url);
            // Copied under the lock so the interceptor can iterate its list while other threads
            // keep adding.
            return list == null ? null : new ArrayList<>(list);
        }
    }

    /**
     * 给OkHttpClient加上进度监听
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        // As a network interceptor it sees each network request, so after a redirect the url that
        // is matched is that of the final hop.
        return builder.addNetworkInterceptor(interceptor);
    }

    private final Interceptor interceptor = chain -> {
        Response response = chain.proceed(chain.request());
        // Matched on the exact string form of the url, so the query part must agree as well.
        String url = chain.request().url().toString();
        List<ProgressListener> list = listenersOf(url);
        if (list == null || list.isEmpty() || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body(), list)).build();
    };

    private final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        private final List<ProgressListener> bodyListeners;
        /**
         * The id is the elapsed-realtime millisecond at which the body was wrapped; it tags every
         * notice and error of this download.
         */
        private final ProgressInfo progressInfo = new ProgressInfo(SystemClock.elapsedRealtime());
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody delegate, List<ProgressListener> bodyListeners) {
            this.delegate = delegate;
            this.bodyListeners = bodyListeners;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Cached so that every caller reads through the same counting wrapper and buffer.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(watch(delegate.source()));
            }
            return bufferedSource;
        }

        private Source watch(Source source) {
            // Taken once when reading starts; a value of -1 keeps getPercent at 0 for the whole
            // download.
            progressInfo.setContentLength(contentLength());
            return new ForwardingSource(source) {
                private long lastRefresh;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read;
                    try {
                        read = super.read(sink, byteCount);
                    } catch (IOException e) {
                        // Each listener is told of the failure, and the exception is then rethrown
                        // so the reader still sees it.
                        for (ProgressListener listener : bodyListeners) {
                            mainHandler.post(() -> listener.onError(progressInfo.getId(), e));
                        }
                        throw e;
                    }
                    // A result of -1 means end of stream: it adds no bytes and sets finish.
                    if (read != -1) {
                        progressInfo.setCurrentBytes(progressInfo.getCurrentBytes() + read);
                    } else {
                        progressInfo.setFinish(true);
                    }
                    long now = SystemClock.elapsedRealtime();
                    // End of stream always notifies; otherwise a notice goes out only when 150 ms
                    // have passed since the last one. lastRefresh starts at 0, so the first read
                    // notifies. Reads at 1000, 1100 and 1160 ms notify at 1000 and 1160 and skip
                    // 1100.
                    if (read == -1 || now - lastRefresh >= REFRESH_TIME) {
                        lastRefresh = now;
                        // Copied into locals now, because progressInfo keeps changing on the
                        // reading thread before the posted task runs.
                        long current = progressInfo.getCurrentBytes();
                        boolean finish = progressInfo.isFinish();
                        for (ProgressListener listener : bodyListeners) {
                            mainHandler.post(() -> {
                                ProgressInfo info = new ProgressInfo(progressInfo.getId());
                                info.setContentLength(progressInfo.getContentLength());
                                info.setCurrentBytes(current);
                                info.setFinish(finish);
                                listener.onProgress(info);
                            });
                        }
                    }
                    return read;
                }
            };
        }
    }
}
