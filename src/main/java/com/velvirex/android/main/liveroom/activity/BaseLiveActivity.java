/*
 * Base for live-room screens that parses LiveParams from the launching intent before creation,
 * defaulting the tab to 聊天. When the system re-creates the screen, or a new intent arrives, it
 * finishes and starts the live room again through LiveLauncher. A static timestamp shared by all
 * instances drops new-intent relaunches that come within 1300 ms of the last launch.
 */
package com.velvirex.android.main.liveroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirex.android.cast.engine.ProjectionManger;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.manager.NatificationManager;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播间基类
 */
public abstract class BaseLiveActivity extends BaseRefreshActivity {

    /**
     * 直播页面提供者的弱引用表
     */
    public static Map<Integer, WeakReference<ILiveProvider>> providers = new HashMap<>();
    /**
     * 启动主播时间
     */
    protected static long lastLaunchTime = 0;

    protected int instanceId;
    protected long startTime;
    protected LiveRoomParams roomParams;
    protected LiveParams params;
    protected boolean paramsChanged;

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean getStatusBarDarkFont() {
        return false;
    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle state) {
        super.onBeforeCreate(state);
        instanceId = hashCode();
        params = parseParams(getIntent());

        if (TextUtils.isEmpty(params.getTabName())) {
            params.setTabName("聊天");
        }

        // Activity被系统回收后重建时，关闭当前页面并重新启动直播间
        if (state != null && !BaseActivity.isReStart) {
            // This runs only when a saved state exists and BaseActivity.isReStart is false. The
            // replacement starts with full screen turned off, and false is returned just as on the
            // normal path.
            finish();
            params.setOpenFullScreen(false);
            LiveLauncher.startLiveRoom(this, params);
            return false;
        }

        lastLaunchTime = System.currentTimeMillis();
        return false;
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null & intent.hasExtra("params")) {
            LiveParams params = parseParams(intent);

            // 启动间隔时间为1.3s，间隔内不重复启动
            long currentTimeStamp = System.currentTimeMillis();
            // Example: a last launch at 10,000 ms and a new intent at 11,000 ms leave a gap of
            // 1,000, so the intent is dropped. At 11,500 ms the gap is 1,500, and the room
            // relaunches.
            if (currentTimeStamp > lastLaunchTime && currentTimeStamp - lastLaunchTime < 1300) {
                return;
            } else {
                lastLaunchTime = currentTimeStamp;
            }

            paramsChanged = true;
            ProjectionManger.getInstance().setCasting(false);
            finish();
            LiveLauncher.startLiveRoom(this, params);
        }
    }

    /**
     * Falls back to NatificationManager's params, then to an empty LiveParams, so the result is
     * never null.
     */
    private LiveParams parseParams(Intent intent) {
        LiveParams params = ParamsUtil.fromIntent(intent, LiveParams.class);
        if (params == null) {
            params = NatificationManager.getInstance().getLiveParams();
            if (params == null) {
                params = new LiveParams();
            }
        }

        return params;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // startTime is reset on every onStart, so it marks the latest return to the foreground,
        // not the first creation.
        startTime = System.currentTimeMillis();
    }
}
