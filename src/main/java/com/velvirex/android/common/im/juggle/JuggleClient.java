/*
 * Adapts the Juggle IM SDK to ThirdImClient: connecting, joining and leaving chat rooms, sending
 * room text and reporting the connection state. login, joinChatRoom and leaveChatRoom only record
 * the caller's callback and start the SDK call; the answer comes later through
 * connectionStatusListener or chatroomListener, which look the callback up and clear it. init must
 * therefore run before any of those calls, since callbacks stored here are answered only from
 * those listeners. The observed room id and its status listener let join results for one chosen
 * room also reach an IChatRoomOnlineStatus.
 */
package com.velvirex.android.common.im.juggle;

import android.content.Context;

import com.j.im.JIM;
import com.j.im.JIMConst;
import com.j.im.interfaces.IChatroomManager;
import com.j.im.interfaces.IConnectionManager;
import com.j.im.interfaces.IMessageManager;
import com.j.im.model.Conversation;
import com.j.im.model.Message;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.im.GetPushRoomId;
import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.entity.RCTextMessage;
import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.IChatRoomOnlineStatus;
import com.velvirex.android.common.im.iminterface.IIMUserOnlineStatus;
import com.velvirex.android.common.im.iminterface.ILoginCallback;
import com.velvirex.android.common.im.iminterface.ISendCallback;
import com.velvirex.android7.loglib.Logan;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton client for the JuggleIM type. The SDK answers connects and room joins through
 * listeners, registered once in init under fixed keys; the pending login and room callbacks are
 * kept here until those listeners answer them.
 */
public class JuggleClient extends ThirdImClient {
    /**
     * volatile is needed by the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile JuggleClient instance;

    /**
     * The callback of the latest login; a second login before the first answer replaces it, so
     * only the latest caller hears the result.
     */
    private ILoginCallback loginCallback;
    /**
     * setLoginCallback 注册的回调：每次连接结果都通知它，login 传入的回调不替换它
     */
    private ILoginCallback registeredCallback;
    /**
     * Kept because the connection listener reports success without any user data; onSuccess hands
     * back the values of the latest login.
     */
    private String loginUserId;
    private String loginToken;
    /**
     * 等待结果的加入/离开聊天室回调
     */
    private final Map<String, ICallback> joinCallbacks = new ConcurrentHashMap<>();
    /**
     * One callback per room id in both maps: a repeated join or leave of a room still waiting
     * replaces the earlier callback, which is then never called.
     */
    private final Map<String, ICallback> quitCallbacks = new ConcurrentHashMap<>();
    /**
     * Only join results for this room reach chatRoomOnlineStatus; both are set and cleared
     * together.
     */
    private String observedRoomId;
    private IChatRoomOnlineStatus chatRoomOnlineStatus;
    private IIMUserOnlineStatus userOnlineStatus;

    private JuggleClient() {

    }

    public static JuggleClient getInstance() {
        if (instance == null) {
            synchronized (JuggleClient.class) {
                if (instance == null) {
                    instance = new JuggleClient();
                }
            }
        }
        return instance;
    }

    @Override
    public GetPushRoomId buildGetPushRoomId() {
        return new JugglePushRoomId();
    }

    @Override
    public int getType() {
        return JUGGLEIM;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        Logan.debug("JuggleClient", "init");
        writeToPushFile("JuggleClient-->init");
        // These two listeners are the only path by which login and room callbacks get answered.
        JIM.getInstance().getConnectionManager().addConnectionStatusListener("juggleClientConnectKey", connectionStatusListener);
        JIM.getInstance().getChatroomManager().addListener("juggleClientChatroomKey", chatroomListener);
    }

    @Override
    public void setLoginCallback(ILoginCallback loginCallback) {
        this.registeredCallback = loginCallback;
    }

    @Override
    public void login(String userId, String token, ILoginCallback callback) {
        Logan.info("0xjuggle/login", "开始登录userId=" + DefaultV.orEmpty(userId));
        writeToPushFile("JuggleClient-->login userId:" + userId);
        this.loginUserId = userId;
        this.loginToken = token;
        this.loginCallback = callback;
        // The SDK connects with the token alone; userId is only stored to be reported back on
        // success.
        JIM.getInstance().getConnectionManager().connect(token);
    }

    @Override
    public void logout() {
        Logan.debug("JuggleClient", "logout");
        writeToPushFile("JuggleClient-->logout");
        // loginCallback is not cleared here; a login still waiting stays pending until the
        // listener sees CONNECTED or FAILURE.
        JIM.getInstance().getConnectionManager().disconnect(false);
    }

    private final IConnectionManager.IConnectionStatusListener connectionStatusListener = new IConnectionManager.IConnectionStatusListener() {
        @Override
        public void onStatusChange(JIMConst.ConnectionStatus status, int code, String extra) {
            writeToPushFile("JuggleClient-->onStatusChange status:" + status + " code:" + code);
            // Read before the field is cleared so the current result still reaches this callback.
            ILoginCallback pending = loginCallback;
            // Only CONNECTED and FAILURE end a login; for any other status the pending callback
            // stays stored and the loop below calls nobody.
            if (status == JIMConst.ConnectionStatus.CONNECTED || status == JIMConst.ConnectionStatus.FAILURE) {
                loginCallback = null;
            }
            // The login's own callback runs first, then the registered one; if both are the same
            // object it is called twice.
            for (ILoginCallback callback : new ILoginCallback[]{pending, registeredCallback}) {
                if (callback == null) {
                    continue;
                }
                if (status == JIMConst.ConnectionStatus.CONNECTED) {
                    callback.onSuccess(loginUserId, loginToken);
                } else if (status == JIMConst.ConnectionStatus.FAILURE) {
                    callback.onFail(code);
                }
            }
        }
    };

