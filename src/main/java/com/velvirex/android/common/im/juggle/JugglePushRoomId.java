/*
 * Gives each push room kind its room id for the running build environment, and tells whether a
 * room id is a match-list push room. Every getter checks DebugUtils.isDevEnv first, then
 * isTestEnv, and otherwise returns the production id. So dev wins if both report true, and the
 * environment is read again on each call. isPushRoomId compares the given id with ten of these
 * getters and returns true at the first equal one. The class keeps no state, so the receiver's
 * practice of building a new instance for each check costs only the allocation.
 */
package com.velvirex.android.common.im.juggle;

import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.im.GetPushRoomId;

public class JugglePushRoomId implements GetPushRoomId {

    /**
     * Calls equals on the getter's id, never on roomId, so a null roomId gives false instead of
     * throwing. The ten accepted ids are the five esport lists, the baseball, tennis, basketball
     * and football lists, and the global room. The gray switch, domain update, live global, member
     * level and active switch ids are not accepted.
     */
    public boolean isPushRoomId(String roomId) {
        if (getESportListRoomId().equals(roomId)) {
            return true;
        }
        if (getESportKOGListRoomId().equals(roomId)) {
            return true;
        }
        if (getESportCSGOListRoomId().equals(roomId)) {
            return true;
        }
        if (getESportLOLListRoomId().equals(roomId)) {
            return true;
        }
        if (getESportDOTA2ListRoomId().equals(roomId)) {
            return true;
        }
        if (getBaseballListRoomId().equals(roomId)) {
            return true;
        }
        if (getTennisListRoomId().equals(roomId)) {
            return true;
        }
        if (getBasketballListRoomId().equals(roomId)) {
            return true;
        }
        if (getFootballListRoomId().equals(roomId)) {
            return true;
        }
        if (getGlobalRoomId().equals(roomId)) {
            return true;
        }
        // Reached for a null roomId and for any id outside the ten checked above.
        return false;
    }

    @Override
    public String getImGraySwitchRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "b6d48002ee3f4204a6f71bb19ee2fbdd";
        }
        if (DebugUtils.isTestEnv()) {
            return "96899b566912436a9502c5306051e81e";
        }
        return "e603905c531442f089069c9c6f7716bf";
    }

    @Override
    public String getDomainUpdateRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "0af8dc2bd62643ccb8ad6c7645f5cae4";
        }
        if (DebugUtils.isTestEnv()) {
            return "822d830bb3bd4b70a28ab546cf5ced9d";
        }
        return "637c4ce71b2a401bb1701cbd573003ad";
    }

    @Override
    public String getESportListRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "0e57f1de56744ac4b17ef00539ec3ce7";
        }
        if (DebugUtils.isTestEnv()) {
            return "88186e9092dc4563a72163745bbf9578";
        }
        return "7343c22ac3704daca14e2de44a2e7ad2";
    }

    @Override
    public String getESportKOGListRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "8f194cd92b474743ad2d68dbaab53fd4";
        }
        if (DebugUtils.isTestEnv()) {
            return "cd431c34f34f4890b83ae80d37e25ef0";
        }
        return "153dbc11049643cf8925358170444c8e";
    }

    @Override
    public String getESportCSGOListRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "4af23d732e1945eba2a30a08e63e2748";
        }
        if (DebugUtils.isTestEnv()) {
            return "97ba80a4ace84562bd72dde78a02f1a3";
        }
        return "f959a156dac043d4a699df39b779c533";
    }

    @Override
    public String getESportLOLListRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "a940238f89d941e5b85dbf7c89ae7887";
        }
        if (DebugUtils.isTestEnv()) {
            return "1bc76160d4be480fa054163cf2e57b39";
        }
        return "e4fab3a6385d47a298de80174acc0ef1";
    }

    @Override
    public String getESportDOTA2ListRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "bc3c74c56c544ba88be8a71e24034de5";
        }
        if (DebugUtils.isTestEnv()) {
            return "95c838c72eb5493eb4d417254a6dac4a";
        }
        return "6bacd3c084ce4d3d9a1e2c403158a2d8";
    }

    @Override
    public String getLiveGlobalRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "40a7b9fa5edb48679c971fbf660d5fd5";
        }
        if (DebugUtils.isTestEnv()) {
            return "afe774838e6f4bd9a491a2fc7e9904bc";
        }
        return "be1fca46f4a44bf88caae53fa72b528b";
    }

    @Override
    public String getGlobalRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "cd4d4d7b6fbb4d04b6f5ddaf3e4645b9";
        }
        if (DebugUtils.isTestEnv()) {
            return "ec2bd7ae7a67404a88e6fc6f8f683f91";
        }
        return "bb0e7173d9a1488cb8a8873cd9bba9da";
    }

    @Override
    public String getMemberLevelRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "5953957df81e4dfe8bcce6dc0bf725df";
        }
        if (DebugUtils.isTestEnv()) {
            return "02b556c64dbb4bfba05c16b125f4de74";
        }
        return "0e002752684f4592952f668a7ea2545e";
    }

    @Override
    public String getActiveSwitchRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "6676da22a5cc4da2b688ca0443724be1";
        }
        if (DebugUtils.isTestEnv()) {
            return "b3a4bda5e7b842c183abd5b017c552fa";
        }
        return "29484fc232ff49649b090497e9b0115a";
    }

    @Override
    public String getBasketballListRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "991a733f21d046e5a6f0566d13fd7c9f";
        }
        if (DebugUtils.isTestEnv()) {
            return "14d04e55cbe647b6b6c4fb2d823875ea";
        }
        return "076a8816f9974112a20f21cab4886e27";
    }

    @Override
    public String getFootballListRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "82f7a6439bc3441a854b03c1b42113f4";
        }
        if (DebugUtils.isTestEnv()) {
            return "7a50f44eaeeb40b8b316f5bd7c64b293";
        }
        return "a2d935f558ed48fab305d4bb41e12e03";
    }

    @Override
    public String getBaseballListRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "f0bb1515d2a94f29b6da8e0b38e84101";
        }
        if (DebugUtils.isTestEnv()) {
            return "54ec4195755a47229c964a8fea0955ff";
        }
        return "feb497ac9763466c8b6daee1079d2993";
    }

    @Override
    public String getTennisListRoomId() {
        if (DebugUtils.isDevEnv()) {
            return "0f6530920a7f4070aef08d603f88e929";
        }
        if (DebugUtils.isTestEnv()) {
            return "e563f7ffd4224958ad1fe74b48333018";
        }
        return "fd7f5513f1da4ccda63adfd1eba03a06";
    }
}
