/*
 * Relays messages from the Rong IM client to the app through two receive listeners held by one
 * shared instance. The first listener hands text messages from rooms the user has joined, other
 * than the match push room, to a chat callback as a ChatMsgBody. It also logs every message by
 * content type and records its message id. The second listener routes text messages to one topic
 * callback per push room by comparing the target id with room ids from PushUtils and with the
 * match check. Call init before messages arrive so the match room id is set; the topic callbacks
 * only fire after registerRyReceiveMessageListener attaches the second listener.
 */
package com.velvirex.android.common.im.ry;

import android.content.Context;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.im.IMChatMsgHandler;
import com.velvirex.android.common.im.iminterface.IMUtils;
import com.velvirex.android.common.im.iminterface.IReceiveActiveMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveChatMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveImGraySwitchMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveMemberMessageCallBack;
import com.velvirex.android.common.im.iminterface.PushUtils;
import com.velvirex.android.ltty.log.ScoreLogUtils;
import com.velvirex.android7.loglib.Logan;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;

public class RyMessageReceive {

    /**
     * Created eagerly when the class loads, so getInstance returns this instance and every caller
     * shares the callbacks and state below.
     */
    private static volatile RyMessageReceive mRyMessageReceive = new RyMessageReceive();
    private Context mContext;
    /**
     * Stays 0 until the first listener sees a message, then holds the id of the latest one of any
     * content type.
     */
    private int mLastMessageId = 0;
    /**
     * Set by init; while it is null, String.valueOf turns it into "null", so the exclusion check
     * in the first listener excludes nothing unless a target id is literally "null".
     */
    private String mMatchPushRoomId;
    private static final String TAG = "RyMessageReceive";


    private RyMessageReceive() {

    }

    public static RyMessageReceive getInstance() {
        if (mRyMessageReceive == null) {
            synchronized (RyMessageReceive.class) {
                if (mRyMessageReceive == null) {
                    mRyMessageReceive = new RyMessageReceive();
                }
            }
        }
        return mRyMessageReceive;
    }

    private void setLastMessageId(int lastMessageId) {
        this.mLastMessageId = lastMessageId;
    }

    public int getLastMessageId() {
        return mLastMessageId;
    }

    public String getMatchPushRoomId() {
        return mMatchPushRoomId;
    }

    public void init(String matchPushRoomId, Context context) {
        this.mMatchPushRoomId = matchPushRoomId;
        // Keeps the application context rather than the caller's, so a passed Activity is not held
        // by this long-lived singleton.
        this.mContext = context.getApplicationContext();
    }

