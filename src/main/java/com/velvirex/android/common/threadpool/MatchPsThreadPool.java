package com.velvirex.android.common.threadpool;

/**
 * Pool for match push (score/status) handling: one thread, so pushes for a match are handled in arrival order.
 */
public class MatchPsThreadPool extends DaemonThreadPool {

    private static volatile MatchPsThreadPool instance;

    private MatchPsThreadPool() {
        super("match-ps-", 1);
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
}
