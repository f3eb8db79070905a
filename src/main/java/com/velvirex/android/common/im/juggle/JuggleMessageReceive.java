/*
 * Routes incoming JIM messages to the app's callbacks. A single shared instance holds one callback
 * slot per kind of notice and two listeners, which it registers with the JIM message manager under
 * fixed keys. startChatReceive and startMatchReceive each remove their key before adding it, so
 * calling them again does not stack listeners, and stopChatReceive and stopMatchReceive remove
 * them by the same keys. The chat listener turns text messages into ChatMsgBody for the chat
 * callback. The match listener compares the conversation id with room ids from JugglePushRoomId
 * and PushUtils and calls each callback whose room matches.
 */
package com.velvirex.android.common.im.juggle;

import android.content.Context;

import com.j.im.JIM;
import com.j.im.interfaces.IMessageManager;
import com.j.im.model.Conversation;
import com.j.im.model.Message;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.common.im.entity.RCTextMessage;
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

import java.util.List;

public class JuggleMessageReceive {
    /**
     * Declared volatile so that the double-checked locking in getInstance gives other threads a
     * fully constructed instance.
     */
    private static volatile JuggleMessageReceive instance = null;
    private JuggleMessageReceive(){}
    /**
     * Builds a new JugglePushRoomId on every call and asks it whether roomId is one of its push
     * room ids; the match listener calls this for each text message it receives.
     */
    public static boolean isPushRoomId(String roomId) {
        JugglePushRoomId pushRoomId = new JugglePushRoomId();
        return pushRoomId.isPushRoomId(roomId);
    }

