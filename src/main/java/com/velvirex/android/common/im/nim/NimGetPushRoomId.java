/*
 * Supplies the chat room id for each kind of push channel, picking one of four fixed ids according
 * to the build environment that DebugUtils reports. Every method except getESportListRoomId checks
 * debug, then test, then pre-release, and falls back to the production id when none of them holds.
 * The first check that is true wins, so if more than one environment flag were set, the earlier
 * one in that order decides. The ids are kept as strings and returned unchanged.
 */
package com.velvirex.android.common.im.nim;

import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.im.GetPushRoomId;

public class NimGetPushRoomId implements GetPushRoomId {

    @Override
    public String getESportListRoomId() {
        // Returns null in every environment, so callers that join a room by this id must handle a
        // null value.
        return null;
    }

    @Override
    public String getFootballListRoomId() {
        // Example of the shared pattern: a debug build gets the first id, a test build the second,
        // a pre-release build the third, and any other build the last one.
        if (DebugUtils.isDebugEnv())
            return "140818784";
        if (DebugUtils.isTestEnv())
            return "140818793";
        if (DebugUtils.isPreReleaseEnv())
            return "140829231";
        return "140474680";
    }

    @Override
    public String getBasketballListRoomId() {
        if (DebugUtils.isDebugEnv())
            return "140829241";
        if (DebugUtils.isTestEnv())
            return "140813991";
        if (DebugUtils.isPreReleaseEnv())
            return "140819745";
        return "140485261";
    }

    @Override
    public String getTennisListRoomId() {
        if (DebugUtils.isDebugEnv())
            return "140829250";
        if (DebugUtils.isTestEnv())
            return "140831171";
        if (DebugUtils.isPreReleaseEnv())
            return "140830163";
        return "140484247";
    }

    @Override
    public String getBaseballListRoomId() {
        if (DebugUtils.isDebugEnv())
            return "140819760";
        if (DebugUtils.isTestEnv())
            return "140822720";
        if (DebugUtils.isPreReleaseEnv())
            return "140828163";
        return "140477529";
    }

    @Override
    public String getActiveSwitchRoomId() {
        // Debug and test share one id here, so both environments listen on the same room;
        // getMemberLevelRoomId and getDomainUpdateRoomId do the same.
        if (DebugUtils.isDebugEnv())
            return "7476643314";
        if (DebugUtils.isTestEnv())
            return "7476643314";
        if (DebugUtils.isPreReleaseEnv())
            return "7476708558";
        return "7476675937";
    }

    @Override
    public String getMemberLevelRoomId() {
        if (DebugUtils.isDebugEnv())
            return "7132644729";
        if (DebugUtils.isTestEnv())
            return "7132644729";
        if (DebugUtils.isPreReleaseEnv())
            return "7132595326";
        return "7132628136";
    }

    @Override
    public String getESportDOTA2ListRoomId() {
        if (DebugUtils.isDebugEnv())
            return "461984535";
        if (DebugUtils.isTestEnv())
            return "461985414";
        if (DebugUtils.isPreReleaseEnv())
            return "461983727";
        return "461993072";
    }

    @Override
    public String getESportKOGListRoomId() {
        if (DebugUtils.isDebugEnv())
            return "461986388";
        if (DebugUtils.isTestEnv())
            return "461990082";
        if (DebugUtils.isPreReleaseEnv())
            return "461987399";
        return "461994868";
    }

    @Override
    public String getESportLOLListRoomId() {
        if (DebugUtils.isDebugEnv())
            return "461984549";
        if (DebugUtils.isTestEnv())
            return "461992045";
        if (DebugUtils.isPreReleaseEnv())
            return "461991149";
        return "461988290";
    }

    @Override
    public String getESportCSGOListRoomId() {
        if (DebugUtils.isDebugEnv())
            return "461989304";
        if (DebugUtils.isTestEnv())
            return "461987393";
        if (DebugUtils.isPreReleaseEnv())
            return "461995887";
        return "461992054";
    }

    @Override
    public String getImGraySwitchRoomId() {
        if (DebugUtils.isDebugEnv())
            return "340497073";
        if (DebugUtils.isTestEnv())
            return "340499889";
        if (DebugUtils.isPreReleaseEnv())
            return "340497106";
        return "340497995";
    }

    @Override
    public String getDomainUpdateRoomId() {
        if (DebugUtils.isDebugEnv())
            return "2131231816";
        if (DebugUtils.isTestEnv())
            return "2131231816";
        if (DebugUtils.isPreReleaseEnv())
            return "2131379269";
        return "2131248903";
    }

    @Override
    public String getGlobalRoomId() {
        if (DebugUtils.isDebugEnv())
            return "140819695";
        if (DebugUtils.isTestEnv())
            return "140827212";
        if (DebugUtils.isPreReleaseEnv())
            return "140824523";
        return "140471461";
    }

    @Override
    public String getLiveGlobalRoomId() {
        if (DebugUtils.isDebugEnv())
            return "202344733";
        if (DebugUtils.isTestEnv())
            return "202356304";
        if (DebugUtils.isPreReleaseEnv())
            return "202341939";
        return "202350681";
    }
}
