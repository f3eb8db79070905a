/*
 * Stand-in for the JuggleIM SDK (com.j.im), a vendor IM service that no registry here serves. Only
 * the members this app calls; no IM server is reached.
 */
package com.j.im.interfaces;

import com.j.im.model.Conversation;
import com.j.im.model.Message;
import com.j.im.model.MessageContent;

import java.util.List;

public interface IMessageManager {

    /** Registers a listener under a key; a later listener with the same key replaces it. */
    void addListener(String key, IMessageListener listener);

    void removeListener(String key);

    /** Sends a message body to a conversation; the callback hears the outcome. */
    Message sendMessage(MessageContent content, Conversation conversation, ISendMessageCallback callback);

    interface ISendMessageCallback {
        void onSuccess(Message message);

        void onError(Message message, int errorCode);
    }

    interface IMessageListener {
        void onMessageReceive(Message message);

        void onMessageRecall(Message message);

        void onMessageDelete(Conversation conversation, List<Long> clientMsgNos);

        void onMessageClear(Conversation conversation, long startTime, String senderId);
    }
}
