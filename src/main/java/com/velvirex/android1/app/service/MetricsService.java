/*
 * Keeps an IM connection alive while the service runs. On start it registers LiveEventBus
 * observers, takes the IM client from IMUtils and the current user, then fetches a token (by uid
 * for members, by device id for guests) and logs the client in. Login results come back through
 * mHandler, which posts a success event or schedules a retry 30 seconds later. After login,
 * incoming chat messages are checked on a worker thread by verifyChatMsg (expiry and RSA
 * signature) and only accepted ones are reposted on the bus. Logout, login and relogin events log
 * the client out and run the login again; onDestroy clears pending messages, observers and status
 * watchers.
 */
package com.velvirex.android1.app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.ResourceConfigApi;
import com.velvirex.android.common.api.SignKeyData;
import com.velvirex.android.common.api.SignKeyHelper;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.im.GrayImHelper;
import com.velvirex.android.common.im.ImHttpApi;
import com.velvirex.android.common.im.RSAUtils;
import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.iminterface.ILoginCallback;
import com.velvirex.android.common.im.iminterface.IMMessageReceive;
import com.velvirex.android.common.im.iminterface.IMUtils;
import com.velvirex.android.common.im.iminterface.IReceiveChatMessageCallBack;
import com.velvirex.android.common.im.ry.RyImClient;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.service.BaseService;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android1.app.imp.IIMUserOnlineStatusRyStatus;
import com.velvirex.android7.loglib.Logan;

import java.util.HashMap;
import java.util.Map;

public class MetricsService extends BaseService {

    /**
     * 当前的服务名字.
     */
    public static final String SERVERNAME = "MetricsService";
    /**
     * 当前的通道ID.
     */
    public static final String CHANNEL_ID = "com.velvirex.android.MetricsService";
    /**
     * 当前的TAG.
     */
    public static final String TAG = "MetricsService";

