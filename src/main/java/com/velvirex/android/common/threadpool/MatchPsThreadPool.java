package com.velvirex.android.common.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pool for match push (score/status) handling: one thread, so pushes for a match are handled in arrival order.
 * Application.onCreate calls init in the main process; execute also works in other processes,
 * where the pool is made on first use.
 */
public class MatchPsThreadPool {

    private static volatile MatchPsThreadPool instance;

    private ThreadPoolExecutor executor;

    private MatchPsThreadPool() {
    }

    public static MatchPsThreadPool getInstance() {
        if (instance == null) {
            synchronized (MatchPsThreadPool.class) {
                if (instance == null) {
                    instance = new MatchPsThreadPool();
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
            Thread thread = new Thread(r, "match-ps-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
    }
}
