/*
 * Holds static parser state and the entry point for incoming push messages. parseAndPush logs
 * every message and, only when push is enabled, hands the server id and payload to PushParsers.
 */
package com.velvirex.android.common.im;

import com.velvirex.android.common.im.entity.SingleMatch;
import com.velvirex.android.common.im.iminterface.PushUtils;
import com.velvirex.android.common.im.parser.PushParsers;
import com.velvirex.android.ltty.log.ScoreLogUtils;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;

/**
 * <p>IM消息解析</p>
 */
public final class ImPsParser {

    /**
     * 房间id
     */
    private static volatile int lastRoomId = -1;

    /**
     * 服务id
     */
    private static volatile int lastServerId = -1;

    private static int parserMode = 1;

    private static ArrayList<SingleMatch> pendingMatches = new ArrayList<>();

    public static int matchTypeRoom = 18;
    public static int matchTypeUser = 19;

    private static boolean initialized = false;

    public static int getLastServerId() {
        return lastServerId;
    }

    @Deprecated
    public static void setCachedIds(int roomId, int serverId) {
        lastRoomId = roomId;
        lastServerId = serverId;
    }

    /**
     * topic is only logged. Returns true when the message was handed to the parser and false when
     * push is off; the message is written to the score log first in both cases.
     */
    public static boolean parseAndPush(String topic, String sid, String msg) {
        ScoreLogUtils.appendLogWithTag(topic, sid, msg);
        if (PushUtils.getInstance().isPushEnabled()) {
            Logan.info("PARSER", String.format("roomId:%s,serverId:%s,json:%s", topic, sid, msg));
            PushParsers.getInstance().parse(sid, msg);
            return true;
        }
        return false;
    }

    public static void setParserMode(int parserMode) {
        ImPsParser.parserMode = parserMode;
    }
}
