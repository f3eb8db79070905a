/*
 * Runs a repeating one-second countdown on a Handler and notifies the listener each time the
 * countdown wraps back to 30. Once tickTask is posted, it reposts itself every 1000 ms until
 * stopped becomes true.
 */
package com.velvirex.android.main.manager;

import android.os.Handler;

public class UserOnLineManager {

    private int countdown;
    private Handler handler;


    private onUpDateListener listener;
    private boolean stopped = false;

    /**
     * Each tick resets and notifies when the count is 0 or less, then reposts, then decrements.
     * Starting from 0, the listener gets 30, the following ticks see 29 down to 0, and the 31st
     * tick resets again, so notifications are 30 ticks apart.
     */
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if(countdown<=0){
                countdown = 30;
                if(listener != null){
                    listener.onCountdown(countdown);
                }
            }
            if(!stopped){
                handler.postDelayed(this,1000);
            }
            countdown--;

        }

    };


    public UserOnLineManager() {
        // A Handler made with no arguments binds to the Looper of the constructing thread, so
        // ticks run on that thread.
        handler = new Handler();
    }

    public void setOnUpdateListener(onUpDateListener listener){
        this.listener = listener;
    }
    public interface onUpDateListener {
        void onCountdown(int countdown);
    }
}
