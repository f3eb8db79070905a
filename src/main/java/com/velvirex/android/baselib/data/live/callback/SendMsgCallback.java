package com.velvirex.android.baselib.data.live.callback;

import com.velvirex.android.baselib.data.live.ChatMsgBody;

/**
 * 聊天室发送结果: success hands back the message filled with the server's id, sender and send time;
 * failure the unchanged message with the IM error code.
 */
public interface SendMsgCallback {

    void onSuccess(ChatMsgBody message);

    void onFailed(ChatMsgBody message, int code, String msg);
}
