package com.velvirex.android.common.utils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>并行任务线程池</p>
 * Runs batches of independent tasks side by side on a fixed pool of background threads, one per
 * processor; the caller waits for them itself (e.g. with a CountDownLatch).
 */
public class ThreadPoolUtils {
    private static volatile ThreadPoolUtils instance;

    private final ExecutorService executor;

    private ThreadPoolUtils() {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, "parallel-pool-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), factory);
    }

    public static ThreadPoolUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolUtils.class) {
                if (instance == null) {
                    instance = new ThreadPoolUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 提交所有任务, returning at once.
     */
    public void executeAll(List<Runnable> actions) {
        if (actions == null) {
            return;
        }
        for (Runnable action : actions) {
            if (action != null) {
                executor.execute(action);
            }
        }
    }
}
