package com.velvirex.android.manager;

import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.CommonMsgBody;
import com.velvirex.android7.loglib.Logan;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Send result callback. The msgBody, textMessage and callback fields must be set before the send.
 * On success, server-assigned id, uid, send time and room are copied into msgBody.
 */
class RongManager$3 implements IRongCallback.ISendMessageCallback {

    CommonMsgBody msgBody;

    TextMessage textMessage;

    ApiCallback callback;

    @Override
    public void onAttached(Message message) {

    }

    @Override
    public void onSuccess(Message message) {
        msgBody.setId(message.getMessageId());
        msgBody.setMsgUid(message.getUId());
        msgBody.setSendTime(message.getSentTime());
        msgBody.setRoomId(message.getTargetId());
        Logan.logValue("消息发送成功", textMessage);
        callback.onSuccess(msgBody);
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        Logan.logValue("消息发送失败", textMessage);
        Logan.logValue("消息发送失败", errorCode);
        // Failures pass the error code's numeric value and message.
        callback.onFailed(errorCode.getValue(), errorCode.getMessage());
    }
}
