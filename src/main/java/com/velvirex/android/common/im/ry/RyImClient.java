/*
 * Adapts the RongCloud SDK (RongIMClient) to ThirdImClient: connecting, joining and leaving chat
 * rooms, sending room text and reporting the connection state. Each call passes its own anonymous
 * callback to the SDK, so results go straight back to that caller and no pending callbacks are
 * kept here. The shared state is the observed room with its status listener, which every join
 * result consults, and the join times kept in enterTimeMap.
 */
package com.velvirex.android.common.im.ry;

import android.content.Context;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.im.GetPushRoomId;
import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.IChatRoomOnlineStatus;
import com.velvirex.android.common.im.iminterface.IIMUserOnlineStatus;
import com.velvirex.android.common.im.iminterface.ILoginCallback;
import com.velvirex.android.common.im.iminterface.ISendCallback;
import com.velvirex.android7.loglib.Logan;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Singleton client for the RongYun type. Login connects with the user's token, rooms are joined
 * and left through RongIMClient, and each step is written to Logan and the push file.
 */
public class RyImClient extends ThirdImClient {
    /**
     * volatile is needed by the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile RyImClient instance;

    /**
     * 监听加入状态的聊天室
     */
    private String observedRoomId;
    /**
     * Set and cleared together with observedRoomId; join results reach it only for that room.
     */
    private IChatRoomOnlineStatus chatRoomOnlineStatus;
    private IIMUserOnlineStatus userOnlineStatus;

    private RyImClient() {

    }

    public static RyImClient getInstance() {
        if (instance == null) {
            synchronized (RyImClient.class) {
                if (instance == null) {
                    instance = new RyImClient();
                }
            }
        }
        return instance;
    }

    @Override
    public GetPushRoomId buildGetPushRoomId() {
        return new RyGetPushRoomId();
    }

    @Override
    public int getType() {
        return RongYunIM;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        Logan.debug("RyImClient", "init");
        writeToPushFile("RyImClient-->init");
    }

    /**
     * A wrong token is reported as the TOKEN_INCORRECT status value (4), which the login callers
     * answer by fetching a new token; other errors pass their Rong code.
     */
    @Override
    public void login(String userId, String token, ILoginCallback callback) {
        Logan.info("0x融云/login", "开始登录userId=" + DefaultV.orEmpty(userId));
        writeToPushFile("RyImClient-->login userId:" + userId);
        // connect is static and uses only the token; userId only appears in the logs.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String uid) {
                writeToPushFile("RyImClient-->login success:" + uid);
                if (callback != null) {
                    // The caller gets the user id returned by Rong, not the userId argument,
                    // together with the token used.
                    callback.onSuccess(uid, token);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                writeToPushFile("RyImClient-->login error:" + errorCode);
                if (callback != null) {
                    // A token error is reported as a ConnectionStatus value rather than its own
                    // ConnectionErrorCode value, so callers compare against the status enum for
                    // that case only.
                    if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
                        callback.onFail(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT.getValue());
                    } else {
                        callback.onFail(errorCode.getValue());
                    }
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                // The database open state is only logged and never reaches the caller.
                Logan.debug("RyImClient", "onDatabaseOpened " + status);
            }
        });
    }

    @Override
    public void logout() {
        Logan.debug("RyImClient", "logout");
        writeToPushFile("RyImClient-->logout");
        RongIMClient.getInstance().logout();
    }

    @Override
    public void joinChatRoom(String roomId, ICallback callback) {
        // With no count given, 0 is passed through as msgCount.
        joinChatRoom(roomId, 0, callback);
    }

    /**
     * The observed room (observeChatRoomOnlineStatus) also hears the join result: 0 on success,
     * the Rong error code otherwise.
     */
    @Override
    public void joinChatRoom(String roomId, int msgCount, ICallback callback) {
        Logan.info("0x融云/join", "开始进入房间RoomId=" + DefaultV.orEmpty(roomId));
        writeToPushFile("RyImClient-->joinChatRoom chatRoomId:" + roomId);
        // String.valueOf stores a null room id under the text "null"; the time is stamped before
        // Rong answers and stays even if the join fails.
        enterTimeMap.put(String.valueOf(roomId), System.currentTimeMillis());
        // msgCount goes straight to Rong's joinChatRoom.
        RongIMClient.getInstance().joinChatRoom(roomId, msgCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The observed room hears the result before the caller's callback does.
                notifyJoinStatus(roomId, 0);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                writeToPushFile("RyImClient-->joinChatRoom error:" + errorCode);
                notifyJoinStatus(roomId, errorCode.getValue());
                if (callback != null) {
                    callback.onFail(errorCode.getValue());
                }
            }
        });
    }

    private void notifyJoinStatus(String roomId, int ret) {
        IChatRoomOnlineStatus status = chatRoomOnlineStatus;
        // A null room id never matches, and neither does any room while nothing is observed.
        if (status != null && roomId != null && roomId.equals(observedRoomId)) {
            status.onJoinStatus(ret);
        }
    }

    @Override
    public void leaveChatRoom(String chatRoomId, ICallback callback) {
        Logan.debug("RyImClient", "leaveChatRoom chatRoomId:" + chatRoomId);
        writeToPushFile("RyImClient-->leaveChatRoom chatRoomId:" + chatRoomId);
        // The join time is dropped before the quit is confirmed, so a failed quit still loses it.
        enterTimeMap.remove(String.valueOf(chatRoomId));
        // Quit results are not passed to the observed room status, only to the caller.
        RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode.getValue());
                }
            }
        });
    }

    @Override
    public void sendChatRoomTextMessage(String chatRoomId, String content, ISendCallback callback) {
        Message message = new Message();
        message.setTargetId(chatRoomId);
        // The message goes to the room as a CHATROOM conversation carrying a plain TextMessage.
        message.setConversationType(Conversation.ConversationType.CHATROOM);
        message.setContent(TextMessage.obtain(content));
        // No push content or push data is sent with the message.
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            // onAttached is ignored; the caller hears only onSuccess or onError.
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    // Passes Rong's local message id, its UId in both id arguments, and the sent
                    // time Rong set on the message.
                    callback.onSendSuccess(message.getMessageId(), message.getUId(), message.getUId(), message.getSentTime());
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode.getValue());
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
        return RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    @Override
    public String getIMName() {
        return "融云IM";
    }
}
