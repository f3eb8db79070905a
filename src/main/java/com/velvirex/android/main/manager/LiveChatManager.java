/*
 * Joins and leaves one IM chat room identified by chatId, and passes that room's incoming messages
 * to a listener. The constructor subscribes three LiveEventBus channels, all tied to the given
 * lifecycle owner. A LOGIN_SUCCESS login status and any rejoin event both call enterChatRoom.
 * Received messages are filtered by session id and message type before they reach the
 * ReceiveCallback. Join results are posted to the main thread, counted in enterCount, and
 * forwarded to the ICallback from setCallback only while the fragment's activity is still alive.
 */
package com.velvirex.android.main.manager;

import android.os.Handler;
import android.os.Looper;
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
import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.IMUtils;
import com.velvirex.android.common.im.iminterface.ISendCallback;
import com.velvirex.android.main.liveroom.fragment.LiveChatFragment;
import com.velvirex.android7.loglib.Logan;

import java.util.Date;

/**
 * @description 聊天室管理器
 */
public class LiveChatManager {
    private String chatId;
    private LiveChatFragment fragment;
    private ICallback callback;
    private ReceiveCallback receiveCallback;
    private LifecycleOwner lifecycleOwner;
    /**
     * Reset to 0 at the start of every join attempt and raised on each success, so isEntered and
     * isEnteredOnce describe only the latest attempt.
     */
    private int enterCount;
    private long enterTime;

    public LiveChatManager(LiveChatFragment fragment, LifecycleOwner owner, String chatId) {
        this.lifecycleOwner = owner;
        this.fragment = fragment;
        this.chatId = DefaultV.ofString(chatId);
        // Subscriptions live as long as lifecycleOwner, because LiveEventBus observers bound to an
        // owner are removed when it is destroyed; nothing here removes them earlier.
        observeEvents();
    }

    private void observeEvents() {
        LiveEventBus.get("KEY_IMLoginCompleteObserver", Integer.class)
                .observe(lifecycleOwner, status -> {
                    // Any other status is ignored, so joining waits for a successful login.
                    if (status == ThirdImClient.LOGIN_SUCCESS) {
                        enterChatRoom();
                    }
                });
    /* 监听IM接收消息 */
        LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class)
                .observe(lifecycleOwner, chatMsgBody -> {
                    if (chatMsgBody == null)
                        return;
                    // 不是当前聊天室的消息，不接收
                    if (!TextUtils.isEmpty(chatId) && !chatId.equalsIgnoreCase(chatMsgBody.getSessionId()))
                        return;
                    // Messages whose type is not in MsgType.toArray() are dropped; when toArray()
                    // returns null, no type filter applies.
                    if (MsgType.toArray() != null && !MsgType.toArray().contains(chatMsgBody.getMsgType()))
                        return;
                    // With no receive callback set, messages that passed the filters are discarded
                    // silently.
                    if (receiveCallback != null) {
                        receiveCallback.onMessageReceived(chatMsgBody);
                    }
                });
    /* 监听重新进入聊天室 */
        LiveEventBus.get("KEY_IMRejoinChatRoomObserver", Boolean.class)
                .observe(lifecycleOwner, rejoin -> {
                    // The Boolean payload is never read, so any event on this channel, true or
                    // false, starts a new join.
                    enterChatRoom();
                });
    }

    /**
     * 进入聊天室
     */
    public void enterChatRoom() {
        // The count stays 0 until the join succeeds, and a failed attempt leaves it at 0, so
        // isEntered turns false as soon as a rejoin begins.
        enterCount = 0;
        Logan.verbose("聊天室/enter", "开始进入聊天室" + "/" + "chatId=" + DefaultV.ofString(chatId) + "defCount=" + 50);
        // The same 50 that is logged as defCount above is passed as the second join argument.
        IMUtils.getInstance().joinChatRoom(DefaultV.ofString(chatId), 50, new ICallback() {
            @Override
            public void onSuccess() {
                // Join results are moved onto the UI thread through the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Logan.verbose("聊天室/enter", "进入聊天室成功");
                        enterTime = new Date().getTime();
                        enterTime = ResourceConfigApi.getServerTimeOffset();
                        // Because enterChatRoom resets the count first, it normally reaches 1; a
                        // second onSuccess for the same attempt would make isEnteredOnce false.
                        enterCount++;
                        if (fragment != null) {
                            // The listener is skipped once the activity is gone or finishing, but
                            // the count and time above are still updated.
                            if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()
                                    && !fragment.getActivity().isFinishing()) {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Logan.verbose("聊天室/enter", "进入聊天室失败code=" + errorCode);
                        // Only for codes -4 and 30001 is a null payload posted on
                        // KEY_RONGYUN_RELOGIN before the caller is told; other codes reach the
                        // callback alone.
                        if (errorCode == -4 || errorCode == 30001) {
                            LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class)
                                    .post(null);
                        }
                        if (fragment != null) {
                            if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()
                                    && !fragment.getActivity().isFinishing()) {
                                if (callback != null) {
                                    callback.onFail(errorCode);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * True after at least one successful join since the last enterChatRoom call.
     */
    public boolean isEntered() {
        return enterCount > 0;
    }

    /**
     * True only when exactly one success has been counted since the last enterChatRoom call.
     */
    public boolean isEnteredOnce() {
        return enterCount == 1;
    }

    /**
     * 离开聊天室
     */
    public void leaveChatRoom() {
        Logan.verbose("聊天室/leave", "开始离开聊天室" + "chatId=" + DefaultV.ofString(chatId));
        // The result is only logged and enterCount is not touched, so isEntered still reports true
        // after leaving.
        IMUtils.getInstance().leaveChatRoom(DefaultV.ofString(chatId), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose("聊天室/leave", "离开聊天室成功");
            }

            @Override
            public void onFail(int errorCode) {
                Logan.verbose("聊天室/leave", "开始离开聊天室失败code=" + errorCode);
            }
        });
    }

    /**
     * Join outcomes reach this callback on the main thread; null is allowed because each use
     * checks it.
     */
    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public void setReceiveCallback(ReceiveCallback receiveCallback) {
        this.receiveCallback = receiveCallback;
    }

    public interface ReceiveCallback {
        void onMessageReceived(ChatMsgBody chatMsgBody);
    }

    /**
     * On success, copies the id, user id, message uid and send time reported by the sender into
     * msgBody, then hands it to sendCallback; on failure, passes the body unchanged with the code.
     * Both fields are dereferenced without checks, so they must be set before any result arrives.
     */
    private static class MsgSendCallback implements ISendCallback {
        ChatMsgBody msgBody;
        SendMsgCallback sendCallback;

        @Override
        public void onSendSuccess(long id, String userId, String msgUid, long sendTime) {
            Logan.verbose("聊天室/send", "发送消息成功");
            this.msgBody.setId(id);
            this.msgBody.setUserId(userId);
            this.msgBody.setFromAccount(userId);
            this.msgBody.setMsgUid(msgUid);
            this.msgBody.setSendTime(sendTime);
            this.sendCallback.onSuccess(this.msgBody);
        }

        @Override
        public void onFail(int errorCode) {
            Logan.verbose("聊天室/send", "发送消息失败code=" + errorCode);
            this.sendCallback.onFailed(this.msgBody, errorCode, "发送消息失败");
        }
    }
}
