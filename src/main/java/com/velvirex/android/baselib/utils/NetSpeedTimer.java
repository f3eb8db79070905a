package com.velvirex.android.baselib.utils;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

/**
 * 网速计时器
 * Once a second, reports the bytes this app received since the previous tick (bytes per second),
 * from TrafficStats of the app's uid.
 */
public class NetSpeedTimer {

    private static final long PERIOD = 1000L;

    /**
     * One reading: received bytes per second.
     */
    public interface NetSpeedCallback {
        void onSpeed(long speed);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NetSpeedCallback callback;
    private long lastBytes = -1;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long bytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
            if (bytes != TrafficStats.UNSUPPORTED && lastBytes >= 0 && callback != null) {
                callback.onSpeed(Math.max(0, bytes - lastBytes) * 1000L / PERIOD);
            }
            lastBytes = bytes;
            handler.postDelayed(this, PERIOD);
        }
    };

    public void setCallback(NetSpeedCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (running) return;
        running = true;
        lastBytes = -1;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
