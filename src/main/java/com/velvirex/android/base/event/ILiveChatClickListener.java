/*
 * Callback that receives a clicked chat message plus an int type and position.
 */
package com.velvirex.android.base.event;

import com.velvirex.android.baselib.data.live.ChatMsgBody;

public interface ILiveChatClickListener {
    void onChatClick(ChatMsgBody data, int type, int position);
}
