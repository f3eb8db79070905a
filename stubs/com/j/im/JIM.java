/*
 * Stand-in for the JuggleIM SDK (com.j.im), a vendor IM service that no registry here serves. Only
 * the members this app calls. No IM server is reached: the client and the service's rooms live in
 * this process. connect() takes the token the app's server handed out (the stand-in server's
 * tokens name their user before '@') and connects; rooms are joined and left while connected;
 * {@link #publish} is the service's side, through which the app's server sends a message to a
 * room: it reaches the message listeners of a client in that room, unless that client's user sent
 * it (the service echoes no message to its sender, so a client's own sendMessage reaches no
 * listener either). Listeners are called on the main thread, as the real SDK calls them. Room joins
 * and sends without a connection fail with CONNECTION_UNAVAILABLE.
 */
package com.j.im;

import com.j.im.interfaces.IChatroomManager;
import com.j.im.interfaces.IConnectionManager;
import com.j.im.interfaces.IMessageManager;
import com.j.im.model.Conversation;
import com.j.im.model.Message;
import com.j.im.model.MessageContent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class JIM {

    private static final JIM INSTANCE = new JIM();

    private final MessageManager messageManager = new MessageManager();
    private final ConnectionManager connectionManager = new ConnectionManager();
    private final ChatroomManager chatroomManager = new ChatroomManager();

    public static JIM getInstance() {
        return INSTANCE;
    }

    public IMessageManager getMessageManager() {
        return messageManager;
    }

    public IConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public IChatroomManager getChatroomManager() {
        return chatroomManager;
    }

    private final Set<String> rooms = ConcurrentHashMap.newKeySet();
    private final Handler main = new Handler(Looper.getMainLooper());

    private boolean isConnected() {
        return connectionManager.status == JIMConst.ConnectionStatus.CONNECTED;
    }

    /**
     * The service's side: a message that SENDER_ID sends to CHATROOM_ID, with its body. Answers the
     * message's id; the listeners of this process's client hear it when the client is connected,
     * in the room and not the sender.
     */
    public static String publish(String chatroomId, String senderId, MessageContent content) {
        Message message = new Message();
        message.setMessageId(UUID.randomUUID().toString().replace("-", ""));
        message.setConversation(new Conversation(chatroomId));
        message.setContent(content);
        if (INSTANCE.isConnected() && INSTANCE.rooms.contains(chatroomId)
                && !String.valueOf(senderId).equals(INSTANCE.connectionManager.userId)) {
            INSTANCE.main.post(() -> {
                for (IMessageManager.IMessageListener listener : new ArrayList<>(INSTANCE.messageManager.listeners.values())) {
                    listener.onMessageReceive(message);
                }
            });
        }
        return message.getMessageId();
    }

    private static final class MessageManager implements IMessageManager {
        private final Map<String, IMessageListener> listeners = new ConcurrentHashMap<>();

        @Override
        public void addListener(String key, IMessageListener listener) {
            if (key != null && listener != null) {
                listeners.put(key, listener);
            }
        }

        @Override
        public void removeListener(String key) {
            if (key != null) {
                listeners.remove(key);
            }
        }

        @Override
        public Message sendMessage(MessageContent content, Conversation conversation, ISendMessageCallback callback) {
            Message message = new Message();
            message.setContent(content);
            message.setConversation(conversation);
            boolean sent = INSTANCE.isConnected();
            if (sent) {
                message.setMessageId(UUID.randomUUID().toString().replace("-", ""));
            }
            if (callback != null) {
                INSTANCE.main.post(() -> {
                    if (sent) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, JIMConst.CONNECTION_UNAVAILABLE);
                    }
                });
            }
            return message;
        }
    }

    private static final class ConnectionManager implements IConnectionManager {
        private final Map<String, IConnectionStatusListener> listeners = new ConcurrentHashMap<>();
        private volatile JIMConst.ConnectionStatus status = JIMConst.ConnectionStatus.IDLE;
        private volatile String userId;

        @Override
        public void connect(String token) {
            if (token == null || token.isEmpty()) {
                changeStatus(JIMConst.ConnectionStatus.FAILURE, JIMConst.CONNECTION_UNAVAILABLE);
                return;
            }
            userId = token.contains("@") ? token.substring(0, token.indexOf('@')) : token;
            changeStatus(JIMConst.ConnectionStatus.CONNECTING, 0);
            changeStatus(JIMConst.ConnectionStatus.CONNECTED, 0);
        }

        @Override
        public void disconnect(boolean receivePush) {
            userId = null;
            INSTANCE.rooms.clear();
            changeStatus(JIMConst.ConnectionStatus.DISCONNECTED, 0);
        }

        @Override
        public JIMConst.ConnectionStatus getConnectionStatus() {
            return status;
        }

        @Override
        public void addConnectionStatusListener(String key, IConnectionStatusListener listener) {
            if (key != null && listener != null) {
                listeners.put(key, listener);
            }
        }

        @Override
        public void removeConnectionStatusListener(String key) {
            if (key != null) {
                listeners.remove(key);
            }
        }

        private void changeStatus(JIMConst.ConnectionStatus newStatus, int code) {
            status = newStatus;
            INSTANCE.main.post(() -> {
                for (IConnectionStatusListener listener : listeners.values()) {
                    listener.onStatusChange(newStatus, code, "");
                }
            });
        }
    }

    private static final class ChatroomManager implements IChatroomManager {
        private final Map<String, IChatroomListener> listeners = new ConcurrentHashMap<>();

        @Override
        public void joinChatroom(String chatroomId) {
            boolean joined = INSTANCE.isConnected() && chatroomId != null;
            if (joined) {
                INSTANCE.rooms.add(chatroomId);
            }
            INSTANCE.main.post(() -> {
                for (IChatroomListener listener : listeners.values()) {
                    if (joined) {
                        listener.onChatroomJoin(chatroomId);
                    } else {
                        listener.onChatroomJoinFail(chatroomId, JIMConst.CONNECTION_UNAVAILABLE);
                    }
                }
            });
        }

        @Override
        public void quitChatroom(String chatroomId) {
            boolean quit = INSTANCE.isConnected() && chatroomId != null;
            if (quit) {
                INSTANCE.rooms.remove(chatroomId);
            }
            INSTANCE.main.post(() -> {
                for (IChatroomListener listener : listeners.values()) {
                    if (quit) {
                        listener.onChatroomQuit(chatroomId);
                    } else {
                        listener.onChatroomQuitFail(chatroomId, JIMConst.CONNECTION_UNAVAILABLE);
                    }
                }
            });
        }

        @Override
        public void addListener(String key, IChatroomListener listener) {
            if (key != null && listener != null) {
                listeners.put(key, listener);
            }
        }

        @Override
        public void removeListener(String key) {
            if (key != null) {
                listeners.remove(key);
            }
        }
    }
}
