/*
 * Base for each third-party IM backend. Subclasses report a type code and implement login, logout,
 * chat room join, leave and send, and online-status observers; this class keeps shared setup and
 * credential storage. init must run first: it stores the application context and builds the
 * GetPushRoomId object. Login ids and tokens are kept in SpUtil under keys that end with the type
 * code, per user when logged in and per device otherwise.
 */
package com.velvirex.android.common.im;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.CallSuper;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.IChatRoomOnlineStatus;
import com.velvirex.android.common.im.iminterface.IIMUserOnlineStatus;
import com.velvirex.android.common.im.iminterface.ILoginCallback;
import com.velvirex.android.common.im.iminterface.ISendCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.AppendFile;
import com.velvirex.android.common.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>第三方IM框架</p>
 */
public abstract class ThirdImClient {

    /**
     * Type codes returned by getType(). They end every stored credential key, so changing a value
     * makes credentials saved under the old code unreadable. ImMessageHelper compares against
     * RongYunIM to pick the message id.
     */
    public static int MQTT = 4;
    public static int JUGGLEIM = 5;
    public static int JPushIM = 1;
    public static int RongYunIM = 2;
    public static int NIM = 3;
    public abstract int getType();

    public static int LOGIN_SUCCESS = 0;
    public static int LOGIN_FAIL = 1;

    /**
     * Null until init calls buildGetPushRoomId.
     */
    protected GetPushRoomId getPushRoomId = null;

    /**
     * 标记时间
     */
    public static Map<String, Long> enterTimeMap = new HashMap<>();

    /**
     * 写入文件Push日志
     */
    protected static void writeToPushFile(String content) {
        AppendFile.append("", "", content);
    }

    /**
     * 应用上下文
     */
    protected Context applicationContext;

    /**
     * 获取当前进程名
     */
    protected String getCurProcessName(Context context) {
        // Finds this process by matching its pid in the running-process list; returns null when no
        // entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Subclasses that override init must call super, or applicationContext and getPushRoomId stay
     * null.
     */
    @CallSuper
    public void init(Context context) {
        applicationContext = context;
        getPushRoomId = buildGetPushRoomId();
    }

    /**
     * 创建获取推送房间id的对象
     */
    public abstract GetPushRoomId buildGetPushRoomId();

    /**
     * Does nothing by default; a subclass may override it to keep the callback.
     */
    public void setLoginCallback(ILoginCallback loginCallback) {

    }

    /**
     * 登录
     */
    public abstract void login(String userId, String token, ILoginCallback loginCallback);

    public abstract void logout();

    /**
     * 加入聊天室
     */
    public abstract void joinChatRoom(String chatRoomId, int zombieSwitch, ICallback callback);

    public abstract void joinChatRoom(String chatRoomId, ICallback callback);

    /**
     * 离开聊天室
     */
    public abstract void leaveChatRoom(String chatRoomId, ICallback loginCallback);

    /**
     * 发送聊天室消息
     */
    public abstract void sendChatRoomTextMessage(String chatRoomId, String jMessageContent, ISendCallback callback);

    /**
     * 注册用户在线状态
     */
    public abstract void observeUserOnlineStatus(IIMUserOnlineStatus IIMUserOnlineStatus);

    public abstract void unObserveUserOnlineStatus();

    /**
     * 注册聊天室在线状态
     */
    public abstract void observeChatRoomOnlineStatus(String chatRoomId, IChatRoomOnlineStatus IChatRoomOnlineStatus);

    public abstract void unObserveChatRoomOnlineStatus();

    public abstract boolean isConnected();

    /**
     * When logged out, the pair goes to device_id_<type> and device_token_<type>. When logged in,
     * it goes to u_id_ and u_token_ followed by uid and type with no separator, e.g. uid 1001 on
     * RongYun (2) gives u_id_10012. Storage errors are printed and ignored.
     */
    public void saveIMLoginInfo(String userId, String token) {
        try {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo == null) {
                SpUtil.putString("device_id_" + getType(), userId);
                SpUtil.putString("device_token_" + getType(), token);
            } else {
                SpUtil.putString("u_id_" + userInfo.getUid() + getType(), userId);
                SpUtil.putString("u_token_" + userInfo.getUid() + getType(), token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除token
     */
    public void clearToken() {
        // Removes the logged-in user's token when there is one, and always the device token;
        // stored ids are kept.
        try {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null)
                SpUtil.remove("u_token_" + userInfo.getUid() + getType());
            SpUtil.remove("device_token_" + getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same device keys as the logged-out branch of saveIMLoginInfo, so whichever runs
     * last wins.
     */
    public void savePushLoginInfo(String deviceId, String deviceToken) {
        try {
            SpUtil.putString("device_id_" + getType(), deviceId);
            SpUtil.putString("device_token_" + getType(), deviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the device key, whatever the login state; on an exception it returns an empty
     * string.
     */
    public String getDeviceId() {
        try {
            return SpUtil.getString("device_id_" + getType());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getDeviceToken() {
        try {
            return SpUtil.getString("device_token_" + getType());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public abstract String getIMName();
}