    private OnReceiveMessageWrapperListener onReceiveMessageListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile receivedProfile) {
            Logan.logWithCategory(TAG, "聊天室/Receive", "融云收到消息/");

            if (message.getContent() instanceof TextMessage) {
                // A message reaches the chat callback only if its room is not the match push room
                // and IMUtils reports the user as inside that room; String.valueOf avoids a null
                // dereference when init was not called.
                if (!String.valueOf(mMatchPushRoomId).equals(message.getTargetId()) &&
                        IMUtils.getInstance().isInRoom(message.getTargetId())) {

                    String content = ((TextMessage) message.getContent()).getContent();

                    // The score log is appended for every qualifying message, even when no chat
                    // callback is registered.
                    ScoreLogUtils.appendLog(message.getUId(), content);

                    if (mIReceiveChatMessageCallBack != null) {
                        // Conversion may yield null, in which case the message is dropped and the
                        // callback is not invoked.
                        ChatMsgBody chatMsgBody = IMChatMsgHandler.toChatMsgBody(message);
                        if (chatMsgBody != null) {
                            // Guards only the log line, so a failing toString cannot stop delivery
                            // to the callback.
                            try {
                                Logan.logWithCategory(TAG, "聊天室/Receive", "融云收到消息/content=" + chatMsgBody.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mIReceiveChatMessageCallBack.onChatMessage(chatMsgBody);
                        }
                    }
                }
            }

            // This logging chain runs for every message regardless of room, independent of the
            // delivery block above, so a qualifying TextMessage passes through both.
            if (message.getContent() instanceof TextMessage) {
                //消息的内容
                TextMessage textMessage = (TextMessage) message.getContent();
                Logan.log(TAG, TimeUtils.formatMillis(message.getSentTime(),
                        new SimpleDateFormat(BaseCommonConstant.k)) +
                        "-收到房间(" + message.getTargetId() + ")的文本消息: " + textMessage.getContent());
            } else if (message.getContent() instanceof ImageMessage) {
                //消息的内容
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                Logan.log(TAG, "收到图片消息, Uri --> " + imageMessage.getThumUri() + "\n");
            } else if (message.getContent() instanceof VoiceMessage) {
                //消息的内容
                VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                Logan.log(TAG, "收到语音消息,Uri --> " + voiceMessage.getUri());
                Logan.log(TAG, "语音消息时长: " + voiceMessage.getDuration() + "\n");
            } else if (message.getContent() instanceof FileMessage) {
                //消息的内容
                FileMessage fileMessage = (FileMessage) message.getContent();
                Logan.log(TAG, "服务端 Uri --> " + fileMessage.getFileUrl() + "\n");
            } else if (message.getContent() instanceof CustomizeMessage) {
                CustomizeMessage customizeMessage = (CustomizeMessage) message.getContent();
                Logan.log(TAG, "成功发送自定义消息，它的时间戳: " + customizeMessage.getSendTime());
                Logan.log(TAG, "自定义消息的内容: " + customizeMessage.getContent() + "\n");
            }

            // Recorded after logging for every message, so getLastMessageId reflects the last
            // message seen, not only the ones delivered.
            setLastMessageId(message.getMessageId());
        }
    };

    /**
     * 匹配
     */
    private IReceiveMatchMessageCallBack mIReceiveMatchMessageCallBack;
    /**
     * 主播信息变动
     */
    private IReceiveAnchorInfoMessageCallBack mIReceiveAnchorInfoMessageCallBack;
    /**
     * IM灰度切换
     */
    private IReceiveImGraySwitchMessageCallBack mIReceiveImGraySwitchMessageCallBack;
    /**
     * 域名更新
     */
    private IReceiveDomainUpdateMessageCallBack mIReceiveDomainUpdateMessageCallBack;
    /**
     * 会员信息变更
     */
    private IReceiveMemberMessageCallBack mIReceiveMemberMessageCallBack;
    /**
     * 活动消息
     */
    private IReceiveActiveMessageCallBack mActiveMessageCallBack;

    /**
     * Each check below is independent rather than else-if, so a message whose target id equals
     * several configured room ids reaches each matching callback; non-text and null messages are
     * ignored.
     */
    private OnReceiveMessageWrapperListener onRyReceiveMessageListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile receivedProfile) {
            if (message != null && message.getContent() instanceof TextMessage) {
                TextMessage text = (TextMessage) message.getContent();

                // The match check runs only when a match callback is set, because && stops at the
                // null test first.
                if (mIReceiveMatchMessageCallBack != null && checkMessageRoomIdIsMatch(message.getTargetId())) {
                    mIReceiveMatchMessageCallBack.onMatchMessage(message.getTargetId(), message.getUId(), text.getContent());
                }

                // A null room id from PushUtils becomes the string "null" here, so that topic
                // matches nothing unless a target id is literally "null".
                if (String.valueOf(PushUtils.getInstance().getLiveGlobalRoomId2()).equals(message.getTargetId()) && mIReceiveAnchorInfoMessageCallBack != null) {
                    mIReceiveAnchorInfoMessageCallBack.onAnchorInfoMessage(message.getTargetId(), text.getContent());
                }
                if (String.valueOf(PushUtils.getInstance().getImGraySwitchRoomId2()).equals(message.getTargetId()) && mIReceiveImGraySwitchMessageCallBack != null) {
                    mIReceiveImGraySwitchMessageCallBack.onImGraySwitchMessage(message.getTargetId(), text.getContent());
                }
                if (String.valueOf(PushUtils.getInstance().getDomainUpdateRoomId2()).equals(message.getTargetId()) && mIReceiveDomainUpdateMessageCallBack != null) {
                    mIReceiveDomainUpdateMessageCallBack.onDomainUpdateMessage(message.getTargetId(), text.getContent());
                }
                if (String.valueOf(PushUtils.getInstance().getMemberLevelRoomId2()).equals(message.getTargetId()) && mIReceiveMemberMessageCallBack != null) {
                    mIReceiveMemberMessageCallBack.onMemberMessage(message.getTargetId(), text.getContent());
                }
                if (String.valueOf(PushUtils.getInstance().getActiveSwitchRoomId2()).equals(message.getTargetId()) && mActiveMessageCallBack != null) {
                    mActiveMessageCallBack.onActiveMessage(message.getTargetId(), text.getContent());
                }

            }
        }
    };

    private IReceiveChatMessageCallBack mIReceiveChatMessageCallBack;


    /**
     * 检测 房间Id 是否 匹配推送房间Id
     */
    public static boolean checkMessageRoomIdIsMatch(String roomId) {
        // Each call creates a new RyGetPushRoomId, so no lookup state is kept here between
        // messages.
        RyGetPushRoomId riGetgPushRoomId = new RyGetPushRoomId();
        return riGetgPushRoomId.checkRoomIdIsMatch(roomId);
    }


    /**
     * Attaches the first listener and then stores the chat callback;
     * removeOnReceiveMessageListener detaches the listener but leaves this callback stored.
     */
    public void registerReceiveMessageListener(IReceiveChatMessageCallBack mIReceiveChatMessageCallBack) {
        RongIMClient.addOnReceiveMessageListener(onReceiveMessageListener);
        this.mIReceiveChatMessageCallBack = mIReceiveChatMessageCallBack;
    }

    /**
     * Needed before any topic callback set through the other overloads can fire, since those
     * overloads only store the callback.
     */
    public void registerRyReceiveMessageListener() {
        RongIMClient.addOnReceiveMessageListener(onRyReceiveMessageListener);
    }


    public void removeOnReceiveMessageListener() {
        RongIMClient.removeOnReceiveMessageListener(onReceiveMessageListener);
    }

    public void removeOnRyReceiveMessageListener() {
        RongIMClient.removeOnReceiveMessageListener(onRyReceiveMessageListener);
    }

    /**
     * 监听匹配进度
     */
    public void registerReceiveMessageListener(IReceiveMatchMessageCallBack mIReceiveMatchMessageCallBack) {
        // Replaces any earlier match callback; passing null turns off match routing without
        // detaching the listener.
        this.mIReceiveMatchMessageCallBack = mIReceiveMatchMessageCallBack;
    }

    public void registerReceiveMessageListener(IReceiveAnchorInfoMessageCallBack mIReceiveAnchorInfoMessageCallBack) {
        this.mIReceiveAnchorInfoMessageCallBack = mIReceiveAnchorInfoMessageCallBack;
    }

    public void registerReceiveMessageListener(IReceiveImGraySwitchMessageCallBack mIReceiveImGraySwitchMessageCallBack) {
        this.mIReceiveImGraySwitchMessageCallBack = mIReceiveImGraySwitchMessageCallBack;
    }

    public void registerReceiveMessageListener(IReceiveDomainUpdateMessageCallBack mIReceiveDomainUpdateMessageCallBack) {
        this.mIReceiveDomainUpdateMessageCallBack = mIReceiveDomainUpdateMessageCallBack;
    }

    public void registerReceiveMessageListener(IReceiveMemberMessageCallBack mIReceiveMemberMessageCallBack) {
        this.mIReceiveMemberMessageCallBack = mIReceiveMemberMessageCallBack;
    }

    public void registerReceiveMessageListener(IReceiveActiveMessageCallBack mActiveMessageCallBack) {
        this.mActiveMessageCallBack = mActiveMessageCallBack;
    }


}
