package com.velvirex.android.common.threadpool;

/**
 * Background pool for start-up and UI support work, so the main thread does not wait for it.
 */
public class UISupportThreadPool extends DaemonThreadPool {

    private static volatile UISupportThreadPool instance;

    private UISupportThreadPool() {
        super("ui-support-", 4);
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
}
