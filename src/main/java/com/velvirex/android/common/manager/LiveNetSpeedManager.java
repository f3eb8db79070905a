/*
 * Collects readings from a NetSpeedTimer, keeps every sixtieth one when it is positive, and after
 * five such samples passes their integer average to a weakly held SpeedEvent listener. reset stops
 * the timer and clears the counter and samples, so a later start begins a fresh cycle.
 */
package com.velvirex.android.common.manager;

import com.velvirex.android.baselib.utils.NetSpeedTimer;
import com.velvirex.android7.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveNetSpeedManager {
    private WeakReference<SpeedEvent> speedEventRef;
    private NetSpeedTimer netSpeedTimer;
    private NetSpeedTimer.NetSpeedCallback speedCallback;
    /**
     * Holds at most five samples, because it is cleared as soon as the fifth is added.
     */
    private List<Long> speedSamples = new ArrayList<>();
    private long count;

    public LiveNetSpeedManager() {
        speedCallback = new NetSpeedTimer.NetSpeedCallback() {
            @Override
            public void onSpeed(long speed) {
                count++;
                Logan.log("0xAuto/Net", "count=" + count + "/speed=" + speed);
                // Only readings 60, 120, 180 and so on are considered. A zero reading at such a
                // tick is skipped, so the fifth sample waits for a later multiple of 60.
                if (count % 60 == 0) {
                    if (speedSamples.size() < 5 && speed > 0) {
                        speedSamples.add(speed);
                    }
                    if (speedSamples.size() == 5) {
                        long avgSpeed = averageSpeed(speedSamples);
                        Logan.log("0xAuto/Net", "avgSpeed=" + avgSpeed);
                        speedSamples.clear();
                        // The listener is only weakly held, so once it has been collected this
                        // average is dropped after the samples are cleared.
                        if (speedEventRef != null && speedEventRef.get() != null) {
                            speedEventRef.get().onSpeedAverage(avgSpeed);
                        }
                    }
                }
            }
        };
        netSpeedTimer = new NetSpeedTimer();
        netSpeedTimer.setCallback(speedCallback);
    }

    public void setSpeedEvent(SpeedEvent event) {
        if (event == null)
            speedEventRef = null;
        else
            speedEventRef = new WeakReference<>(event);
    }

    public void start() {
        netSpeedTimer.start();
    }

    public void reset() {
        netSpeedTimer.stop();
        count = 0;
        speedSamples.clear();
    }

    private long averageSpeed(List<Long> speeds) {
        long speed = 0;
        if (speeds != null && !speeds.isEmpty()) {
            for (long s : speeds) {
                speed += s;
            }
            // Integer division truncates, so samples 100, 200, 300, 400 and 501 sum to 1501 and
            // give 300.
            speed = speed / speeds.size();
        }
        return speed;
    }

    public interface SpeedEvent {
        void onSpeedAverage(long avgSpeed);
    }
}