    /**
     * Message "what" codes read by mHandler; a code with no case in its switch, such as
     * RELOGIN_IM_MQTT or JOIN_ROOM_FAIL, reaches default and does nothing.
     */
    private static final int LOGIN_FAIL_RY = 21;//登录失败
    private static final int LOGIN_FAIL_MQTT = 22;//登录失败
    private static final int JOIN_ROOM_FAIL = 3;//加入IM聊天室失败
    private static final int LOGIN_SUCEESS = 1;//登录成功
    private static final int RELOGIN_IM_RY = 41;//IM失败，重试
    private static final int RELOGIN_IM_MQTT = 42;//IM失败，重试
    protected ImHttpApi imHttpApi = new ImHttpApi();
    /**
     * Static, so it reflects whichever instance ran initService or onDestroy last; isRunning reads
     * it.
     */
    private static boolean running = false;
    private ThirdImClient mThirdImClient;
    private UserInfo mUserInfo;
    /**
     * Built with a Callback, so it handles messages on the looper of the thread that creates the
     * service; arg1 carries the login error code, and returning false lets the Handler's own
     * handleMessage run after this switch.
     */
    private Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case LOGIN_FAIL_RY:
                handleRyLoginFail(msg.arg1);
                break;
            case LOGIN_SUCEESS:
                LiveEventBus.get("KEY_IMLoginCompleteObserver").post(ThirdImClient.LOGIN_SUCCESS);
                break;
            case RELOGIN_IM_RY:
                reLolinRyIM();
                break;
            case LOGIN_FAIL_MQTT:
                handleMqttLoginFail(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    });
    //延迟重新登录IM
    private Runnable runnable = () -> {
        try {
            // Drops any 30-second RELOGIN_IM_RY retry already queued by handleRyLoginFail, so this
            // delayed relogin does not run a second login right after.
            mHandler.removeMessages(RELOGIN_IM_RY);
            reLolinRyIM();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };


    /**
     * Registered with IMMessageReceive only after a successful login; each message is checked in a
     * background task and, if accepted, posted from the UI thread.
     */
    private static IReceiveChatMessageCallBack mIReceiveChatMessageCallBack = new IReceiveChatMessageCallBack() {
        @Override
        public void onChatMessage(final ChatMsgBody chatMsgBody) {

            Logan.info(TAG, "chatMsgBody:" + chatMsgBody);
            RxJavaUtils.executeTask(new RxAsyncTask<ChatMsgBody, Boolean>(chatMsgBody) {
                @Override
                public Boolean doInThread(ChatMsgBody content) {
                    // Type 14 messages from the logged-in user skip signature checks, e.g. uid 123
                    // matches a userId of "123" after the uid is turned into a string.
                    if (chatMsgBody.getMsgType() == 14) {
                        if (LoginManager.getUserInfo() != null && chatMsgBody.getUserId().equals(LoginManager.getUserInfo().getUid() + "")) {
                            return true;
                        }
                    }

                    boolean result = verifyChatMsg(content);

                    if (chatMsgBody != null) {
                        Logan.info(TAG, "验签结果result=" + result + "//content=" + chatMsgBody.toString());
                    }
                    return result;
                }

                @Override
                public void doInUIThread(final Boolean flag) {
                    // Rejected messages are dropped here; only the log line above records them.
                    if (flag) {
                        LiveEventBus.get("KEY_IMReceiveChatMessageObserver").post(chatMsgBody);
                    }
                }
            });
        }
    };


    /**
     * Returns true (accept) for a null message, a history message, type 2, or when sign key data
     * is missing or its info flag is off. Otherwise it rejects expired messages, builds a
     * key/value map from the message, and verifies its signature with the info public key.
     */
    static boolean verifyChatMsg(ChatMsgBody chatMsgBody) {
        if (chatMsgBody != null && !chatMsgBody.isHistoryMsg()) {
            //默认聊天消息不去验签
            if (chatMsgBody.getMsgType() == 2) {
                return true;
            }
        } else {
            //空消息或历史消息直接返回true即可
            return true;
        }

        SignKeyData signKeyData = SignKeyHelper.getInstance().getSignKeyData();
        if (signKeyData != null && signKeyData.isInfoOpenFlag()) {
            String infoPublicKey = signKeyData.getInfoPublicKey();

            //验签，验证消息是否已失效
            long timeThreshold = signKeyData.getTimeThreshold();
            // A message is expired when timeThreshold + 10000 + pushTime is below this value; e.g.
            // threshold 60000 and pushTime 1000000 give 1070000, so a value of 1070001 rejects and
            // 1070000 still passes.
            long timestamp = ResourceConfigApi.getServerTimeOffset();
            //时间戳给予10秒钟的伸缩性
            if (timeThreshold + 10 * 1000 + StringParser.parseLong(chatMsgBody.getPushTime()) < timestamp) {
                //已过期
                Logan.info(TAG, " 消息是否已失效");
                return false;
            }
            boolean result;
            Map<String, String> map = new HashMap<>();
            // Types 0, 1 and 10 sign content, userId and nickname; every other type signs content
            // and type. Keys are put only when their guard field is non-empty, and nickname is
            // guarded by userId, so the signed text changes with which fields are empty.
            if (chatMsgBody.getMsgType() == 0
                    || chatMsgBody.getMsgType() == 1
                    || chatMsgBody.getMsgType() == 10) {
                if (!TextUtils.isEmpty(chatMsgBody.getContent())) {
                    map.put("content", chatMsgBody.getContent());
                }
                if (!TextUtils.isEmpty(chatMsgBody.getUserId())) {
                    map.put("userId", chatMsgBody.getUserId());
                }
                if (!TextUtils.isEmpty(chatMsgBody.getUserId())) {
                    map.put("nickname", chatMsgBody.getNickName());
                }
            } else {
                if (!TextUtils.isEmpty(chatMsgBody.getContent())) {
                    map.put("content", chatMsgBody.getContent());
                }
                if (!TextUtils.isEmpty(chatMsgBody.getUserId())) {
                    map.put("type", chatMsgBody.getMsgType() + "");
                }
            }
            // pushTime is added in both branches, so it is always part of the signed content.
            map.put("pushTime", chatMsgBody.getPushTime());
            result = RSAUtils.verifySignature(RSAUtils.buildSignContent(map), chatMsgBody.getSign(), infoPublicKey);
            if (result) {
                // A valid signature is not enough for type 1: only the fixed entry-room text is
                // accepted and every other type-1 message returns false. An invalid signature
                // returns false for all types.
                if (chatMsgBody.getMsgType() == 1) {
                    if ("进入直播间".equals(chatMsgBody.getContent())) {
                        //进入直播间不能过滤
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return result;
        }
        // Without signing data, or with its flag off, every message that reaches this point is
        // accepted.
        return true;
    }

    /**
     * 是否运行.
     */
    public static boolean isRunning() {
        return running;
    }

    /**
     * 新启动.
     */
    @Override
    public void initService() {
        // Order matters: mThirdImClient must be set before loginIM, because
        // observeUserOnlineStatus and getIMToken both skip their client work when it is null.
        running = true;
        addLiveEventBusObserve();
        mThirdImClient = IMUtils.getInstance().getImClient();
        mUserInfo = LoginManager.getUserInfo();
        loginIM(mUserInfo);
    }

    /**
     * 关闭服务.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // Removes the delayed relogin runnable, queued retries and pending rejoin posts, so none
        // of them runs after the service is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        deleteLiveEventBusObserve();
        if (mThirdImClient != null) {
            mThirdImClient.unObserveUserOnlineStatus();
            mThirdImClient.unObserveChatRoomOnlineStatus();
        }
    }

    /**
     * 启动服务.
     *
     * @param intent  意图
     * @param flags   标识
     * @param startId 启动Id
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 服务通道的ID.
     */
    @Override
    public String getChannelId() {
        return MetricsService.CHANNEL_ID;
    }

    /**
     * 服务的名字.
     */
    @Override
    public String getServerName() {
        return MetricsService.SERVERNAME;
    }

    /**
     * 绑定.
     * @param intent 意图.
     */
    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * Relays IM connection status codes onto KEY_IMStatusChangeObserver: -1, 0, 1, 2, 3 and 6 are
     * posted, 4 and 5 are only logged, and any other code is ignored.
     */
    public void handleRongYunStatus(int status) {
        Logan.info(TAG, "handleRongYunStatus 融云网络变化：status：" + status);
        switch (status) {
            case -1:
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                Logan.info(TAG, "Network is unavailable.");
                break;
            case 0:
                Logan.info(TAG, "连接成功");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case 1:
                Logan.info(TAG, "连接中");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                //正常连接， 不需要特殊处理
                break;
            case 2:
                Logan.info(TAG, "当前用户主动断开链接");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);

                break;
            case 3:
                Logan.info(TAG, "Login on the other device, and be kicked offline.");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case 4:
                Logan.info(TAG, "Token incorrect.");
                break;
            case 5:
                Logan.info(TAG, "Server invalid.");
                break;
            case 6:
                Logan.info(TAG, "User blocked by admin");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            default:
                break;
        }
    }

    /**
     * A user with a uid above 0 logs in by uid with isMember 1; a null user, null uid or uid of 0
     * or below logs in as a guest by 32-character device id with isMember 0. Any exception is
     * caught and only printed.
     */
    private void loginIM(UserInfo userInfo) {
        try {
            observeUserOnlineStatus();
            String deviceId = AppUtils.getDeviceId32();
            if (userInfo != null && userInfo.getUid() != null && userInfo.getUid() > 0) {
                getIMToken(String.valueOf(userInfo.getUid()), 1);
            } else {
                getIMToken(deviceId, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void observeUserOnlineStatus() {
        if (mThirdImClient == null) {
            Logan.warn(TAG, "mThirdImClient == null");
            return;
        }
        // Passes this service along with the client to the status handler.
        mThirdImClient.observeUserOnlineStatus(new IIMUserOnlineStatusRyStatus(mThirdImClient, MetricsService.this));
    }


    private String getIMName() {
        return mThirdImClient.getIMName();
    }

    /**
     * Logs the current client out before asking for a new token. A RongCloud client fetches a
     * RongCloud token; any other type, or a null client, takes the Juggle branch, where a null
     * client makes success do nothing. A failed fetch only logs and schedules no retry.
     */
    private void getIMToken(String uid, int isMember) {
        Logan.info(TAG, "getRongYunToken uid:" + uid + " isLogin:" + isMember);
        if (mThirdImClient != null) {
            mThirdImClient.logout();
        }
        if (mThirdImClient != null && mThirdImClient.getType() == ThirdImClient.RongYunIM) {

            imHttpApi.fetchRongCloudToken(uid, isMember, new OnUICallback<String>() {
                @Override
                public void onUIFailed(int errCode, String errStr) {
                    Logan.info(TAG, "getRongYunToken onFailed errCode:" + errCode);
                    if (mThirdImClient != null) {
                        Logan.info(TAG, "getRongYunToken isConnected:" + mThirdImClient.isConnected());
                    }
                }

                @Override
                public void onUISuccess(String token) {
                    if (mThirdImClient != null) {
                        Logan.info(TAG, "getRongYunToken onSuccess Login 融云 游客登陆 rytoken::");
                        mThirdImClient.login(null, token, mILoginCallback);

                    }
                }
            });

        } else {
            imHttpApi.fetchJuggleToken(uid, isMember, new OnUICallback<String>() {
                @Override
                public void onUIFailed(int errCode, String errStr) {
                    Logan.info(TAG, "getJuggleToken onFailed errCode:" + errCode);
                    if (mThirdImClient != null) {
                        Logan.info(TAG, "getJuggleToken isConnected:" + mThirdImClient.isConnected());
                    }
                }

                @Override
                public void onUISuccess(String token) {
                    if (mThirdImClient != null) {
                        Logan.info(TAG, "getJuggleToken onSuccess Login juggle 游客登陆 juggletoken::");
                        mThirdImClient.login(null, token, mILoginCallback);

                    }
                }
            });
        }
    }

    /**
     * On success it registers the chat callback and saves the credentials. Only when the gray IM
     * switch is "1" does it post LOGIN_SUCEESS, cancel a pending delayed relogin and, if a rejoin
     * was flagged, rejoin and clear the flag. A failure goes to handleRyLoginFail through
     * LOGIN_FAIL_RY with the code in arg1.
     */
    private ILoginCallback mILoginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(String userName, String userPwd) {
            Logan.info(TAG, "IM login success");
            IMMessageReceive.getInstance().registerChatMessageCallback(mIReceiveChatMessageCallBack);
            mThirdImClient.saveIMLoginInfo(userName, userPwd);
            if ("1".equals(GrayImHelper.getInstance().getImSwitch())) {
                sendHnadlerMessage(LOGIN_SUCEESS, 0);
                if (mHandler != null && runnable != null) {
                    try {
                        mHandler.removeCallbacks(runnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (GrayImHelper.getInstance().isNeedRejoin()) {
                    rejoinChatRoom(GrayImHelper.getInstance().isNeedRejoin());
                    GrayImHelper.getInstance().setNeedRejoin(false);
                }
            }
        }

        @Override
        public void onFail(int errorCode) {
            Logan.info(TAG, "IM login fail code:" + errorCode);
            sendHnadlerMessage(LOGIN_FAIL_RY, errorCode);
        }
    };

    /**
     * Does nothing when mHandler is null; arg1 carries the error code to the handler.
     */
    private void sendHnadlerMessage(int what, int arg1) {
        if (mHandler != null) {
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            mHandler.sendMessage(message);
        }
    }

    private void sendMessageDelayed(int what, int arg1, long delayMillis) {
        if (mHandler != null) {
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            mHandler.sendMessageDelayed(message, delayMillis);
        }
    }

    /**
     * observeForever has no lifecycle owner, so each of these four must be removed in
     * deleteLiveEventBusObserve with the same key and observer.
     */
    private void addLiveEventBusObserve() {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observeForever(userExitBeanBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observeForever(userLoginSuccessBusObserver);
        LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).observeForever(reloginBusObserver);
        LiveEventBus.get("KEY_IMReceiveGrayMessageObserver", Boolean.class).observeForever(iMReceiveGrayMessageObserver);
    }

    //删除观察者，避免leak
    private void deleteLiveEventBusObserve() {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).removeObserver(userExitBeanBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).removeObserver(userLoginSuccessBusObserver);
        LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).removeObserver(reloginBusObserver);
        LiveEventBus.get("KEY_IMReceiveGrayMessageObserver", Boolean.class).removeObserver(iMReceiveGrayMessageObserver);
        IMMessageReceive.getInstance().removeMessageListener();
    }

    /**
     * After logout the client is disconnected and, 3 seconds later, the runnable logs in again
     * with whatever LoginManager then holds; with no user, or a uid of 0 or below, that is a guest
     * login by device id.
     */
    private Observer<LogoutEvent> userExitBeanBusObserver = logoutEvent -> {
        Logan.info(TAG, "LogoutEvent 退出");
        mUserInfo = null;
        if (mThirdImClient != null) {
            mThirdImClient.logout();
        }
        IMMessageReceive.getInstance().removeMessageListener();
        if (mHandler != null && runnable != null) {
            mHandler.postDelayed(runnable, 3000);
        }
    };

    private Observer<UserInfo> userLoginSuccessBusObserver = (UserInfo userInfo) -> {
        Logan.info(TAG, "userLoginSuccessBusObserver 登陆");
        // A login event for the uid already held is ignored, e.g. holding uid 42 and receiving uid
        // 42 returns here with no relogin.
        if (mUserInfo != null && userInfo != null && mUserInfo.getUid() != null && mUserInfo.getUid().equals(userInfo.getUid())) {
            //同一用户
            Logan.info(TAG, "userLoginSuccessBusObserver 重复用户信息");
            return;
        }
        // The new user is stored here, but the delayed runnable reloads the user from LoginManager
        // before logging in.
        mUserInfo = userInfo;
        if (mThirdImClient != null) {
            mThirdImClient.logout();
        }
        if (mHandler != null && runnable != null) {
            mHandler.postDelayed(runnable, 3000);
        }
    };

    /**
     * Only RongCloud and Juggle clients relog, and at once rather than after a delay; the posted
     * userInfo is not used, because reLolinRyIM reads the user from LoginManager.
     */
    private Observer<UserInfo> reloginBusObserver = userInfo -> {
        if (mThirdImClient != null) {
            if (ThirdImClient.RongYunIM == mThirdImClient.getType() || ThirdImClient.JUGGLEIM == mThirdImClient.getType()) {
                try {
                    mThirdImClient.logout();
                    reLolinRyIM();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * With the switch at "1", a connected RongCloud singleton rejoins now, while a disconnected
     * one logs in again and leaves the rejoin to the login success path through isNeedRejoin. Any
     * other switch value rejoins directly.
     */
    private Observer<Boolean> iMReceiveGrayMessageObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isReset) {
            if ("1".equals(GrayImHelper.getInstance().getImSwitch())) {
                if (RyImClient.getInstance().isConnected()) {
                    rejoinChatRoom(isReset);
                    GrayImHelper.getInstance().setNeedRejoin(false);
                } else {
                    reLolinRyIM();
                }
            } else {
                rejoinChatRoom(isReset);
                GrayImHelper.getInstance().setNeedRejoin(false);
            }
        }
    };

    /**
     * The message listener is removed before the login, and the chat callback is registered again
     * only when that login succeeds.
     */
    private void reLolinRyIM() {
        IMMessageReceive.getInstance().removeMessageListener();
        mUserInfo = LoginManager.getUserInfo();
        loginIM(mUserInfo);
    }

    /**
     * Does nothing unless isReset is true. The switch is read again when the 1-second delay ends,
     * so the rejoin event is posted only if it is "1" at that moment.
     */
    private void rejoinChatRoom(boolean isReset) {
        if (isReset) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(GrayImHelper.getInstance().getImSwitch())) {
                        LiveEventBus.get("KEY_IMRejoinChatRoomObserver").post(true);
                    }
                }
            }, 1000);

        }
    }

    /**
     * Codes 2 and 4 are only logged; any other code schedules RELOGIN_IM_MQTT after 30 seconds.
     */
    private void handleMqttLoginFail(int errorCode) {
        Logan.info(TAG, "handleMqttLoginFail code:" + errorCode);
        if (2 == errorCode || 4 == errorCode) {
            Logan.info(TAG, "handleMqttLoginFail 服务端返回的token错误, code" + errorCode);
        } else {
            sendMessageDelayed(RELOGIN_IM_MQTT, 0, 30000);
        }
    }


    /**
     * Codes 2 and 4 always retry after 30 seconds; any other code retries only while the RongCloud
     * singleton is disconnected, e.g. code 7 while connected schedules nothing. Each retry runs
     * reLolinRyIM, which fetches a new token and logs in again.
     */
    private void handleRyLoginFail(int errorCode) {
        Logan.info(TAG, "handleRyLoginFail code:" + errorCode);
        if (2 == errorCode || 4 == errorCode) {
            Logan.info(TAG, "handleRyLoginFail 服务端返回的token错误, code" + errorCode);
            sendMessageDelayed(RELOGIN_IM_RY, 0, 30000);
        } else {
            if (!RyImClient.getInstance().isConnected()) {
                sendMessageDelayed(RELOGIN_IM_RY, 0, 30000);
            }
        }
    }
}
