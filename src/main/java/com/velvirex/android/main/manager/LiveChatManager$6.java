package com.velvirex.android.main.manager;

import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.callback.SendMsgCallback;
import com.velvirex.android.common.im.iminterface.ISendCallback;
import com.velvirex.android7.loglib.Logan;

/**
 * Both msgBody and sendCallback must be assigned before a result arrives; either callback
 * dereferences them.
 */
class LiveChatManager$6 implements ISendCallback {
    ChatMsgBody msgBody;
    SendMsgCallback sendCallback;

    @Override
    public void onSendSuccess(long id, String userId, String msgUid, long sendTime) {
        Logan.v("聊天室/send", "发送消息成功");
        this.msgBody.setId(id);
        this.msgBody.setUserId(userId);
        // The same userId fills both userId and fromAccount.
        this.msgBody.setFromAccount(userId);
        this.msgBody.setMsgUid(msgUid);
        this.msgBody.setSendTime(sendTime);
        this.sendCallback.onSuccess(this.msgBody);
    }

    @Override
    public void onFail(int errorCode) {
        Logan.v("聊天室/send", "发送消息失败code=" + errorCode);
        this.sendCallback.onFailed(this.msgBody, errorCode, "发送消息失败");
    }
}
