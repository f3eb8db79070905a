/*
 * Keeps the app connected to a Rong IM chat room and rejoins it after failures. requestToken
 * fetches the Rong token from the user-auth API, connectRong connects with it, and joinChatRoom2
 * then joins the last room passed to joinRoom. Each failure posts a delayed message to
 * RetryHandler: what 100 restarts from the token request, and what 101 reconnects with the stored
 * token. The room id, callback, token and join time are shared across these callbacks. RongParser
 * reads the join time to tell history from live messages, and network changes reported through
 * onNetworkChanged can also restart the token request.
 */
package com.velvirex.android.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.CommonMsgBody;
import com.velvirex.android.common.data.bean.UserAuth;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.vm.CommonHttpApi;
import com.velvirex.android7.loglib.Logan;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;

public class RongManager implements NetworkManager.OnNetworkChangeListener {

    public static RongManager instance;
    private final int stateIdle = 0;
    /**
     * These are the message codes for RetryHandler; handleMessage tests the same values as the
     * literals 100 and 101, so both places must change together.
     */
    private final int connectMsgWhat = 100;
    private final int joinMsgWhat = 101;
    private final int retryDelay = 5000;
    private final int retryDelayShort = 5000;
    private String roomId = "";
    private ApiCallback<String> joinCallback;
    /**
     * Starts at -50, not 0; the status listener stores each change here.
     */
    private int connectionStatus = -50;

    private final RetryHandler retryHandler = new RetryHandler(new WeakReference<>(this));

    /**
     * Set by the outcome of the token request, not by the Rong connection state; onNetworkChanged
     * uses it to decide whether a fresh token request is needed.
     */
    private boolean connected = false;

    /**
     * Starts true so that the first onNetworkChanged call never triggers a token request; that
     * call then clears it to false.
     */
    private boolean networkChecked = true;

    private String rongToken = "";

    /**
     * Holds the join time plus two seconds, or 0 before any successful join; RongParser treats
     * messages sent earlier as history and ignores some push types while it is 0.
     */
    private long enterChatRoomTime = 0;

    public static RongManager getInstance() {
        if (instance == null) {
            synchronized (RongManager.class) {
                if (instance == null) {
                    instance = new RongManager();
                }
            }
        }
        return instance;
    }

    private RongManager() {

    }

    private void requestToken() {
        CommonHttpApi.getUserAuth(LoginManager.getUserId(), new ApiCallback<UserAuth>() {
            @Override
            public void onSuccess(UserAuth userAuth) {
                Logan.logValue("getToken success token", userAuth);
                connected = true;
                // Cancels a pending token retry, so a success does not trigger a second request
                // five seconds later.
                retryHandler.removeMessages(connectMsgWhat);
                rongToken = userAuth.getRongToken();
                connectRong(rongToken);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Logan.logValue("getToken onFailed code", errorCode);
                Logan.logValue("getToken onFailed errorMsg", errorMsg);
                connected = false;
                scheduleConnectRetry();
            }
        });
    }

