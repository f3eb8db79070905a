/*
 * Contract for taking live chat messages and history, switching admin mode, clearing the chat and
 * releasing resources on destroy.
 */
package com.velvirex.android.base.event;

import com.velvirex.android.baselib.data.live.ChatMsgBody;

import java.util.List;

public interface IChatAdminManager {
    void setAdminMode(boolean isAdminMode);

    void onChatMessage(ChatMsgBody data);

    void onChatHistory(ChatMsgBody chatMsgBody, List<ChatMsgBody> chatMsgBodyList);

    void clearChat();

    void onDestroy();
}