    private final IChatroomManager.IChatroomListener chatroomListener = new IChatroomManager.IChatroomListener() {
        @Override
        public void onChatroomJoin(String chatroomId) {
            // The observed room hears the result before the caller's callback does.
            notifyJoinStatus(chatroomId, 0);
            // remove both finds and clears the callback, so each one answers at most once; the
            // null check is needed because ConcurrentHashMap rejects null keys.
            ICallback callback = chatroomId == null ? null : joinCallbacks.remove(chatroomId);
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onChatroomJoinFail(String chatroomId, int errorCode) {
            writeToPushFile("JuggleClient-->joinChatRoom fail:" + chatroomId + " code:" + errorCode);
            notifyJoinStatus(chatroomId, errorCode);
            ICallback callback = chatroomId == null ? null : joinCallbacks.remove(chatroomId);
            if (callback != null) {
                callback.onFail(errorCode);
            }
        }

        @Override
        public void onChatroomQuit(String chatroomId) {
            // Quit results are not passed to the observed room status, only to the stored
            // callback.
            ICallback callback = chatroomId == null ? null : quitCallbacks.remove(chatroomId);
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onChatroomQuitFail(String chatroomId, int errorCode) {
            ICallback callback = chatroomId == null ? null : quitCallbacks.remove(chatroomId);
            if (callback != null) {
                callback.onFail(errorCode);
            }
        }
    };

    private void notifyJoinStatus(String roomId, int ret) {
        IChatRoomOnlineStatus status = chatRoomOnlineStatus;
        // A null room id never matches, and neither does any room while nothing is observed.
        if (status != null && roomId != null && roomId.equals(observedRoomId)) {
            status.onJoinStatus(ret);
        }
    }

    @Override
    public void joinChatRoom(String roomId, ICallback callback) {
        joinChatRoom(roomId, 0, callback);
    }

    /**
     * The SDK keeps no history count for chat rooms, so msgCount only shows in the log.
     */
    @Override
    public void joinChatRoom(String roomId, int msgCount, ICallback callback) {
        Logan.info("0xjuggle/join", "开始进入房间RoomId=" + DefaultV.orEmpty(roomId) + " count=" + msgCount);
        writeToPushFile("JuggleClient-->joinChatRoom chatRoomId:" + roomId);
        // A null room id returns without calling the callback, so that caller never hears back.
        if (roomId == null) {
            return;
        }
        // The join time is stamped before the SDK answers and stays even if the join fails; only
        // leaveChatRoom removes it.
        enterTimeMap.put(roomId, System.currentTimeMillis());
        if (callback != null) {
            // Stored before joinChatroom is called so that an early answer from the listener
            // already finds it.
            joinCallbacks.put(roomId, callback);
        }
        JIM.getInstance().getChatroomManager().joinChatroom(roomId);
    }

    @Override
    public void leaveChatRoom(String chatRoomId, ICallback callback) {
        Logan.debug("JuggleClient", "leaveChatRoom chatRoomId:" + chatRoomId);
        writeToPushFile("JuggleClient-->leaveChatRoom chatRoomId:" + chatRoomId);
        if (chatRoomId == null) {
            return;
        }
        // The join time is dropped before the quit is confirmed, so a failed quit still loses it.
        enterTimeMap.remove(chatRoomId);
        if (callback != null) {
            quitCallbacks.put(chatRoomId, callback);
        }
        JIM.getInstance().getChatroomManager().quitChatroom(chatRoomId);
    }

    @Override
    public void sendChatRoomTextMessage(String chatRoomId, String content, ISendCallback callback) {
        // The conversation is built from the room id alone, and the text goes out wrapped in
        // RCTextMessage.
        JIM.getInstance().getMessageManager().sendMessage(new RCTextMessage(content), new Conversation(chatRoomId),
                new IMessageManager.ISendMessageCallback() {
                    @Override
                    public void onSuccess(Message message) {
                        if (callback != null) {
                            // The Juggle message id fills both id arguments, the first is always
                            // 0, and the time is the phone's clock at success.
                            callback.onSendSuccess(0, message.getMessageId(), message.getMessageId(), System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onError(Message message, int errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    @Override
    public void observeUserOnlineStatus(IIMUserOnlineStatus onlineStatus) {
        this.userOnlineStatus = onlineStatus;
    }

    @Override
    public void unObserveUserOnlineStatus() {
        this.userOnlineStatus = null;
    }

    @Override
    public void observeChatRoomOnlineStatus(String chatRoomId, IChatRoomOnlineStatus onlineStatus) {
        // Only one room is observed at a time; a new call replaces the previous room and listener.
        this.observedRoomId = chatRoomId;
        this.chatRoomOnlineStatus = onlineStatus;
    }

    @Override
    public void unObserveChatRoomOnlineStatus() {
        this.observedRoomId = null;
        this.chatRoomOnlineStatus = null;
    }

    @Override
    public boolean isConnected() {
        // Only CONNECTED counts; a connection still being set up reports false.
        return JIM.getInstance().getConnectionManager().getConnectionStatus() == JIMConst.ConnectionStatus.CONNECTED;
    }

    @Override
    public String getIMName() {
        return "juggleIM";
    }
}