    private Context appContext;
    /**
     * The chat listener reads this through String.valueOf, so before init has run it compares as
     * the string "null" instead of throwing.
     */
    private String currentRoomId;
    /**
     * Lazy singleton: the outer null check skips locking once the instance exists, and the inner
     * check inside the class lock stops two threads that both saw null from each building an
     * instance.
     */
    public static JuggleMessageReceive getInstance() {
        if (instance == null) {
            synchronized (JuggleMessageReceive.class) {
                if (instance == null) {
                    instance = new JuggleMessageReceive();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the passed context, so the singleton does not hold
     * on to an Activity; context must not be null.
     */
    public void init(String currentRoomId, Context context) {
        this.currentRoomId = currentRoomId;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Each callback is a single slot: a later setter call replaces the earlier callback, and a
     * null slot makes the matching listener skip that kind of notice.
     */
    private IReceiveChatMessageCallBack chatCallBack;
    private IReceiveMatchMessageCallBack matchCallBack;
    private IReceiveAnchorInfoMessageCallBack anchorInfoCallBack;
    private IReceiveImGraySwitchMessageCallBack imGraySwitchCallBack;
    private IReceiveDomainUpdateMessageCallBack domainUpdateCallBack;
    private IReceiveMemberMessageCallBack memberCallBack;
    private IReceiveActiveMessageCallBack activeCallBack;

    /**
     * 注册活动通知接口
     */
    public void setActiveCallBack(IReceiveActiveMessageCallBack callBack) {
        this.activeCallBack = callBack;
    }

    /**
     * 注册主播信息通知接口
     */
    public void setAnchorInfoCallBack(IReceiveAnchorInfoMessageCallBack callBack) {
        this.anchorInfoCallBack = callBack;
    }

    /**
     * 开启收聊天信息接口
     */
    public void startChatReceive(IReceiveChatMessageCallBack callBack) {
        // Removing first means a repeat call replaces the listener under the same key instead of
        // adding a second one.
        stopChatReceive();
        JIM.getInstance().getMessageManager().addListener("chatReceiveMessageKey", chatMessageListener);
        this.chatCallBack = callBack;
    }

    /**
     * 注册域名更新通知
     */
    public void setDomainUpdateCallBack(IReceiveDomainUpdateMessageCallBack callBack) {
        this.domainUpdateCallBack = callBack;
    }

    /**
     * 注册IM消息开关的通知
     */
    public void setImGraySwitchCallBack(IReceiveImGraySwitchMessageCallBack callBack) {
        this.imGraySwitchCallBack = callBack;
    }

    /**
     * 注册匹配消息通知
     */
    public void setMatchCallBack(IReceiveMatchMessageCallBack callBack) {
        this.matchCallBack = callBack;
    }

    /**
     * 注册更新会员等级数据的通知
     */
    public void setMemberCallBack(IReceiveMemberMessageCallBack callBack) {
        this.memberCallBack = callBack;
    }

    /**
     * 比赛/主播/活动/域名/IM消息开关/会员等级监听
     */
    public void startMatchReceive() {
        // Uses the same remove-then-add step as startChatReceive; the callbacks for these notices
        // come only from the setters and are not changed here.
        stopMatchReceive();
        JIM.getInstance().getMessageManager().addListener("matchReceiveMessageKey", matchMessageListener);
    }

    /**
     * Registered under "chatReceiveMessageKey"; delete, clear and recall events are ignored.
     */
    IMessageManager.IMessageListener chatMessageListener = new IMessageManager.IMessageListener() {

        @Override
        public void onMessageReceive(Message message) {
            // Only RCTextMessage content is handled, which also makes the casts below valid.
            if (!(message.getContent() instanceof RCTextMessage)) {
                return;
            }
            // Forwards only when the conversation id differs from currentRoomId and IMUtils
            // reports that conversation as a room the app is in.
            if (!String.valueOf(currentRoomId).equals(message.getConversation().getConversationId()) && IMUtils.getInstance().isInRoom(message.getConversation().getConversationId())) {
                // juggle通知接口，处理新的消息
                ScoreLogUtils.appendLog(message.getMessageId(), ((RCTextMessage)message.getContent()).getContent());
                if (null != chatCallBack) {
                    ChatMsgBody chatBody = JuggleChatMsgHandler.toChatMsgBody(message);
                    // toChatMsgBody may return null, and in that case nothing is logged or
                    // delivered.
                    if (null != chatBody) {
                        // The log call is wrapped in a try block so that a logging exception
                        // cannot stop delivery to chatCallBack.
                        try {
                            Logan.logWithCategory(JuggleMessageReceive.class.getSimpleName(), "聊天室/Receive", "juggle收到消息/content=" + ((RCTextMessage)message.getContent()).getContent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        chatCallBack.onChatMessage(chatBody);
                    }
                }
            }
        }

        @Override
        public void onMessageDelete(Conversation conversation, List<Long> messageIds) {

        }

        @Override
        public void onMessageClear(Conversation conversation, long timestamp, String userId) {

        }

        @Override
        public void onMessageRecall(Message message) {

        }
    };

    /**
     * Registered under "matchReceiveMessageKey". Each message is checked against every room id in
     * turn rather than through if/else, so a conversation id that equals more than one room id
     * reaches each matching callback.
     */
    IMessageManager.IMessageListener matchMessageListener = new IMessageManager.IMessageListener() {

        @Override
        public void onMessageReceive(Message message) {
            // A null message is dropped here, before any of its fields are read.
            if (message == null) {
                return;
            }
            if (!(message.getContent() instanceof RCTextMessage)) {
                return;
            }
            RCTextMessage content = (RCTextMessage) message.getContent();
            // Logs the whole message through its string form before any callback check, so every
            // text message this listener gets is logged.
            Logan.logWithCategory(JuggleMessageReceive.class.getSimpleName(), "push/Receive", "juggle收到消息/content=" + message);
            if (null != matchCallBack) {
                // juggle通知接口，处理新的消息
                if (JuggleMessageReceive.isPushRoomId(message.getConversation().getConversationId())) {
                    matchCallBack.onMatchMessage(message.getConversation().getConversationId(), message.getMessageId(), content.getContent());
                }
            }
            // String.valueOf turns a null id from PushUtils into "null", so an unset room id does
            // not throw here.
            if (String.valueOf(PushUtils.getInstance().getLiveGlobalRoomId2()).equals(message.getConversation().getConversationId())) {
                // juggle通知接口，处理新的消息
                if (null != anchorInfoCallBack) {
                    anchorInfoCallBack.onAnchorInfoMessage(message.getConversation().getConversationId(), content.getContent());
                }
            }
            if (String.valueOf(PushUtils.getInstance().getImGraySwitchRoomId2()).equals(message.getConversation().getConversationId())) {
                // 处理IM消息开关的通知
                if (null != imGraySwitchCallBack) {
                    imGraySwitchCallBack.onImGraySwitchMessage(message.getConversation().getConversationId(), content.getContent());
                }
            }
            if (String.valueOf(PushUtils.getInstance().getDomainUpdateRoomId2()).equals(message.getConversation().getConversationId())) {
                // 处理域名更新的通知
                if (null != domainUpdateCallBack) {
                    domainUpdateCallBack.onDomainUpdateMessage(message.getConversation().getConversationId(), content.getContent());
                }
            }
            if (String.valueOf(PushUtils.getInstance().getMemberLevelRoomId2()).equals(message.getConversation().getConversationId())) {
                // 处理更新会员等级的通知
                if (null != memberCallBack) {
                    memberCallBack.onMemberMessage(message.getConversation().getConversationId(), content.getContent());
                }
            }
            if (String.valueOf(PushUtils.getInstance().getActiveSwitchRoomId2()).equals(message.getConversation().getConversationId())) {
                // 处理活动开关的通知
                if (null != activeCallBack) {
                    activeCallBack.onActiveMessage(message.getConversation().getConversationId(), content.getContent());
                }
            }
        }

        @Override
        public void onMessageDelete(Conversation conversation, List<Long> messageIds) {

        }

        @Override
        public void onMessageRecall(Message message) {

        }

        @Override
        public void onMessageClear(Conversation conversation, long timestamp, String userId) {

        }
    };

    /**
     * Removes only the listener; chatCallBack stays set until it is replaced.
     */
    public void stopChatReceive() {
        JIM.getInstance().getMessageManager().removeListener("chatReceiveMessageKey");
    }

    /**
     * Removes only the listener; the notice callbacks stay set, so a later startMatchReceive
     * resumes delivery to them.
     */
    public void stopMatchReceive() {
        JIM.getInstance().getMessageManager().removeListener("matchReceiveMessageKey");
    }
}
