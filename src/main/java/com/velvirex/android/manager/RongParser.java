/*
 * Turns a Rong text message whose content is JSON into a CommonMsgBody chosen by its numeric type
 * field, or for some types into a LiveEventBus event with no returned body. RongManager's receive
 * listener calls parse and posts any non-null result. RongManager's chat room join time decides
 * which messages count as history. Any exception along the way, such as non-text content,
 * malformed JSON or a missing type, yields null.
 */
package com.velvirex.android.manager;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import org.apache.commons.codec.binary.StringUtils;
import com.velvirex.android.common.data.CommonMsgBody;
import com.velvirex.android.common.data.CompeteFightMsgBody;
import com.velvirex.android.common.data.RpMsgBody;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android7.loglib.Logan;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONObject;

public class RongParser {

    public static CommonMsgBody parse(Message message) {
        if (message == null) return null;
        try {
            String content = ((TextMessage) message.getContent()).getContent();
            if (content == null) return null;
            JSONObject jsonObject = new JSONObject(content);
            int type = jsonObject.getInt("type");
            CommonMsgBody commonMsgBody;
            // Routing: 101 to 109 become RpMsgBody, 200 and 202 to 208 become CompeteFightMsgBody,
            // and 0 to 2 become CommonMsgBody; 302, 303 and 201 post events and return null, and
            // any other type returns null.
            switch (type) {
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                    commonMsgBody = new Gson().fromJson(content, RpMsgBody.class);
                    break;
                case 200:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                    commonMsgBody = new Gson().fromJson(content, CompeteFightMsgBody.class);
                    break;

                case 303:
                    // The message is skipped when it was sent before the join time, or when no
                    // join has happened yet and the time is 0; the same check guards 302 and 201.
                    if (message.getSentTime() < RongManager.getInstance().getEnterChatRoomTime()
                            || RongManager.getInstance().getEnterChatRoomTime() == 0) return null;
                    String chatRoomId = jsonObject.getString("chatRoomId");
                    String msgId = jsonObject.getString("msgId");
                    CommonMsgBody deleteBody = new CommonMsgBody();
                    deleteBody.setRoomId(chatRoomId);
                    deleteBody.setMsgUid(msgId);
                    LiveEventBus.get("COMMON_PUSH_DELETE_MSG"
                            , CommonMsgBody.class).post(deleteBody);
                    return null;
                case 302:
                    if (message.getSentTime() < RongManager.getInstance().getEnterChatRoomTime()
                            || RongManager.getInstance().getEnterChatRoomTime() == 0) return null;
                    commonMsgBody = JsonUtil.fromJson(content, CommonMsgBody.class);
                    LiveEventBus.get("COMMON_PUSH_KICK_OUT"
                            , CommonMsgBody.class).post(commonMsgBody);
                    return null;
                case 0:
                case 1:
                case 2:
                    commonMsgBody = new Gson().fromJson(content, CommonMsgBody.class);
                    // History flag example: with a join time of 1,002,000, a message sent at
                    // 1,001,999 is history and one sent at 1,002,000 is not; with a join time of
                    // 0, every message is history.
                    commonMsgBody.setHistoryMsg(message.getSentTime()
                            < RongManager.getInstance().getEnterChatRoomTime()
                            || RongManager.getInstance().getEnterChatRoomTime() == 0);
                    break;
                case 201:
                    Logan.logTagValue("RongManager", "sentTime", message.getSentTime());
                    Logan.logTagValue("RongManager", "enterTime", RongManager.getInstance().getEnterChatRoomTime());
                    if (message.getSentTime()
                            < RongManager.getInstance().getEnterChatRoomTime()
                            || RongManager.getInstance().getEnterChatRoomTime() == 0) return null;

                    String uid = jsonObject.getString("userId");
                    // The comparison is done on strings, so the numeric uid is turned into text
                    // first; on a match, true is posted on COMPETE_KICK_OUT.
                    if (LoginManager.isLogin() && StringUtils.equals(LoginManager.getUid2() + "", uid)) {
                        LiveEventBus.get("COMPETE_KICK_OUT", Boolean.class).post(true);
                    }
                // Case 201 has no break, so after its check it falls into default and returns
                // null.
                default:
                    return null;
            }
            if (commonMsgBody == null) return null;
            // Fields from the Rong message overwrite whatever the JSON carried for id, uid,
            // sender, send time and room.
            commonMsgBody.setId(message.getMessageId());
            commonMsgBody.setMsgUid(message.getUId());
            commonMsgBody.setFromAccount(message.getSenderUserId());
            commonMsgBody.setSendTime(message.getSentTime());
            commonMsgBody.setRoomId(message.getTargetId());
            return commonMsgBody;
        } catch (Exception e) {
            return null;
        }
    }
}
