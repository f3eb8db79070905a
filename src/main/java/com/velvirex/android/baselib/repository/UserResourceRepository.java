package com.velvirex.android.baselib.repository;

import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.baselib.data.live.data.entity.UserResources;

import java.util.List;

/**
 * 用户资源
 * The user's resources as the server last sent them (LiveHttpApi.loadUserResources): whether this
 * device or IP is blocked, the leagues whose video is restricted, the booked matches. Null until
 * the first answer; every check then answers "not restricted / not booked".
 */
public class UserResourceRepository {

    public static volatile UserResources userResources;

    private static boolean contains(int[] ids, String id) {
        if (ids == null || id == null) return false;
        for (int value : ids) {
            if (String.valueOf(value).equals(id)) return true;
        }
        return false;
    }

    private static boolean contains(int[] ids, long id) {
        if (ids == null) return false;
        for (int value : ids) {
            if (value == id) return true;
        }
        return false;
    }

    // ---------------- 用户限制 ----------------

    /**
     * Whether this user (device or IP) is blocked from the restricted resources.
     */
    public static boolean isResourceRestricted(String userId) {
        UserResources resources = userResources;
        return resources != null && (resources.isBlockingByDeviceId() || resources.isBlockingByIp());
    }

    public static boolean hasResource(String userId) {
        return isResourceRestricted(userId);
    }

    // ---------------- 联赛限制 ----------------

    /**
     * A league whose live video is restricted: such rooms show the animation and their room
     * image instead of the video and its screenshot.
     */
    public static boolean isLeagueRestricted(String leagueId) {
        UserResources resources = userResources;
        return resources != null && contains(resources.getBlockingLeagueIds(), leagueId);
    }

    public static boolean isLeagueRoom(String leagueId) {
        return isLeagueRestricted(leagueId);
    }

    public static boolean isVipLeague(String leagueId) {
        return isLeagueRestricted(leagueId);
    }

    public static boolean isFollowed(String leagueId) {
        return isLeagueRestricted(leagueId);
    }

    // ---------------- 预约 ----------------

    public static boolean containsAppointment(long matchId) {
        UserResources resources = userResources;
        return resources != null && contains(resources.getBookMatchIds(), matchId);
    }

    /**
     * Adds the match to the booked ids kept here, until the next answer from the server.
     */
    public static synchronized void addAppointment(long matchId) {
        UserResources resources = userResources;
        if (resources == null || containsAppointment(matchId)) return;
        int[] ids = resources.getBookMatchIds();
        int size = ids == null ? 0 : ids.length;
        int[] next = new int[size + 1];
        if (ids != null) System.arraycopy(ids, 0, next, 0, size);
        next[size] = (int) matchId;
        resources.setBookMatchIds(next);
    }

    public static synchronized void removeAppointment(long matchId) {
        UserResources resources = userResources;
        if (resources == null || !containsAppointment(matchId)) return;
        int[] ids = resources.getBookMatchIds();
        int[] next = new int[ids.length - 1];
        int i = 0;
        for (int id : ids) {
            if (id != matchId && i < next.length) next[i++] = id;
        }
        resources.setBookMatchIds(next);
    }

    /**
     * Flags the hot matches the user has booked.
     */
    public static void markAppointments(List<?> matches) {
        if (matches == null) return;
        for (Object item : matches) {
            if (item instanceof AnchorHotMatch) {
                AnchorHotMatch match = (AnchorHotMatch) item;
                UserResources resources = userResources;
                if (resources != null && contains(resources.getBookMatchIds(), match.getMatchId())) {
                    match.setUserIsAppointment(true);
                }
            }
        }
    }
}
