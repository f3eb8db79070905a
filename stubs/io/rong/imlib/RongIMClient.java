/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message), a vendor IM service that no
 * registry here serves. Only the members this app calls. No IM server is reached: the client and
 * the service's chat rooms live in this process. connect() takes the token the app's server handed
 * out (the stand-in server's tokens name their user before '@') and connects; rooms are joined and
 * left while connected; {@link #publish} is the service's side, through which the app's server
 * sends a message to a room: it reaches the receive listeners while this client is in that room,
 * unless this client's user sent it (no echo to the sender, so a client's own sendMessage reaches
 * no listener either). Callbacks and listeners run on the main thread. Room calls and sends without
 * a connection fail with RC_NET_UNAVAILABLE.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final List<io.rong.imlib.listener.OnReceiveMessageWrapperListener> RECEIVE_LISTENERS =
            new CopyOnWriteArrayList<>();

    private static volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private static volatile String token;
    private static volatile String userId;
    private static final Set<String> ROOMS = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger MESSAGE_IDS = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Connects with the user's token; the callback hears the token's user id. */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            MAIN.post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED
                || status == ConnectionStatusListener.ConnectionStatus.CONNECTING) {
            MAIN.post(() -> callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST));
            return;
        }
        RongIMClient.token = token;
        String user = token.contains("@") ? token.substring(0, token.indexOf('@')) : token;
        userId = user;
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        MAIN.post(() -> callback.onSuccess(user));
    }

    /**
     * The service's side: a message that SENDER_ID sends to the chat room TARGET_ID. Answers the
     * message's uid; the receive listeners hear it while this client is connected, in the room and
     * not the sender.
     */
    public static String publish(String targetId, String senderId, MessageContent content) {
        Message message = new Message();
        message.setTargetId(targetId);
        message.setContent(content);
        message.setSenderUserId(senderId);
        message.setMessageId(MESSAGE_IDS.incrementAndGet());
        message.setUId(java.util.UUID.randomUUID().toString().replace("-", ""));
        message.setSentTime(System.currentTimeMillis());
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED && ROOMS.contains(targetId)
                && !String.valueOf(senderId).equals(userId)) {
            MAIN.post(() -> {
                for (io.rong.imlib.listener.OnReceiveMessageWrapperListener listener : RECEIVE_LISTENERS) {
                    listener.onReceivedMessage(message, new ReceivedProfile());
                }
            });
        }
        return message.getUId();
    }

    public static boolean addOnReceiveMessageListener(io.rong.imlib.listener.OnReceiveMessageWrapperListener listener) {
        return listener != null && RECEIVE_LISTENERS.add(listener);
    }

    public static boolean removeOnReceiveMessageListener(io.rong.imlib.listener.OnReceiveMessageWrapperListener listener) {
        return RECEIVE_LISTENERS.remove(listener);
    }


    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Disconnects and stops receiving pushes for this user. */
    public void logout() {
        status = ConnectionStatusListener.ConnectionStatus.SIGN_OUT;
        token = null;
        userId = null;
        ROOMS.clear();
    }

    /**
     * Sends a message to its target; it is accepted only while connected, otherwise the callback
     * gets RC_NET_UNAVAILABLE.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onAttached(message);
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            MAIN.post(() -> callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE));
        } else if (message.getConversationType() != io.rong.imlib.model.Conversation.ConversationType.CHATROOM
                || !ROOMS.contains(message.getTargetId())) {
            MAIN.post(() -> callback.onError(message, ErrorCode.NOT_IN_CHATROOM));
        } else {
            message.setSenderUserId(userId);
            message.setMessageId(MESSAGE_IDS.incrementAndGet());
            message.setUId(java.util.UUID.randomUUID().toString().replace("-", ""));
            message.setSentTime(System.currentTimeMillis());
            MAIN.post(() -> callback.onSuccess(message));
        }
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (answerRoomCall(chatRoomId, callback)) {
            ROOMS.add(chatRoomId);
        }
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        if (answerRoomCall(chatRoomId, callback)) {
            ROOMS.remove(chatRoomId);
        }
    }

    /** Whether the room call can be made; the callback hears the outcome on the main thread. */
    private boolean answerRoomCall(String chatRoomId, OperationCallback callback) {
        ErrorCode error = chatRoomId == null || chatRoomId.isEmpty() ? ErrorCode.PARAMETER_ERROR
                : status != ConnectionStatusListener.ConnectionStatus.CONNECTED ? ErrorCode.RC_NET_UNAVAILABLE : null;
        if (callback != null) {
            MAIN.post(() -> {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess();
                }
            });
        }
        return error == null;
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(ConnectionErrorCode errorCode);

        void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface OperationCallback {
        void onSuccess();

        void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), UNCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3), TOKEN_INCORRECT(4), CONN_USER_BLOCKED(6),
            SIGN_OUT(12), SUSPEND(13), TIMEOUT(14);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    /** Old-style receive listener; the app keeps one such class. */
    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public enum ConnectionErrorCode {
        RC_NET_UNAVAILABLE(30002), RC_CONN_TOKEN_INCORRECT(31004), RC_CONN_USER_BLOCKED(31009),
        RC_CONNECTION_EXIST(34001), RC_CONNECT_TIMEOUT(34006);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public enum ErrorCode {
        PARAMETER_ERROR(33003, "parameter error"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        NOT_IN_CHATROOM(23406, "not in chatroom");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
