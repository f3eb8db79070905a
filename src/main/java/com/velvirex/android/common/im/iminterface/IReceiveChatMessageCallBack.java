/*
 * A callback that receives one chat message as a parsed ChatMsgBody.
 */
package com.velvirex.android.common.im.iminterface;

import com.velvirex.android.baselib.data.live.ChatMsgBody;

public interface IReceiveChatMessageCallBack {
    public void onChatMessage(ChatMsgBody chatMsgBody);
}
