/*
 * Registers a receiver at runtime for screen-on, screen-off and user-present broadcasts and
 * forwards each one to a single listener. Call register() to start and unregister() with the same
 * context to stop. The listener field is read on every broadcast, so it may be set or replaced at
 * any time, and broadcasts are ignored while it is null.
 */
package com.velvirex.android.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕的状态
 * 屏幕状态：点亮、熄灭、解锁
 */
public class ScreenStatusController {

    private Context context;
    private IntentFilter intentFilter = null;
    private ScreenStatusListener listener = null;

    //设置一个广播接收者来接收屏幕的广播消息
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            //监听屏幕亮时的广播
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                if (listener != null) {
                    listener.onScreenOn();
                }
            }

            //监听屏幕暗时的广播
            else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (listener != null) {
                    listener.onScreenOff();
                }
            }
            //监听屏幕解锁时的广播
            else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (listener != null) {
                    listener.userPresent();
                }
            }
        }
    };

    public ScreenStatusController(Context context) {
        this.context = context;
        intentFilter = new IntentFilter();
        //亮屏广播
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        //锁屏广播
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        //解锁广播
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    }

    public void setListener(ScreenStatusListener listener) {
        this.listener = listener;
    }

    public void register() {
        try {
            if (context != null) {
                // Screen on and off broadcasts are delivered only to receivers registered in code,
                // which is why this uses registerReceiver with the filter built in the
                // constructor.
                context.registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister() {
        if (context != null) {
            try {
                // Throws IllegalArgumentException when the receiver is not registered; it is
                // caught here, so a second call is harmless.
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
