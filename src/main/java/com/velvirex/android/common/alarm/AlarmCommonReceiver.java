/*
 * Receives alarm broadcasts and re-schedules the same intent when it carries a nonzero
 * intervalMillis extra, which turns a single alarm into a repeating one.
 */
package com.velvirex.android.common.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 定时通用接收器
 */
public class AlarmCommonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long intervalMillis = intent.getLongExtra("intervalMillis", 0);
        // A missing extra reads as 0, so one-shot alarms end here.
        if (intervalMillis != 0) {
            //重新注册
            long triggerAtMillis = System.currentTimeMillis() + intervalMillis;
            AlarmManagerUtil.scheduleAlarm(context, triggerAtMillis, intent);
        }
    }
}
