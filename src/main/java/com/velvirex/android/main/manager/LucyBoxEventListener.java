package com.velvirex.android.main.manager;

/**
 * What the lucky box manager asks of, and reports to, the live room that hosts it.
 */
public interface LucyBoxEventListener {

    /**
     * Whether the anchor is live now; boxes only count down while the room is live.
     */
    boolean isAnchorLive();

    /**
     * Result of opening a box; errorMsg is the server's message when result is false.
     */
    void onOpenResult(boolean result, String errorMsg);

    /**
     * Called when the countdown of the next box starts or stops.
     */
    void onRunningChanged(boolean isRunning);
}
