package com.velvirex.android.common.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 单线程异步线程池: tasks run one at a time, in the order given.
 * Application.onCreate calls init in the main process; execute also works in other processes,
 * where the pool is made on first use.
 */
public class SingleThreadPool {

    private static volatile SingleThreadPool instance;

    private ThreadPoolExecutor executor;

    private SingleThreadPool() {
    }

    public static SingleThreadPool getInstance() {
        if (instance == null) {
            synchronized (SingleThreadPool.class) {
                if (instance == null) {
                    instance = new SingleThreadPool();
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
            Thread thread = new Thread(r, "single-pool-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        init();
        executor.execute(runnable);
    }
}
