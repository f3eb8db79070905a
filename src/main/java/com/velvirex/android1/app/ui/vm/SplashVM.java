/*
 * Splash-screen state: a one-second countdown published through timerData, a launch image picked
 * from cached JSON and published through imageData, and the checks the splash screen makes before
 * moving on. startTimer posts the Runnable to the Handler made with this ViewModel; the Runnable
 * decrements time and reposts itself each second until it reaches 0, and stopTimer removes it.
 * loadImage parses and decodes on a background task, then delivers the result on the UI thread.
 * The channel read at construction lets the F0 channel pass the guide and channel-config checks
 * unconditionally.
 */
package com.velvirex.android1.app.ui.vm;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImageUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.utils.device.EmulatorCheckUtil;
import com.velvirex.android.config.api.MenuConfigHelper;
import com.velvirex.android.config.welcome.WelcomeConfig;
import com.velvirex.android.ltty1.ui.home.bean.LaunchImg;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android1.app.httpapi.SplashHttpApi;
import com.velvirex.android7.loglib.Logan;

import java.io.File;
import java.util.List;

/**
 * <pre>
 * 启动页ViewModel
 * </pre>
 */

public class SplashVM extends BaseViewModel {
    /**
     * Observers receive each countdown value from the Runnable and the chosen launch image from
     * doInUIThread.
     */
    public LiveDataWrap<Long> timerData = new LiveDataWrap<> ();
    public LiveDataWrap<LaunchImg> imageData = new LiveDataWrap<> ();
    /**
     * Seconds left. Starting from 4, startTimer's first tick publishes 3, then 2, 1 and 0 follow
     * one second apart, and 0 ends the countdown.
     */
    private long time = 4;
    private String channel;
    private static final String VIP_CHANNEL="F0";

    private boolean isTimerStart = false;
    private final Handler handler = new Handler ();
    private final Runnable runnable = new Runnable () {
        @Override
        public void run() {
            // After the finish, a stray run does nothing, so time never drops below 0 and nothing
            // is reposted.
            if (!isTimerFinish) {
                --time;
                if (time <= 0) {
                    time = 0;
                    isTimerFinish = true;
                }
                timerData.setData ( time );
                if (!isTimerFinish) {
                    // Reposting only while unfinished ends the chain at the tick that publishes 0.
                    handler.postDelayed ( this, 1000 );
                }
            }
        }
    };
    /**
     * Set by the Runnable when time reaches 0 and never reset, so a later startTimer publishes
     * nothing more.
     */
    private boolean isTimerFinish;

    public SplashVM(@NonNull Application application) {
        super ( application );
        this.channel= AppUtils.getChannel();
        Logan.record("0xSplash/channel","channel="+ DefaultV.nonNull(channel));
    }

    /**是否启动引导页**/
    public boolean enableShowGuide() {
        boolean enableShowGuide;
        // Only the F0 channel forces the guide on; any other channel, including a null one, defers
        // to WelcomeConfig.
        if(VIP_CHANNEL.equals(channel)){
            enableShowGuide=true;
        }else {
            enableShowGuide= WelcomeConfig.isWelcomeEnabled();
        }
        Logan.record("0xSplash/channel","menuConfig enableShowGuide="+enableShowGuide);
        return enableShowGuide;
    }

    /**是否拥有渠道配置**/
    public boolean hasChannelConfig(){
        boolean hasChannelConfig;
        if(VIP_CHANNEL.equals(channel)){
            hasChannelConfig=true;
        }else {
            hasChannelConfig= MenuConfigHelper.getInstance().isLoadSuccess();
        }
        Logan.record("0xSplash/channel","MenuConfigHelper hasChannelConfig="+hasChannelConfig);
        return hasChannelConfig;
    }

    /**是否有启动图配置**/
    public boolean hasImageConfig() {
        // Only the key's presence is tested; loadImage may still find no active entry in the
        // stored list.
        return SpUtil.contains ( "SP_LAUNCH_IMG_LIST" );
    }

    /**
     * 是否显示权限弹窗
     */
    public boolean getPermissionSwitch() {
        return SplashHttpApi.getPermissionSwitchCache ();
    }

