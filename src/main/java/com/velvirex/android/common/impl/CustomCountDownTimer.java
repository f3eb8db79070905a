/*
 * Counts down to an end time on the elapsed-realtime clock by posting messages with what 1 to a
 * Handler that calls the overridable onTick and onFinish. start fixes the end time and posts the
 * first message at once. Each handled message rounds the remaining time to whole seconds, then
 * either finishes or ticks and reschedules itself, subtracting the time onTick took. cancel
 * removes pending messages, and the four state flags record which step ran last.
 */
package com.velvirex.android.common.impl;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * 优化官方类
 */
public class CustomCountDownTimer {
    /**
     * Elapsed-realtime millis when the countdown should stop.
     */
    private long endTimeMillis;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    /**
     * Only changed by setMillisInFuture while cancelled or finished, so it cannot be altered
     * before the first start or while running.
     */
    private long millisInFuture;

    private static class CountDownHandler extends Handler {
        WeakReference<CustomCountDownTimer> timerRef;

        private CountDownHandler(WeakReference<CustomCountDownTimer> timerRef) {
            this.timerRef = timerRef;
        }

        @Override
        public void handleMessage(Message msg) {

            synchronized (this) {
                // The handler holds the timer weakly, so once the timer is collected a pending
                // message ends here without a callback.
                if (timerRef.get() == null) {
                    return;
                }
                try {
                    long millisLeft = timerRef.get().endTimeMillis - SystemClock.elapsedRealtime();

                    // Rounds half up to whole seconds: 2499 ms becomes 2000, 2500 becomes 3000,
                    // and 499 becomes 0, so the timer finishes up to half a second early.
                    millisLeft = Long.parseLong(multiplyToString(divideScaled(millisLeft, 1000, 0), "1000"));

                    if (millisLeft <= 0) {
                        timerRef.get().onFinish();
                        timerRef.get().running = false;
                        timerRef.get().ticking = false;
                        timerRef.get().finished = true;
                        timerRef.get().cancelled = false;
                    } else if (millisLeft < timerRef.get().countDownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(1), millisLeft);
                    } else {
                        // Measured before onTick so its run time is subtracted: with a 1000 ms
                        // interval, a 300 ms onTick gives a 700 ms delay, and a 2300 ms one gives
                        // -1300, raised by the loop to 700.
                        long lastTickStart = SystemClock.elapsedRealtime();
                        timerRef.get().onTick(millisLeft);
                        timerRef.get().running = true;
                        timerRef.get().ticking = true;
                        timerRef.get().finished = false;
                        timerRef.get().cancelled = false;
                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + timerRef.get().countDownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += timerRef.get().countDownInterval;

                        // A cancel called from inside onTick sets cancelled, so no further message
                        // is posted.
                        if (!timerRef.get().cancelled) {
                            sendMessageDelayed(obtainMessage(1), delay);
                        }
                    }
                } catch (Exception e) {
                    // An exception from onTick or onFinish lands here, so no next message is
                    // posted and the countdown stops with its flags as they were.
                    e.printStackTrace();
                }
            }
        }

    }

    private boolean cancelled = false;
    private boolean running = false;
    private boolean ticking = false;
    private boolean finished = false;

    protected CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Handler's no-argument constructor binds to the Looper of the thread creating the timer, so
     * callbacks run on that thread.
     */
    private CountDownHandler handler = new CountDownHandler(new WeakReference<>(this));

    public final void cancel() {
        handler.removeMessages(1);

        running = false;
        ticking = false;
        finished = false;
        cancelled = true;
    }

    protected void onTick(long millisUntilFinished) {
    }

    protected void onFinish() {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isTicking() {
        return ticking;
    }

    public void setMillisInFuture(long millisInFuture) {
        if (cancelled || finished) {
            this.millisInFuture = millisInFuture;
        }
    }

    /**
     * Returns "0" when parsing or division fails, such as with a zero divisor; a negative scale
     * throws instead.
     */
    private static String divideScaled(Object object1, Object object2, int scale) {
        if (scale < 0)
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero"
            );

        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(object1));
            BigDecimal b2 = new BigDecimal(String.valueOf(object2));
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    private static String multiplyToString(Object object1, Object object2) {
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(object1));
            BigDecimal b2 = new BigDecimal(String.valueOf(object2));
            return b1.multiply(b2).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Zero or negative durations call onFinish at once without touching the flags; otherwise a
     * restart first drops any pending message so only one chain of ticks runs.
     */
    public final synchronized CustomCountDownTimer start() {
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        endTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.removeMessages(1);
        handler.sendMessage(handler.obtainMessage(1));

        running = true;
        ticking = false;
        finished = false;
        cancelled = false;

        return this;
    }


}
