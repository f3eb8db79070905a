/*
 * Schedules a wake-up broadcast of a given intent through AlarmManager. It is used both for the
 * first scheduling and by AlarmCommonReceiver to re-arm repeating alarms.
 */
package com.velvirex.android.common.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerUtil {

    /**
     * 在 triggerAtMillis 起的时间窗口内发送广播，窗口长度为 intent 中的 intervalMillis
     *
     * @param triggerAtMillis 定时时间 系统当前时间 + 毫秒
     * @param intent          处理任务
     */
    public static void scheduleAlarm(Context context, long triggerAtMillis, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The intent's id extra (default 0) is the request code, and FLAG_CANCEL_CURRENT cancels
        // and replaces an existing pending broadcast with the same id and an equal intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The window length is intervalMillis cast to int; with no extra the window is 0 ms long.
        alarmManager.setWindow(
                AlarmManager.RTC_WAKEUP,
                triggerAtMillis,
                (int) intent.getLongExtra("intervalMillis", 0),
                pendingIntent
        );
    }
}
