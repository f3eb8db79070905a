/*
 * Holds the process-wide chat-room IM client and decides whether room joins and leaves reach it.
 * setImType picks the client singleton and initializes it. Until that happens the client is null,
 * and every join or leave only updates the local set of room ids. Each join or leave first records
 * or removes the room id, then asks isImReady. A callback is passed on only when the room is gray
 * or history is enabled. Otherwise the client gets null and the caller's callback never fires.
 */
package com.velvirex.android.common.im.iminterface;

import android.content.Context;
import android.util.Log;

import com.velvirex.android.common.im.GrayImHelper;
import com.velvirex.android.common.im.GrayRoomSetting;
import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.juggle.JuggleClient;
import com.velvirex.android.common.im.nim.NimClient;
import com.velvirex.android.common.im.ry.RyImClient;
import com.velvirex.android.skin.ServiceSettingManager;
import com.velvirex.android7.loglib.Logan;

import java.util.HashSet;
import java.util.Set;

public class IMUtils {
    public static int defaultImType;
    private static IMUtils instance;
    private ThirdImClient imClient;
    private int imType;
    /**
     * Holds the rooms that were requested and not yet left, whether or not the client accepted
     * them. Adding the same id twice keeps one entry.
     */
    private Set<String> joinedRoomIds = new HashSet<>();

    private IMUtils() {

    }

    /**
     * A room with no setting of its own follows the global gray switch: it counts as gray when
     * that switch is "1". A room that has a setting uses only the setting's own switch, so a room
     * setting of "0" overrides a global "1".
     */
    private boolean isGrayRoom(String roomId) {
        GrayRoomSetting roomSetting = GrayImHelper.getInstance().getRoomSetting(roomId);
        if (roomSetting == null && "1".equals(GrayImHelper.getInstance().getGraySwitch())) {
            return true;
        }
        return roomSetting != null && "1".equals(roomSetting.getGraySwitch());
    }

    public static IMUtils getInstance() {
        if (instance == null) {
            synchronized (IMUtils.class) {
                if (instance == null) {
                    instance = new IMUtils();
                }
            }
        }
        return instance;
    }

    /**
     * This returns false only for gray mode "2", in any letter case. Any other value, including
     * null, gives true.
     */
    private boolean isHistoryEnabled() {
        return !"2".equalsIgnoreCase(GrayImHelper.getInstance().getGrayMode());
    }

    public ThirdImClient getImClient() {
        return imClient;
    }

    public int getImType() {
        return imType;
    }

    /**
     * imType is stored even when the value matches no known client. In that case imClient keeps
     * its earlier value. Each matching call runs init on the chosen singleton again.
     */
    public void setImType(int value, Context context) {
        imType = value;
        if (value == ThirdImClient.RongYunIM) {
            imClient = RyImClient.getInstance();
            imClient.init(context);
        } else if (value == ThirdImClient.NIM) {
            imClient = NimClient.getInstance();
            imClient.init(context);
        } else if (value == ThirdImClient.JUGGLEIM) {
            imClient = JuggleClient.getInstance();
            imClient.init(context);
        }
    }

    public boolean isInRoom(String roomId) {
        return joinedRoomIds.contains(roomId);
    }

    /**
     * The room is recorded before the readiness check, so isInRoom returns true even when nothing
     * was sent. When ranking is disabled, msgCount is forced to -1 whatever the caller passed.
     */
    public void joinChatRoom(String roomId, int msgCount, ICallback callback) {
        addJoinedRoom(roomId);
        if (!ServiceSettingManager.getInstance().isRankingEnabled()) {
            msgCount = -1;
            Log.w("--x--", "joinChatRoom: 不拉取历史消息");
        }
        if (isImReady()) {
            if (isGrayRoom(roomId) || isHistoryEnabled()) {
                Logan.verbose("聊天室/enter", "融云/callback");
                imClient.joinChatRoom(roomId, msgCount, callback);
            } else {
                Logan.verbose("聊天室/enter", "融云/null");
                imClient.joinChatRoom(roomId, msgCount, null);
            }
        }
    }

    public void leaveChatRoom(String roomId, ICallback callback) {
        removeJoinedRoom(roomId);
        if (isImReady()) {
            if (isGrayRoom(roomId) || isHistoryEnabled()) {
                imClient.leaveChatRoom(roomId, callback);
            } else {
                imClient.leaveChatRoom(roomId, null);
            }
        }
    }

    /**
     * The result is false when there is no client. Otherwise the gray switch decides: "1" gives
     * true and "2" gives false. Any other value, including null, gives true.
     */
    public boolean isImReady() {
        if (imClient == null) {
            return false;
        }
        if ("1".equals(GrayImHelper.getInstance().getGraySwitch()) || "2".equals(GrayImHelper.getInstance().getGraySwitch())) {
            if ("1".equals(GrayImHelper.getInstance().getGraySwitch())) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public void removeJoinedRoom(String roomId) {
        joinedRoomIds.remove(roomId);
    }

    public void addJoinedRoom(String roomId) {
        this.joinedRoomIds.add(roomId);
    }
}