    private void connectRong(String token) {
        /*
          连接融云服务器
         */
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                Logan.logValue("connect onError", errorCode);
                // An existing connection is not retried; any other error code schedules a
                // reconnect with the stored token.
                if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                    return;
                }
                scheduleJoinRetry();
            }

            @Override
            public void onSuccess(String userId) {
                Logan.logValue("connect onSuccess", userId);
                // Once connected, the room remembered by joinChatRoom2 is joined again through
                // joinRoom, which first quits it.
                retryHandler.removeMessages(joinMsgWhat);
                if (!TextUtils.isEmpty(roomId)) {
                    getInstance().joinRoom(roomId, joinCallback);
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });

    }

    private void joinChatRoom2(String roomId, ApiCallback<String> callback) {
        // The room and callback are stored before the status check, so if the client is not
        // connected yet, connectRong's success path can join later.
        this.roomId = roomId;
        this.joinCallback = callback;
        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return;
        }
        RongIMClient.getInstance().joinChatRoom(roomId, 50, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // Example: a join at 1,000,000 ms stores 1,002,000, so a message sent at 1,001,500
                // still counts as history in RongParser.
                enterChatRoomTime = System.currentTimeMillis() + 2000;
                Logan.logValue("joinChatRoom success enterChatRoomTime", enterChatRoomTime);
                if (callback != null) {
                    callback.onSuccess(roomId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logan.logValue("joinChatRoom onFail code", errorCode);
                scheduleJoinRetry();
            }
        });
    }

    /**
     * Removing first keeps at most one pending message per code, so repeated failures reset the
     * five-second delay instead of stacking retries.
     */
    private void scheduleJoinRetry() {
        retryHandler.removeMessages(joinMsgWhat);
        retryHandler.sendEmptyMessageDelayed(joinMsgWhat, retryDelayShort);
    }

    private void scheduleConnectRetry() {
        retryHandler.removeMessages(connectMsgWhat);
        retryHandler.sendEmptyMessageDelayed(connectMsgWhat, retryDelayShort);
    }

    private void setConnectionStatus(int connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    private static class OnConnectStatusImpl implements RongIMClient.ConnectionStatusListener {

        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            Logan.logValue("RongConnectStatusImpl", connectionStatus);
            // On an incorrect token this schedules a full token request rather than a reconnect
            // with the stored token.
            RongManager.getInstance().setConnectionStatus(connectionStatus.getValue());
            switch (connectionStatus) {
                case TOKEN_INCORRECT:
                    Logan.log("TOKEN_INCORRECT");
                    RongManager.getInstance().scheduleConnectRetry();
                    break;
                default:
                    break;
            }
        }
    }

    private static class OnReceiveMessageImpl extends RongIMClient.OnReceiveMessageWrapperListener {

        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int i, boolean b, boolean b1) {
            // Non-text content and unparsable payloads are skipped; each parsed body is posted on
            // the KEY_IMReceiveChatMessageObserver event, and every path returns false.
            if (!(message.getContent() instanceof TextMessage)) {
                return false;
            }
            Logan.logValue("onReceived receiveMsg", ((TextMessage) message.getContent()).getContent());
            CommonMsgBody commonMsgBody = RongParser.parse(message);
            if (commonMsgBody == null) {
                return false;
            }
            LiveEventBus.get("KEY_IMReceiveChatMessageObserver").post(commonMsgBody);
            return false;
        }
    }

    private static class RetryHandler extends Handler {

        WeakReference<RongManager> managerRef;

        public RetryHandler(WeakReference<RongManager> managerRef) {
            this.managerRef = managerRef;
        }

        // 100: request the token again, 101: reconnect with the known token
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 100) {
                managerRef.get().requestToken();
            } else if (msg.what == 101) {
                // When no token is stored yet, a 101 message falls back to scheduling a token
                // request instead of connecting with an empty string.
                String token = managerRef.get().rongToken;
                if (TextUtils.isEmpty(token)) {
                    managerRef.get().scheduleConnectRetry();
                } else {
                    managerRef.get().connectRong(token);
                }
            }
        }
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        // The parameter shadows the field: a token request runs only when the network comes back
        // while the last token fetch has not succeeded, and never on the first call.
        if (connected && !this.connected) {
            if (!networkChecked) {
                requestToken();
            }
        }
        networkChecked = false;
    }

    public long getEnterChatRoomTime() {
        return enterChatRoomTime;
    }

    public void joinRoom(String roomId, ApiCallback<String> callback) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // The room is always quit before joining, and the join runs on either outcome of the quit;
        // an empty roomId returns without calling callback.
        leaveChatRoom(roomId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                joinChatRoom2(roomId, callback);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                joinChatRoom2(roomId, callback);
            }
        });
    }

    public void leaveChatRoom(String roomId, ApiCallback<String> callback) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Both outcomes call onSuccess, with "success" or "failed", so callers never get onFailed
        // from this method; a null callback is allowed.
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logan.log("leaveChatRoom success");
                if (callback != null) {
                    callback.onSuccess("success");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logan.logValue("leaveChatRoom onFail code", errorCode);
                if (callback != null) {
                    callback.onSuccess("failed");
                }
            }
        });
    }

    /**
     * On success, fills msgBody with the server-assigned message id, uid, send time and target
     * room before passing it to callback.onSuccess; msgBody and callback must be assigned before
     * the client reports back, because the result paths use them.
     */
    private static class SendMessageCallback implements IRongCallback.ISendMessageCallback {

        CommonMsgBody msgBody;

        TextMessage textMessage;

        ApiCallback callback;

        @Override
        public void onAttached(io.rong.imlib.model.Message message) {

        }

        @Override
        public void onSuccess(io.rong.imlib.model.Message message) {
            msgBody.setId(message.getMessageId());
            msgBody.setMsgUid(message.getUId());
            msgBody.setSendTime(message.getSentTime());
            msgBody.setRoomId(message.getTargetId());
            Logan.logValue("消息发送成功", textMessage);
            callback.onSuccess(msgBody);
        }

        @Override
        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
            Logan.logValue("消息发送失败", textMessage);
            Logan.logValue("消息发送失败", errorCode);
            // The numeric value and message of the Rong error code become the ApiCallback failure
            // arguments.
            callback.onFailed(errorCode.getValue(), errorCode.getMessage());
        }
    }
}
