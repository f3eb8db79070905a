/*
 * Callback that receives a long-clicked chat message plus two int arguments.
 */
package com.velvirex.android.base.event;

import com.velvirex.android.baselib.data.live.ChatMsgBody;

public interface ILiveLongChatClickListener {
    void onChatLongClick(ChatMsgBody data, int message, int position);
}
