/*
 * Pairs a chat message with an index and a flag saying whether the message concerns the current
 * user. The SerializedName keys match the field names, so Gson reads and writes the same three
 * keys.
 */
package com.velvirex.android.baselib.data;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.data.live.ChatMsgBody;

public class ChatMsgAboutMe {

    @SerializedName("chatMsg")
    private ChatMsgBody chatMsg;
    /**
     * Holds whatever position the creator passes in. This class only stores it and never checks it
     * against any list.
     */
    @SerializedName("currentMsgInListIndex")
    private int currentMsgInListIndex;

    @SerializedName("isAboutMeMessage")
    private boolean isAboutMeMessage;

    /**
     * Stores all three values exactly as given; a null chatMsg is accepted.
     */
    public ChatMsgAboutMe(ChatMsgBody chatMsg, int currentMsgInListIndex, boolean isAboutMeMessage) {
        this.chatMsg = chatMsg;
        this.currentMsgInListIndex = currentMsgInListIndex;
        this.isAboutMeMessage = isAboutMeMessage;
    }

    public ChatMsgBody getChatMsg() {
        return chatMsg;
    }

    public int getCurrentMsgInListIndex() {
        return currentMsgInListIndex;
    }

    public boolean isAboutMeMessage() {
        return isAboutMeMessage;
    }

    /**
     * The setter drops the "is" prefix, while the getter keeps it and Gson uses the
     * "isAboutMeMessage" key.
     */
    public void setAboutMeMessage(boolean aboutMeMessage) {
        isAboutMeMessage = aboutMeMessage;
    }

    public void setChatMsg(ChatMsgBody chatMsg) {
        this.chatMsg = chatMsg;
    }

    public void setCurrentMsgInListIndex(int currentMsgInListIndex) {
        this.currentMsgInListIndex = currentMsgInListIndex;
    }

    /**
     * The printed text leaves out the isAboutMeMessage flag, so two objects that differ only in
     * that flag print the same.
     */
    @Override
    public String toString() {
        return "ChatMsgAboutMe{" +
                "chatMsg=" + chatMsg +
                ", currentMsgInListIndex=" + currentMsgInListIndex + '}';
    }
}
