/*
 * Builds the Rong chat room name of every push channel by passing a fixed channel name through
 * roomId, and tells which of those rooms carry match pushes. Every getter recomputes its name on
 * each call, so results follow the environment at call time.
 */
package com.velvirex.android.common.im.ry;

import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.im.GetPushRoomId;

/**
 * <p>融云推送房间</p>
 * Rong chat rooms are named by the app server; the names are built here from the channel and the
 * environment (dev and test rooms carry their prefix, production none).
 */
public class RyGetPushRoomId implements GetPushRoomId {

    /**
     * Dev is checked before test, so if both report true the name gets the dev_ prefix; e.g.
     * football_list in the test environment gives test_football_list.
     */
    private String roomId(String channel) {
        if (DebugUtils.isDevEnv()) {
            return "dev_" + channel;
        }
        if (DebugUtils.isTestEnv()) {
            return "test_" + channel;
        }
        return channel;
    }

    /**
     * 检测房间Id是否为比赛推送房间(各球类/电竞列表房间与全局房间)
     */
    public boolean checkRoomIdIsMatch(String roomId) {
        // A null id is not a match room, rather than failing on equals.
        if (roomId == null) {
            return false;
        }
        // Ten rooms count as match rooms: the nine list rooms and the global room; live_global,
        // im_gray_switch, domain_update, member_level and active_switch do not.
        return roomId.equals(getFootballListRoomId())
                || roomId.equals(getBasketballListRoomId())
                || roomId.equals(getBaseballListRoomId())
                || roomId.equals(getTennisListRoomId())
                || roomId.equals(getESportListRoomId())
                || roomId.equals(getESportKOGListRoomId())
                || roomId.equals(getESportCSGOListRoomId())
                || roomId.equals(getESportLOLListRoomId())
                || roomId.equals(getESportDOTA2ListRoomId())
                || roomId.equals(getGlobalRoomId());
    }

    @Override
    public String getFootballListRoomId() {
        return roomId("football_list");
    }

    @Override
    public String getBasketballListRoomId() {
        return roomId("basketball_list");
    }

    @Override
    public String getBaseballListRoomId() {
        return roomId("baseball_list");
    }

    @Override
    public String getTennisListRoomId() {
        return roomId("tennis_list");
    }

    @Override
    public String getESportListRoomId() {
        return roomId("esport_list");
    }

    @Override
    public String getESportKOGListRoomId() {
        return roomId("esport_kog_list");
    }

    @Override
    public String getESportCSGOListRoomId() {
        return roomId("esport_csgo_list");
    }

    @Override
    public String getESportLOLListRoomId() {
        return roomId("esport_lol_list");
    }

    @Override
    public String getESportDOTA2ListRoomId() {
        return roomId("esport_dota2_list");
    }

    @Override
    public String getGlobalRoomId() {
        // global and live_global are distinct names, and only global is a match room in
        // checkRoomIdIsMatch.
        return roomId("global");
    }

    @Override
    public String getLiveGlobalRoomId() {
        return roomId("live_global");
    }

    @Override
    public String getImGraySwitchRoomId() {
        return roomId("im_gray_switch");
    }

    @Override
    public String getDomainUpdateRoomId() {
        return roomId("domain_update");
    }

    @Override
    public String getMemberLevelRoomId() {
        return roomId("member_level");
    }

    @Override
    public String getActiveSwitchRoomId() {
        return roomId("active_switch");
    }
}
