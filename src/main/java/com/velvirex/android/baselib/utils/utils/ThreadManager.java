/*
 * Provides one process-wide ThreadPollProxy created with core size 3, max size 6 and keep-alive
 * 1000. Periodic work goes through scheduleAtFixedRate, which builds a scheduled pool on demand.
 * shutdownPools stops both pools in an orderly way and then forcibly if needed.
 */
package com.velvirex.android.baselib.utils.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    private static ThreadPollProxy instance;
    /**
     * The lock on ThreadPollProxy.class ensures only one instance is ever created, even under
     * concurrent first calls.
     */
    public static ThreadPollProxy getProxy() {
        synchronized (ThreadPollProxy.class) {
            if (instance == null) {
                instance = new ThreadPollProxy(3, 6, 1000);
            }
        }
        return instance;
    }

    public static class ThreadPollProxy {
        private ThreadPoolExecutor threadPool;
        private ScheduledExecutorService scheduledPool;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        /**
         * The constructor only stores the sizes. The pools are created lazily.
         */
        public ThreadPollProxy(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * The scheduled pool is stopped first, then the thread pool. Each gets up to 2 seconds to
         * finish before shutdownNow, so this call can block for about 4 seconds.
         */
        public void shutdownPools() {
            if (scheduledPool != null) {
                scheduledPool.shutdown();
                boolean b = false;
                try {
                    b = scheduledPool.awaitTermination(2, TimeUnit.SECONDS);
                    if (!b) {
                        scheduledPool.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    scheduledPool.shutdownNow();
                }
            }
            if (threadPool != null) {
                threadPool.shutdown();
                boolean b = false;
                try {
                    b = threadPool.awaitTermination(2, TimeUnit.SECONDS);
                    if (!b) {
                        threadPool.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    threadPool.shutdownNow();
                }
            }
        }

        /**
         * A new pool is created if none exists or the old one was shut down, so scheduling still
         * works after shutdownPools. The delay doubles as the period in seconds: 5 means the first
         * run after 5 s and then every 5 s.
         */
        public void scheduleAtFixedRate(Runnable r, long initialDelay) {
            if (scheduledPool == null || scheduledPool.isShutdown()) {
                scheduledPool = Executors.newScheduledThreadPool(corePoolSize);
            }
            scheduledPool.scheduleAtFixedRate(r, initialDelay, initialDelay, TimeUnit.SECONDS);
        }
    }
}
