/*
 * Turns a chat message body into a server-checked send. sendMessage copies the body and the
 * current login state into a ChatMessageContent, posts it through ImHttpApi.sendChatMsg, and on
 * reply writes the server's checked fields back onto the same body before reporting it.
 * checkMessage is a chat-room shortcut into sendMessage. parseLinks splits link messages into the
 * text before, at and after a link. Success and failure both reach the listener as a
 * LiveDataResult tagged with the original body.
 */
package com.velvirex.android.common.im;

import android.text.TextUtils;

import com.rxjava.rxlife.Scope;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.im.entity.ChatMessageContent;
import com.velvirex.android.common.im.entity.MsgCheckResult;
import com.velvirex.android.common.im.iminterface.IMUtils;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;

/**
 * <p>IM消息处理</p>
 */
public class ImMessageHelper {
    /**
     * One API instance per helper, reused for every send.
     */
    private ImHttpApi imHttpApi = new ImHttpApi();

    /**
     * 发送聊天消息
     */
    public void sendMessage(ChatMsgBody chatMsgBody, int type, String enumItem, String chatRoomId, String liveRoomId, Scope scope, SendMessageCallBackListener listener) {
        UserInfo userInfo = LoginManager.getUserInfo();
        // Taken before the request, so the body's send time is when the user sent, not when the
        // server replied.
        final long sendTime = System.currentTimeMillis();
        // Set before buildChatContent, which copies sendSide into the client content.
        chatMsgBody.setSendSide("android");
        ChatMessageContent chatMessageContent = new ChatMessageContent();
        chatMessageContent.setContent(chatMsgBody.getContent());
        chatMessageContent.setClientSendContent(buildChatContent(chatMsgBody));
        chatMessageContent.setChatRoomId(chatRoomId);
        chatMessageContent.setLiveRoomId(liveRoomId);
        chatMessageContent.setType(type);
        // Visitors (no user, or no uid) always send as VISITOR_JOIN with no userId, whatever
        // enumItem the caller passed.
        if (userInfo == null || userInfo.getUid() == null) {
            chatMessageContent.setEnumItem("VISITOR_JOIN");
        } else {
            chatMessageContent.setEnumItem(enumItem);
            chatMessageContent.setUserId("" + userInfo.getUid());
        }
        imHttpApi.sendChatMsg(chatMessageContent, new ScopeCallback<MsgCheckResult>(scope) {
            @Override
            public void onSuccess(MsgCheckResult it) {
                // A null reply always fails. A reply with isSuccess false fails only while a user
                // is logged in at reply time, so a visitor's rejected message still takes the
                // success path. Failure uses code Integer.MIN_VALUE and the reply's desc; an empty
                // message is replaced by the default text in onFailed.
                if (it == null || (!it.isSuccess() && LoginManager.getUserInfo() != null)) {
                    onFailed(Integer.MIN_VALUE, it != null ? it.getDesc() : "");
                } else {
                    LiveDataResult<ChatMsgBody> result = new LiveDataResult<>();
                    // The server's id and nickname replace the local ones only when present.
                    // Content, sign, pushTime and isLink below are overwritten even when the reply
                    // leaves them null.
                    if (!TextUtils.isEmpty(it.getUserId())) {
                        chatMsgBody.setUserId(it.getUserId());
                        chatMsgBody.setFromAccount(it.getUserId());
                    }
                    if (!TextUtils.isEmpty(it.getNickname())) {
                        chatMsgBody.setNickName(it.getNickname());
                    }
                    chatMsgBody.setContent(it.getContent());
                    chatMsgBody.setSign(it.getSign());
                    chatMsgBody.setPushTime(it.getPushTime());
                    chatMsgBody.setIsLink(it.getIsLink());
                    // Runs after isLink and content are taken from the reply, so link splitting
                    // sees the server's checked text.
                    parseLinks(chatMsgBody);
                    // The message id comes from the field for the active IM: rongMsgId for
                    // RongYun, juggleMsgId for any other type.
                    if (IMUtils.getInstance().getImType() == ThirdImClient.RongYunIM) {
                        chatMsgBody.setMsgUid(it.getRongMsgId());
                    } else {
                        chatMsgBody.setMsgUid(it.getJuggleMsgId());
                    }
                    chatMsgBody.setSendTime(sendTime);
                    chatMsgBody.setExtra(it.getExtra());
                    result.setSuccessData(chatMsgBody);
                    // The same body is the tag on success and on failure, so the listener can
                    // match each result to the message it sent.
                    result.setTag(chatMsgBody);
                    listener.onResult(result);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                LiveDataResult<ChatMsgBody> result = new LiveDataResult<>();
                result.setError(errorCode, TextUtils.isEmpty(msg) ? "发送消息失败" : msg);
                result.setTag(chatMsgBody);
                listener.onResult(result);
            }
        });
    }

    /**
     * 比赛聊天室发消息：the sender's id and avatar go on the body, then the message is checked and
     * sent like a chat-room message (LIVE_CHAT_ROOM) to the body's session, which is both the chat
     * room and the live room. phone is not sent.
     */
    public void checkMessage(ChatMsgBody chatMsgBody, int type, String userId, String userImg, String phone, Scope scope, SendMessageCallBackListener listener) {
        // Set before sendMessage because buildChatContent copies the body's userId. An empty
        // userImg keeps the body's existing avatar.
        chatMsgBody.setUserId(userId);
        if (!TextUtils.isEmpty(userImg)) {
            chatMsgBody.headUrl = userImg;
        }
        sendMessage(chatMsgBody, type, "LIVE_CHAT_ROOM", chatMsgBody.sessionId, chatMsgBody.sessionId, scope, listener);
    }

    /**
     * Builds the client-side copy of the body's display fields. For the nickname, message type 1
     * keeps the body's own non-empty nickname. Otherwise the logged-in user's nickname is used, or
     * an empty string for a visitor, and an empty result then falls back to the body's nickname.
     * Example: a visitor sending type 2 with body nickname Tom gets an empty string first, then
     * Tom.
     */
    private ChatContent buildChatContent(ChatMsgBody chatMsgBody) {
        ChatContent chatContent = new ChatContent();
        chatContent.content = chatMsgBody.getContent();
        chatContent.type = chatMsgBody.getMsgType();
        if (chatMsgBody.getMsgType() == 1 && !TextUtils.isEmpty(chatMsgBody.getNickName())) {
            chatContent.nickname = chatMsgBody.getNickName();
        } else {
            UserInfo userInfo = LoginManager.getUserInfo();
            chatContent.nickname = userInfo != null ? DefaultV.nonNull(userInfo.getNickName()) : "";
        }
        chatContent.contentColor = chatMsgBody.getContentColor();
        chatContent.nobleLevel = chatMsgBody.getNobleLevel();
        chatContent.wealthLevel = chatMsgBody.getWealthLevel();
        chatContent.leftUrl = chatMsgBody.getLeftUrl();
        chatContent.centerUrl = chatMsgBody.getCenterUrl();
        chatContent.rightUrl = chatMsgBody.getRightUrl();
        chatContent.colorBarrageBotColor = chatMsgBody.getColorBarrageBotColor();
        chatContent.colorBarrageLogoUrl = chatMsgBody.getColorBarrageLogoUrl();
        chatContent.headUrl = chatMsgBody.getHeadUrl();
        chatContent.wealthImgUrl = chatMsgBody.getWealthImgUrl();
        chatContent.mountUrl = chatMsgBody.getMountUrl();
        chatContent.mountName = chatMsgBody.getMountName();
        chatContent.identity = chatMsgBody.getIdentity();
        chatContent.userId = chatMsgBody.getUserId();
        if (TextUtils.isEmpty(chatContent.nickname)) {
            chatContent.nickname = chatMsgBody.getNickName();
        }
        chatContent.sign = chatMsgBody.getSign();
        chatContent.pushTime = chatMsgBody.getPushTime();
        chatContent.isLink = chatMsgBody.getIsLink();
        chatContent.linkUserId = chatMsgBody.getLinkUserId();
        chatContent.linkNickName = chatMsgBody.getLinkNickName();
        chatContent.experienceLevel = chatMsgBody.getExperienceLevel();
        chatContent.sendSide = chatMsgBody.getSendSide();
        return chatContent;
    }

    public void parseLinks(ChatMsgBody chatMsgBody) {
        if (chatMsgBody == null) return;
        if (!"1".equals(chatMsgBody.getIsLink())) return;      //非链接
        String content = chatMsgBody.getContent();
        if (TextUtils.isEmpty(content)) return;
        if (!content.contains("**")) return;
        String[] split = content.split("\\*\\*");
        // split drops trailing empty strings, so content that is only "**" yields an empty array
        // and nothing is set. "x**" yields one piece, which is set as the link with no prefix.
        if (split == null || split.length <= 0) return;
        if (split.length == 1) {
            chatMsgBody.setLink(split[0]);
            return;
        }
        String preLink = split[0];
        chatMsgBody.setPreLink(preLink);
        String link = split[1];
        chatMsgBody.setLink(link);

        StringBuilder sufLink = new StringBuilder();
        for (int i = 2; i < split.length; i++) {
            sufLink.append(DefaultV.nonNull(split[i]));
        }
        chatMsgBody.setSufLink(sufLink.toString());
    }

    /**
     * 发送消息回调接口
     */
    public interface SendMessageCallBackListener {
        /**
         * Called once per send, on success or failure, always with the body as tag.
         */
        void onResult(LiveDataResult<ChatMsgBody> result);
    }
}
