package com.velvirex.android.common.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background pool for start-up and UI support work, so the main thread does not wait for it.
 * Application.onCreate calls init in the main process; execute also works in other processes,
 * where the pool is made on first use.
 */
public class UISupportThreadPool {

    private static volatile UISupportThreadPool instance;

    private ThreadPoolExecutor executor;

    private UISupportThreadPool() {
    }

    public static UISupportThreadPool getInstance() {
        if (instance == null) {
            synchronized (UISupportThreadPool.class) {
                if (instance == null) {
                    instance = new UISupportThreadPool();
                }
            }
        }
        return instance;
    }

    /** Makes the pool; a second call keeps the pool already made. */
    public synchronized void init() {
        if (executor != null && !executor.isShutdown()) {
            return;
        }
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, "ui-support-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        init();
        executor.execute(runnable);
    }
}
