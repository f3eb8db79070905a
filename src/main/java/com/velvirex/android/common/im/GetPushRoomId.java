package com.velvirex.android.common.im;

/**
 * The push rooms of one IM vendor: the list rooms per sport and e-sport title, the global and
 * live-global rooms and the rooms for gray switches, domain updates, member levels and active
 * users. Each ThirdImClient builds its own.
 */
public interface GetPushRoomId {

    String getFootballListRoomId();

    String getBasketballListRoomId();

    String getBaseballListRoomId();

    String getTennisListRoomId();

    String getESportListRoomId();

    String getESportKOGListRoomId();

    String getESportCSGOListRoomId();

    String getESportLOLListRoomId();

    String getESportDOTA2ListRoomId();

    String getGlobalRoomId();

    String getLiveGlobalRoomId();

    String getImGraySwitchRoomId();

    String getDomainUpdateRoomId();

    String getMemberLevelRoomId();

    String getActiveSwitchRoomId();
}
