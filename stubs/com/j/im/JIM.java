/*
 * Stand-in for the JuggleIM SDK (com.j.im), a vendor IM service that no registry here serves. Only
 * the members this app calls; no IM server is reached.
 * The managers keep the app's listeners by key. Without a server, connect() leaves the client
 * connecting (as the real client does while the network is unreachable), room joins and sends fail
 * with CONNECTION_UNAVAILABLE, and message listeners are never called.
 */
package com.j.im;

import com.j.im.interfaces.IChatroomManager;
import com.j.im.interfaces.IConnectionManager;
import com.j.im.interfaces.IMessageManager;
import com.j.im.model.Conversation;
import com.j.im.model.Message;
import com.j.im.model.MessageContent;

import java.util.Map;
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

    private boolean isConnected() {
        return connectionManager.status == JIMConst.ConnectionStatus.CONNECTED;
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
            if (callback != null) {
                if (INSTANCE.isConnected()) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, JIMConst.CONNECTION_UNAVAILABLE);
                }
            }
            return message;
        }
    }

    private static final class ConnectionManager implements IConnectionManager {
        private final Map<String, IConnectionStatusListener> listeners = new ConcurrentHashMap<>();
        private volatile JIMConst.ConnectionStatus status = JIMConst.ConnectionStatus.IDLE;

        @Override
        public void connect(String token) {
            if (token == null || token.isEmpty()) {
                changeStatus(JIMConst.ConnectionStatus.FAILURE, JIMConst.CONNECTION_UNAVAILABLE);
                return;
            }
            changeStatus(JIMConst.ConnectionStatus.CONNECTING, 0);
        }

        @Override
        public void disconnect(boolean receivePush) {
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
            for (IConnectionStatusListener listener : listeners.values()) {
                listener.onStatusChange(newStatus, code, "");
            }
        }
    }

    private static final class ChatroomManager implements IChatroomManager {
        private final Map<String, IChatroomListener> listeners = new ConcurrentHashMap<>();

        @Override
        public void joinChatroom(String chatroomId) {
            for (IChatroomListener listener : listeners.values()) {
                if (INSTANCE.isConnected()) {
                    listener.onChatroomJoin(chatroomId);
                } else {
                    listener.onChatroomJoinFail(chatroomId, JIMConst.CONNECTION_UNAVAILABLE);
                }
            }
        }

        @Override
        public void quitChatroom(String chatroomId) {
            for (IChatroomListener listener : listeners.values()) {
                if (INSTANCE.isConnected()) {
                    listener.onChatroomQuit(chatroomId);
                } else {
                    listener.onChatroomQuitFail(chatroomId, JIMConst.CONNECTION_UNAVAILABLE);
                }
            }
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
