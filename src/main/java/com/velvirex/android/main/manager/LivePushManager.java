/*
 * Keeps the app joined to a global push room through PushUtils, retrying every 20 seconds until a
 * join succeeds. start posts pushTask on a main-looper handler. The task does nothing once
 * pushRegistered is set; otherwise it joins the room named by the global room id, provided push is
 * enabled. stop cancels pending retries, leaves the room and clears the flag.
 */
package com.velvirex.android.main.manager;

import android.os.Handler;
import android.os.Looper;

import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.PushUtils;
import com.velvirex.android7.loglib.Logan;

/**
 * @description 直播推送接收管理器
 */
public class LivePushManager {

    private static LivePushManager instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The flag is checked again on every run, so a retry that was queued before a success ends
     * without joining.
     */
    private Runnable pushTask = new Runnable() {
        @Override
        public void run() {
            if (isPushRegistered()) {
                return;
            }
            registerPush();
        }
    };
    private boolean pushRegistered;

    public static LivePushManager getInstance() {
        if (instance == null) {
            synchronized (LivePushManager.class) {
                if (instance == null) {
                    instance = new LivePushManager();
                }
            }
        }
        return instance;
    }

    private String getPushId() {
        return String.valueOf(PushUtils.getInstance().getGlobalRoomId());
    }

    private void registerPush() {
        // With push disabled, nothing is joined and no retry is scheduled, so the loop ends until
        // start is called again.
        if (PushUtils.getInstance().isPushEnabled()) {
            String pushId = getPushId();
            PushUtils.getInstance().joinChatRoom(pushId, new ICallback() {
                @Override
                public void onSuccess() {
                    pushRegistered = true;
                    Logan.log("0xLivePuhs", "onSuccess");
                }

                @Override
                public void onFail(int errorCode) {
                    pushRegistered = false;
                    Logan.log("onFail", "code=" + errorCode);
                    // Retries after 20 * 1000 = 20000 ms with the same runnable; the loop goes on
                    // until a join succeeds or stop removes the task.
                    handler.postDelayed(pushTask, 20 * 1000);
                }
            });
        }
    }

    private void unregisterPush() {
        if (PushUtils.getInstance().isPushEnabled()) {
            String pushId = getPushId();
            PushUtils.getInstance().leaveChatRoom(pushId, new ICallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail(int errorCode) {
                }
            });
        }
    }

    public void stop() {
        handler.removeCallbacks(pushTask);
        // The leave result is ignored, and the flag is cleared whatever the outcome.
        unregisterPush();
        pushRegistered = false;
    }

    public void start() {
        if (isPushRegistered()) {
            return;
        }
        // Removing the task first leaves at most one copy pending, so repeated start calls do not
        // stack up joins.
        handler.removeCallbacks(pushTask);
        handler.post(pushTask);
    }

    public boolean isPushRegistered() {
        return pushRegistered;
    }

    public void setPushEnabled(boolean enabled) {
        if (enabled) {
            start();
        } else {
            // Only the flag is cleared: the room is not left, and a retry that is already queued
            // still runs, because the flag now reads false.
            pushRegistered = false;
        }
    }
}
