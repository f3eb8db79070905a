/*
 * Base for the app's started services: onCreate is final, logs, and calls initService(), so
 * subclasses do their setup there. onStartCommand returns START_NOT_STICKY, and onTaskRemoved
 * stops the service when its task is removed. The static startService helper starts a service only
 * if isServiceRunning() finds no instance of it in the current process. It does that check on a
 * background thread and the start on the UI thread, and createChannel() registers the subclass's
 * notification channel.
 */
package com.velvirex.android.common.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android7.loglib.Logan;

import java.util.List;

/**
 * 通用服务抽象类
 */
public abstract class BaseService extends Service {
    /**
     * Shared channel id that subclasses may return from getChannelId().
     */
    public static final String CHANNEL_ID = "com.new.base";
    private final int NOTIFY_ID = Process.myPid();
    private ServiceConnection mConnection;

    public BaseService() {
    }

    /**
     * 继承自{@link Service}类时必须继承并实现此方法
     */
    public abstract void initService();

    /**
     * @return Service名称
     */
    public abstract String getServerName();

    public abstract String getChannelId();

    private Notification getNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getChannelId())
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);

        return builder.build();
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 60 services are returned, so a service beyond that count is reported as not
        // running; a match also requires the pid of the calling process.
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(60);
        for (int i = 0; i < runningService.size(); i++) {
            ActivityManager.RunningServiceInfo info = runningService.get(i);
            if (info == null) {
                continue;
            }
            if (info.pid == Process.myPid() && runningService.get(i).service.getClassName().equals(serviceName)) {
                return true;
            }
        }

        return false;
    }

    public static void startService(Context context, Class<?> serviceClass) {
        // doInThread ignores its string argument; the running check is done off the UI thread, and
        // its result decides in doInUIThread whether to start.
        RxJavaUtils.executeTask(new RxAsyncTask<String, Boolean>("") {
            @Override
            public Boolean doInThread(String s) {
                return isServiceRunning(context, serviceClass.getName());
            }

            @Override
            public void doInUIThread(Boolean isRunning) {
                if (isRunning) {
                    return;
                }
                try {
                    Intent startServiceIntent = new Intent(context, serviceClass);
                    context.startService(startServiceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void createChannel() {
        // Notification channels exist only from Android O; below it no channel is needed and
        // nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(getChannelId(), getServerName(), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logan.debug("BaseService", "onCreate");
        initService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Stops the service when the user removes the app's task, for example by swiping it from
        // recents.
        stopSelf();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        flags = START_NOT_STICKY;
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY tells the system not to recreate the service after killing it unless a
        // new start command arrives.
        return START_NOT_STICKY;
    }
}
