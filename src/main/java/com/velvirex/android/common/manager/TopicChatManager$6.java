package com.velvirex.android.common.manager;

import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.callback.SendMsgCallback;
import com.velvirex.android.common.im.iminterface.ISendCallback;
import com.velvirex.android7.loglib.Logan;

class TopicChatManager$6 implements ISendCallback {
  ChatMsgBody message;

  SendMsgCallback callback;

  @Override
  public void onSendSuccess(long id, String userId, String msgUid, long sendTime) {
    // The server's id, sender, message uid and send time are written into the same message object
    // before the callback gets it. The caller's instance therefore holds the sent values.
    Logan.v("聊天室/send","发送消息成功");
    message.setId(id);
    message.setUserId(userId);
    message.setFromAccount(userId);
    message.setMsgUid(msgUid);
    message.setSendTime(sendTime);
    this.callback.onSuccess(this.message);
  }

  @Override
  public void onFail(int code) {
    Logan.v("聊天室/send","发送消息失败"+"code="+code);
    // Failure hands back the unchanged message with the code and a fixed error text.
    this.callback.onFailed(this.message, code, "发送消息失败");
  }
}
