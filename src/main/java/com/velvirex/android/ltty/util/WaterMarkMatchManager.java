package com.velvirex.android.ltty.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.manager.LoginManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 赛事视频水印: the text laid over match video, the viewer's user id and the current minute, so
 * a recording can be traced. init starts it on the main screen; refresh runs on every tick of the
 * app's 10 s timer and posts the text again when it changed.
 */
public class WaterMarkMatchManager {
    public static final WaterMarkMatchManager INSTANCE = new WaterMarkMatchManager();

    private final MutableLiveData<String> watermark = new MutableLiveData<>();
    private volatile boolean started;
    private String lastText;

    private WaterMarkMatchManager() {
    }

    public void init() {
        started = true;
        refresh();
    }

    public synchronized void refresh() {
        if (!started) {
            return;
        }
        String userId = LoginManager.isLogin() ? LoginManager.getUserId() : "";
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String text = userId == null || userId.isEmpty() ? time : userId + " " + time;
        if (!text.equals(lastText)) {
            lastText = text;
            watermark.postValue(text);
        }
    }

    /**
     * 水印文字
     */
    public LiveData<String> getWatermark() {
        return watermark;
    }
}
