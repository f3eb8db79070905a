package com.velvirex.android1.app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.common.api.DomainCacheManager;
import com.velvirex.android.common.api.StatisticsHttpApi;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.service.BaseService;
import com.velvirex.android.ltty.util.WaterMarkMatchManager;
import com.velvirex.android.ltty4.TYDomainProviderSDK;
import com.velvirex.android.ltty4.bean.PingResultBean;
import com.velvirex.android.ltty4.callback.Callback;
import com.velvirex.android.manager.PointManager;
import com.velvirex.android.utils.ActiveStatusManager;
import com.velvirex.android1.R;
import com.velvirex.android1.app.httpapi.MainHttpApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rxhttp.wrapper.entity.Response;

public class HandlerTimerService {
    /**
     * Tick period in milliseconds. onFinish() also divides it by 1000 to count 10 seconds per
     * tick.
     */
    private final static int TIME = 10 * 1000;
    private static HandlerTimerService mHandlerTimerService;

    /**
     * Counts completed ticks and is never reset. statics() reads it modulo 6, 3 and 30 before
     * incrementing it.
     */
    private int counter = 0;

    /**
     * Only the application context is kept, so the long-lived singleton does not hold on to
     * whatever Activity or Service was passed in.
     */
    private Context mApplicationContext;

    private final StatisticsHttpApi statisticsHttpApi = new StatisticsHttpApi();
    private final MainHttpApi mainHttpApi = new MainHttpApi();
    /**
     * Bound to the main looper, so every tick, and the statics() work it runs, executes on the
     * main thread.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    private HandlerTimerService(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    /**
     * The context argument is used only when the first instance is created. Later calls ignore it.
     */
    public static HandlerTimerService getInstance(Context context) {
        if (mHandlerTimerService == null) {
            synchronized (HandlerTimerService.class) {
                if (mHandlerTimerService == null) {
                    mHandlerTimerService = new HandlerTimerService(context);
                }
            }
        }
        return mHandlerTimerService;
    }

    /**
     * Checked only when a tick runs. stop() does not remove the pending callback, so one queued
     * tick still fires but returns before rescheduling.
     */
    private boolean isStop = false;
    /**
     * Set by start() and at the start of each tick. isLive() and onFinish() measure elapsed time
     * from it.
     */
    private long startTime = 0;

    /**
     * Event posting happens only while the app is in front, and it runs on a computation thread.
     * The domain check below runs on the calling thread.
     */
    private void send() {
        if (AppContext.isAppFront()) {
            Observable
                    .create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            try {
                                // Every lastTime field starts at 0, so each event fires on the
                                // first foreground tick. After that, the 10 s tick rounds
                                // intervals up. The 5 s event fires every tick, and the 15 s event
                                // fires every 20 s (at 0, skipped at 10, fired at 20).
                                if (System.currentTimeMillis() - lastTime1 >= 10000) {
                                    LiveEventBus
                                            .get("KEY_REFRESH_RATE_10S", TimeToRefreshScoreDataEvent.class)
                                            .post(new TimeToRefreshScoreDataEvent());
                                    lastTime1 = System.currentTimeMillis();
                                }

                                if (System.currentTimeMillis() - lastTime3 >= 30000) {
                                    LiveEventBus
                                            .get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class)
                                            .post(new TimeToRefreshScoreDataEvent());
                                    lastTime3 = System.currentTimeMillis();
                                }

                                if (System.currentTimeMillis() - lastTime2 >= 15000) {
                                    LiveEventBus
                                            .get("KEY_TimeToRefreshScoreDataDetial", TimeToRefreshScoreDataEvent.class)
                                            .post(new TimeToRefreshScoreDataEvent());
                                    lastTime2 = System.currentTimeMillis();
                                }

                                if (System.currentTimeMillis() - lastTime4 >= 60000) {
                                    LiveEventBus
                                            .get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class)
                                            .post(new TimeToRefreshScoreDataEvent());
                                    lastTime4 = System.currentTimeMillis();
                                }

                                // lastTime5 acts as a one-shot. 0 means not yet armed, so the
                                // first tick stores the current time. A later tick more than 30
                                // minutes after that posts KEY_STOP_SENSOR once and sets -1, which
                                // blocks it from ever firing again. Wall-clock time spent in the
                                // background counts toward the 30 minutes.
                                if (System.currentTimeMillis() - lastTime5 > 30 * 60 * 1000 && lastTime5 != -1) {
                                    if (lastTime5 == 0) {
                                        lastTime5 = System.currentTimeMillis();
                                    } else {
                                        lastTime5 = -1;
                                        LiveEventBus
                                                .get("KEY_STOP_SENSOR", String.class)
                                                .post("");
                                    }
                                }

                                if (System.currentTimeMillis() - lastTime6 >= 5 * 60 * 1000) {
                                    LiveEventBus
                                            .get("KEY_REFRESH_RATE_300S", TimeToRefreshScoreDataEvent.class)
                                            .post(new TimeToRefreshScoreDataEvent());
                                    lastTime6 = System.currentTimeMillis();
                                }

                                if (System.currentTimeMillis() - lastTime7 >= 3 * 60 * 1000) {
                                    LiveEventBus
                                            .get("KEY_REFRESH_RATE_180S", TimeToRefreshScoreDataEvent.class)
                                            .post(new TimeToRefreshScoreDataEvent());
                                    lastTime7 = System.currentTimeMillis();
                                }

                                if (System.currentTimeMillis() - lastTime8 >= 5 * 1000) {
                                    LiveEventBus
                                            .get("KEY_REFRESH_RATE_5S", TimeToRefreshScoreDataEvent.class)
                                            .post(new TimeToRefreshScoreDataEvent());
                                    lastTime8 = System.currentTimeMillis();
                                }

                                if (System.currentTimeMillis() - lastTime9 >= 20 * 1000) {
                                    LiveEventBus
                                            .get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                                            .post(new TimeToRefreshScoreDataEvent());
                                    lastTime9 = System.currentTimeMillis();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The emitted string is ignored by the observer below, and the stream
                            // never calls onComplete.
                            emitter.onNext(mApplicationContext.getString(R.string.s));
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String string) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
        // This check also runs when the app is in the background. lastDomainTime == 0 forces it on the
        // first tick. updateDomain() itself does nothing unless the app is in front.
        if (System.currentTimeMillis() - lastDomainTime >= 8 * 60 * 1000 || lastDomainTime == 0) {
            lastDomainTime = System.currentTimeMillis();
            updateDomain();
        }
    }

