package com.velvirex.android.common.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool of a fixed number of daemon threads named by a prefix and their number. Application.onCreate
 * calls init in the main process; execute also works in other processes, where the pool is made on
 * first use.
 */
public class DaemonThreadPool {

    private final String namePrefix;
    private final int size;
    private ThreadPoolExecutor executor;

    protected DaemonThreadPool(String namePrefix, int size) {
        this.namePrefix = namePrefix;
        this.size = size;
    }

    /** Makes the pool; a second call keeps the pool already made. */
    public synchronized void init() {
        if (executor != null && !executor.isShutdown()) {
            return;
        }
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, namePrefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        init();
        executor.execute(runnable);
    }
}
