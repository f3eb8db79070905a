/*
 * Joins one IM chat room and filters incoming chat messages for it. Observers on LiveEventBus,
 * tied to lifecycleOwner, re-enter the room when the default IM type finishes logging in or when a
 * rejoin is posted. They also forward received messages to the ReceiveCallback after checking the
 * session id and message type. enterChatRoom asks IMUtils to join, counts successful entries and
 * reports the outcome to the ICallback on the activity's UI thread, while leaveChatRoom only logs
 * its outcome.
 */
package com.velvirex.android.common.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.callback.SendMsgCallback;
import com.velvirex.android.baselib.entity.MsgType;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.ResourceConfigApi;
import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.IMUtils;
import com.velvirex.android.common.im.iminterface.ISendCallback;
import com.velvirex.android7.loglib.Logan;

import java.util.Date;

public class TopicChatManager {
    private String chatId;
    private Activity activity;
    private LifecycleOwner lifecycleOwner;
    /**
     * Counts successful joins. Zero means no join has succeeded yet, which decides both isEntered
     * and the count passed on the next join.
     */
    private int enterCount;
    private ReceiveCallback receiveCallback;
    private ICallback callback;
    private long lastEnterTime;

    public TopicChatManager(Activity activity, LifecycleOwner lifecycleOwner, String chatId) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.chatId = DefaultV.string(chatId);
        observeEvents();
    }

    private void observeEvents() {
        LiveEventBus
                .get("KEY_IMLoginCompleteObserver", Integer.class)
                .observe(lifecycleOwner, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer type) {
                        // Only login completions for IMUtils.defaultImType trigger a join; logins
                        // of other IM types are ignored.
                        if (type.intValue() == IMUtils.defaultImType) {
                            enterChatRoom();
                        }
                    }
                });

        LiveEventBus
                .get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class)
                .observe(lifecycleOwner, new Observer<ChatMsgBody>() {
                    @Override
                    public void onChanged(ChatMsgBody t) {
                        if (t == null){
                            return;
                        }
                        // When chatId is empty this check is skipped and messages from every
                        // session pass; otherwise session ids are compared case-insensitively.
                        if (!TextUtils.isEmpty(chatId) && !chatId.equalsIgnoreCase(t.getSessionId())){
                            // 过滤不是这个聊天室的消息
                            return;
                        }

                        // A null type list lets every type through; otherwise messages whose type
                        // is not in the list are dropped.
                        if (null != MsgType.toArray() && !MsgType.toArray().contains(t.getMsgType())){
                            //过滤 消息类型不包括
                            return;
                        }

                        if (receiveCallback != null) {
                            receiveCallback.onReceive(t);
                        }
                    }
                });

        LiveEventBus
                .get("KEY_IMRejoinChatRoomObserver", Boolean.class)
                .observe(lifecycleOwner, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean t) {
                        // Any posted value, true or false, triggers a fresh join.
                        enterChatRoom();
                    }
                });
    }

    // 进入聊天室
    public void enterChatRoom() {
        // The first join passes 50 and every later join passes -1; for example, enterCount 0 gives
        // 50 and enterCount 2 gives -1.
        int defCount = -1;
        if (enterCount == 0){
            defCount = 50;
        }

        Logan.verbose("聊天室/enter","开始进入聊天室"+"/chatId="+ DefaultV.string(chatId)+", defCount=" + defCount);

        IMUtils.getInstance().joinChatRoom(DefaultV.string(chatId), defCount, new ICallback() {
            @Override
            public void onFail(int code) {
                Logan.verbose("聊天室/enter","进入聊天室失败"+"code="+code);
                // Codes -4 and 30001 also post a relogin event with a null user before the failure
                // is reported.
                if (code == -4 || code == 30001){
                    // 融云去链接
                    LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).post(null);
                }

                if (activity != null){
                    // IM callbacks are moved onto the UI thread; with no activity, the registered
                    // callback is not notified.
                    activity.runOnUiThread(() -> notifyFail(code));
                }
            }

            @Override
            public void onSuccess() {
                Logan.verbose("聊天室/enter","进入聊天室成功");
                lastEnterTime = new Date().getTime();
                lastEnterTime = ResourceConfigApi.getServerTimeOffset();

                // Incremented only on success, so a failed attempt leaves isEntered false and
                // keeps the next join at 50.
                enterCount++;

                if (activity != null){
                    activity.runOnUiThread(() -> notifySuccess());
                }
            }

            private void notifySuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            private void notifyFail(int code) {
                if (callback != null){
                    callback.onFail(code);
                }
            }
        });
    }

    public boolean isEntered() {
        return enterCount > 0;
    }

    // 退出聊天室
    public void leaveChatRoom() {
        Logan.verbose("聊天室/leave","开始离开聊天室"+"chatId="+ DefaultV.string(chatId));
        IMUtils.getInstance().leaveChatRoom(DefaultV.string(chatId), new ICallback() {
            @Override
            public void onFail(int code) {
                Logan.verbose("聊天室/leave","--x--"+"开始离开聊天室失败"+"code="+code);
            }

            @Override
            public void onSuccess() {
                Logan.verbose("聊天室/leave","--x--"+"离开聊天室成功");
            }
        });
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public void setReceiveCallback(ReceiveCallback receiveCallback) {
        this.receiveCallback = receiveCallback;
    }


    public interface ReceiveCallback {
        void onReceive(ChatMsgBody message);
    }

    /**
     * Copies the id, user id (also used as the sender account), message uid and send time returned
     * by the send onto the message before passing it to the SendMsgCallback. A failure passes the
     * same message with the code and a fixed text, so both message and callback must be set first.
     */
    private static class SendMessageCallback implements ISendCallback {
        ChatMsgBody message;

        SendMsgCallback callback;

        @Override
        public void onSendSuccess(long id, String userId, String msgUid, long sendTime) {
            Logan.verbose("聊天室/send","发送消息成功");
            message.setId(id);
            message.setUserId(userId);
            message.setFromAccount(userId);
            message.setMsgUid(msgUid);
            message.setSendTime(sendTime);
            this.callback.onSuccess(this.message);
        }

        @Override
        public void onFail(int code) {
            Logan.verbose("聊天室/send","发送消息失败"+"code="+code);
            this.callback.onFailed(this.message, code, "发送消息失败");
        }
    }
}
