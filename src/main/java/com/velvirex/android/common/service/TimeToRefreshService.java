/*
 * Posts TimeToRefreshScoreDataEvent on a LiveEventBus key from a Timer started in initService(),
 * first after 60 s and then every 60 s. The task runs on the Timer's own thread and checks
 * AppContext.isAppFront() on every tick, so ticks in the background post nothing. onDestroy
 * cancels the timer, and onBind returns null, so the service cannot be bound.
 */
package com.velvirex.android.common.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.common.api.StatisticsHttpApi;
import com.velvirex.android.common.baseapp.AppContext;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每一分钟在应用处于前台时发送通知刷新数据
 */
public class TimeToRefreshService extends BaseService {
    private Timer timer;
    private StatisticsHttpApi statisticsApi = new StatisticsHttpApi();
    private int count = 0;


    /**
     * A TimerTask can be scheduled only once; initService runs once per instance from the final
     * onCreate, which keeps this valid.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            try {
                int result = count % 2;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppContext.isAppFront()) {
                LiveEventBus
                        .get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                        .post(new TimeToRefreshScoreDataEvent());
            }

            count++;
        }
    };

    @Override
    public void initService() {
        if (timer == null) {
            timer = new Timer();
        }
        // schedule is fixed-delay: a late tick pushes later ones back instead of being caught up.
        timer.schedule(timerTask, 60000, 60000);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public String getServerName() {
        return "TimeToRefreshService";
    }

    @Override
    public String getChannelId() {
        return CHANNEL_ID;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
