package com.velvirex.android.common.threadpool;

/**
 * 单线程异步线程池: tasks run one at a time, in the order given.
 */
public class SingleThreadPool extends DaemonThreadPool {

    private static volatile SingleThreadPool instance;

    private SingleThreadPool() {
        super("single-pool-", 1);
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
}