    /**
     * Each lastTime field holds the wall-clock milliseconds of its event's last post, with 0
     * meaning never posted. They are written from the computation thread used in send().
     */
    private long lastTime1 = 0;
    private long lastTime2 = 0;
    private long lastTime3 = 0;
    private long lastTime4 = 0;
    private long lastTime5 = 0;
    private long lastTime6 = 0;
    private long lastTime7 = 0;
    private long lastTime8 = 0;
    private long lastTime9 = 0;
    private long lastDomainTime = 0;

    /**
     * Starts MetricsService only while the app is in front and only if it reports that it is not
     * running. Any exception is printed and swallowed.
     */
    public static void startIMService(Context data) {
        try {

            if (AppContext.isAppFront()) {
                if (!com.velvirex.android1.app.service.MetricsService.isRunning()) {
                    BaseService.startService(data, com.velvirex.android1.app.service.MetricsService.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startPushService(Context data) {
        try {
            if (AppContext.isAppFront()) {
                if (!LiveAnchorService.isRunning()) {
                    BaseService.startService(data, LiveAnchorService.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * counter counts 10 s ticks. The activity report goes every 6 ticks (60 s), the service check
     * every 3 ticks (30 s), and the time upload every 30 ticks (300 s). The first two fire on tick 0,
     * and the time upload first fires on tick 29.
     */
    private void statics() {
        try {
            // These three calls run on every tick, whether or not the app is in front.
            WaterMarkMatchManager.INSTANCE.refresh();

            ActiveStatusManager.INSTANCE.onWatchTick();
            PointManager.getInstance().accumulateTime();

            if (counter % 6 == 0) {
                mainHttpApi.activeUserReport(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                });
            }

            if (counter % 3 == 0) {
                startPushService(mApplicationContext);
                startIMService(mApplicationContext);
            }
            // Thirty ticks of 10 s each give the 300 s reported here.
            if (counter % 30 == 29) {
                upDateTime(300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the counter advances even when a step above throws.
        counter++;
    }

    /**
     * Nothing is uploaded when no user is logged in, and both success and failure results are
     * ignored.
     */
    private void upDateTime(int time) {
        if (LoginManager.getUserInfo() == null) {
            return;
        }
        statisticsHttpApi.uploadTime(time, new ApiCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> data) {
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    /**
     * Each tick does its own work first and then calls start() to post the next tick. The period
     * is therefore 10 s plus the main-thread time spent in statics() and send().
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isStop) {
                return;
            }
            startTime = System.currentTimeMillis();
            statics();
            send();
            start();
        }
    };

    /**
     * The domain cache is updated only when the result is non-null and both isNetState() and
     * isState() are true. The second callback ignores its value.
     */
    public static void updateDomain() {
        if (AppContext.isAppFront()) {
            TYDomainProviderSDK.checkDomains(new Callback<PingResultBean>() {
                @Override
                public void onCallback(PingResultBean pingResultBean) {
                    //处理http response
                    if (pingResultBean != null) {
                        if (pingResultBean.isNetState()) {
                            if (pingResultBean.isState()) {
                                DomainCacheManager.getInstance().saveDomain(pingResultBean.getDomainBean());
                            }
                        }
                    }
                }
            }, new Callback<Void>() {
                @Override
                public void onCallback(Void unUse) {
                }
            });
        }
    }

    /**
     * True when the last tick began within 15 s, which is one and a half tick periods. It is false
     * if the timer was never started, because startTime is then 0.
     */
    public boolean isLive() {
        return System.currentTimeMillis() - startTime <= 15000;
    }

    public void onFinish() {
        // Whole seconds since the last tick, plus 10 s for each tick since the last upload. For
        // example, counter 7 and 4.5 s elapsed gives 70 + 4 = 74. The integer division truncates
        // the elapsed time.
        final int time = (int) ((counter % 30) * (TIME / 1000) + (System.currentTimeMillis() - startTime) / 1000);
        // A zero result is skipped. For example, counter 30 and 0.4 s elapsed give 0 + 0 = 0, so
        // nothing is uploaded.
        if (time > 0) {
            upDateTime(time);
        }
    }

    /**
     * Removing any pending runnable first keeps repeated start() calls from stacking several tick
     * chains. The first tick runs 10 s later.
     */
    public void start() {
        isStop = false;
        startTime = System.currentTimeMillis();
        timerHandler.removeCallbacks(runnable);
        timerHandler.postDelayed(runnable, TIME);
    }

    /**
     * Only sets the flag, so the already-posted tick exits without rescheduling. Calling start()
     * again clears it.
     */
    public void stop() {
        isStop = true;
    }
}