    /**
     * 开启倒计时
     */
    public void startTimer() {
        // isTimerStart stays true after stopTimer; nothing here resets it.
        isTimerStart = true;
        handler.post ( runnable );
    }

    public void stopTimer() {
        try {
            // Removing the callbacks halts the countdown without marking it finished, so
            // isFinishTimer stays false after an early stop.
            handler.removeCallbacks ( runnable );
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

    public boolean isFinishTimer() {
        return isTimerFinish;
    }

    public boolean isTimerStart() {
        return isTimerStart;
    }


    public boolean isWifiProxy(final Context context) {
        if (DebugUtils.isCheckEnabled()) {
            String proxyAddress = System.getProperty ( BaseCommonConstant.z );
            String portStr =System.getProperty ( BaseCommonConstant.A );
            // A missing port property falls back to BaseCommonConstant.m2, and a non-numeric value
            // makes parseInt throw. A proxy is reported only when an address is set and the port
            // is not -1, and never while checks are disabled.
            int proxyPort = Integer.parseInt ((portStr != null ? portStr : BaseCommonConstant.m2) );
            return !TextUtils.isEmpty ( proxyAddress ) && proxyPort != -1;
        } else {
            return false;
        }
    }


    public void loadImage() {
        RxJavaUtils.executeTask ( new RxAsyncTask<String, LaunchImg> ( "" ) {
            @Override
            public LaunchImg doInThread(String params) {
                try {
                    // Gson returns null for a null string, so a missing key makes the loop throw;
                    // the catch turns that, or malformed JSON, into an empty LaunchImg.
                    String data = SpUtil.getString ( "SP_LAUNCH_IMG_LIST" );
                    List<LaunchImg> list = new Gson ().fromJson ( data, new TypeToken<List<LaunchImg>> () {
                    }.getType () );
                    long cutime = System.currentTimeMillis ();
                    for (LaunchImg model : list) {
                        long stime = TimeUtil.dateToMillis ( BaseCommonConstant.k, model.getStartDate () );
                        long etime = TimeUtil.dateToMillis ( BaseCommonConstant.k, model.getEndDate () );
                        // The first entry with status 1 whose start and end dates bracket the
                        // current time wins. File type 1 needs an existing local file, decoded to
                        // screen size; file type 2 is returned as is. An active type-1 entry with
                        // no file is skipped.
                        if (model.getStatus () == 1 && cutime >= stime && cutime <= etime) {
                            if (model.getFileType () == 1) {
                                File file = new File ( model.getLocalPath () );
                                if (file.exists ()) {
                                    Bitmap bitmap = ImageUtils.decodeBitmap ( model.getLocalPath (), DisplayUtil.getScreenWidth ( AppUtils.getApplication () ), DisplayUtil.getScreenHeight ( AppUtils.getApplication () ) );
                                    model.setBitmap ( bitmap );
                                    return model;
                                }
                            } else if (model.getFileType () == 2) {
                                return model;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace ();
                }
                // A blank LaunchImg, not null, signals that nothing matched, so doInUIThread still
                // publishes a value.
                return new LaunchImg ();
            }

            @Override
            public void doInUIThread(LaunchImg result) {
                if (imageData != null && result != null) {
                    imageData.setData ( result );
                }
            }
        } );

    }


    public boolean isSuspectDevice(Context context) {
        if (DebugUtils.isCheckEnabled ()) {
            // The emulator check runs only while no result is stored (-1); after that, the cached
            // 1 or 0 answers directly. The method returns false whenever checks are disabled.
            int isProxy = SpUtil.getInt ( "is_suspect_device", -1 );
            if (isProxy == -1) {
                boolean suspectDevice = EmulatorCheckUtil.isEmulator ( context, info -> System.out.println ( "emulatorInfo:" + info ) );
                int mode = suspectDevice ? 1 : 0;
                SpUtil.putInt ( "is_suspect_device", mode );
                if (mode == 1) {
                    return true;
                }
            } else if (isProxy == 1) {
                return true;
            }
        }
        return false;
    }

}
