/*
 * Local mirror of followed matches, read and written under either a user id or a device id. Single
 * lookups fetch every row of one match and keep the first whose sport string equals the requested
 * sport; batch lookups go through FollowedEntityBatchQuery in groups of BATCH_SIZE ids and index
 * the rows by numeric match id. Callback-style reads run through DatabaseManager.execute, while
 * reads that return a value and all writes use DatabaseManager.query and use its result directly.
 * Many public methods are plain aliases of one implementation, so behaviour changes belong in
 * queryForUser, queryForDevice, queryByUid, queryByDeviceId, deleteByUser, deleteByDevice,
 * deleteRedundant and clear.
 */
package com.velvirex.android.baselib.repository;

import android.text.TextUtils;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.entity.FollowedEntityBatchQuery;
import com.velvirex.android.baselib.entity.FollowedEntityDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地关注赛事
 * The followed matches of the logged-in user (rows keyed by userId) or, before login, of the
 * device (rows keyed by deviceId). The server keeps the real list; these rows mirror it so lists
 * can show the followed flag without a request.
 */
public class FollowedRepository {

    /** Ids per IN clause, below SQLite's bound-variable limit. */
    private static final int BATCH_SIZE = 500;

    private static FollowedEntityDao dao() {
        return DatabaseManager.getDatabase().getFollowedEntityDao();
    }

    /**
     * The row stores its sport as text, so the int is turned into its decimal string: sport 1
     * matches "1" but not "01"; TextUtils.equals makes a null sport a mismatch instead of a crash.
     */
    private static boolean sameSport(FollowedEntity entity, int sportType) {
        return TextUtils.equals(entity.getSportType(), String.valueOf(sportType));
    }

    /**
     * The DAO returns all rows of a match regardless of sport; the first in returned order whose
     * sport matches wins, and a null list gives null.
     */
    private static FollowedEntity first(List<FollowedEntity> list, int sportType) {
        if (list == null) return null;
        for (FollowedEntity entity : list) {
            if (sameSport(entity, sportType)) return entity;
        }
        return null;
    }

    /**
     * When two rows share a match id the later one in the list replaces the earlier in the map.
     */
    private static HashMap<Integer, FollowedEntity> byMatchId(List<FollowedEntity> list) {
        HashMap<Integer, FollowedEntity> map = new HashMap<>();
        if (list == null) return map;
        for (FollowedEntity entity : list) {
            try {
                // A null match id also lands in the catch, since Integer.valueOf(null) throws
                // NumberFormatException.
                map.put(Integer.valueOf(entity.getMatchId()), entity);
            } catch (NumberFormatException e) {
                // a row without a numeric match id cannot be matched to a list item
            }
        }
        return map;
    }

    // ---------------- 单场查询 ----------------

    /**
     * The user's row for the match of this sport, or null when the match is not followed.
     */
    public static void queryForUser(int matchId, int sportType, String userId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        // Room queries with the int match id; the sport filter is applied here in memory.
        DatabaseManager.execute(db -> first(db.getFollowedEntityDao().getByUserIdAndMatchId(userId, matchId), sportType), callback);
    }

    /**
     * Rows keyed by device id instead of user id; same sport filtering as queryForUser.
     */
    public static void queryForDevice(int matchId, int sportType, String deviceId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        DatabaseManager.execute(db -> first(db.getFollowedEntityDao().getByMatchIdAndDeviceId(matchId, deviceId), sportType), callback);
    }

    /**
     * Alias of queryForUser with the same arguments and result.
     */
    public static void queryUserFollowed(int matchId, int sportType, String userId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        queryForUser(matchId, sportType, userId, callback);
    }

    public static void queryDeviceFollowed(int matchId, int sportType, String deviceId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        queryForDevice(matchId, sportType, deviceId, callback);
    }

    public static void queryFollowByUser(int matchId, int sportType, String userId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        queryForUser(matchId, sportType, userId, callback);
    }

    public static void queryFollowByDevice(int matchId, int sportType, String deviceId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        queryForDevice(matchId, sportType, deviceId, callback);
    }

    public static void findFollowedByUserId(int matchId, int sportType, String userId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        queryForUser(matchId, sportType, userId, callback);
    }

    public static void findFollowedByDeviceId(int matchId, int sportType, String deviceId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        queryForDevice(matchId, sportType, deviceId, callback);
    }

    /**
     * Whether the match is followed: by the user when a user id is given, else by the device.
     */
    public static boolean isFollowed(int matchId, int sportType, String userId, String deviceId) {
        Boolean followed = DatabaseManager.query(db -> {
            FollowedEntityDao dao = db.getFollowedEntityDao();
            // A user id of null, empty or "0" is treated as no login and falls back to the device
            // rows.
            if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
                return first(dao.getByUserIdAndMatchId(userId, matchId), sportType) != null;
            }
            return first(dao.getByMatchIdAndDeviceId(matchId, deviceId), sportType) != null;
        });
        // A null answer from DatabaseManager.query counts as not followed.
        return followed != null && followed;
    }

    public static boolean isFollowed(String userId, String deviceId, String matchId, int sportType) {
        try {
            // A null or non-numeric match id, e.g. "abc", makes parseInt throw and the answer is
            // false.
            return isFollowed(Integer.parseInt(matchId), sportType, userId, deviceId);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---------------- 批量查询 ----------------

    /**
     * The user's rows among these matches, by match id.
     */
    public static void queryByUid(List<Integer> matchIds, String userId, DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>> callback) {
        // A null id list becomes an empty list before batching, so the lookup runs with no ids
        // instead of failing on null.
        DatabaseManager.execute(db -> byMatchId(FollowedEntityBatchQuery.queryByMatchIdListAndUserIdInBatches(
                db.getFollowedEntityDao(), matchIds == null ? new ArrayList<>() : matchIds, userId, BATCH_SIZE)), callback);
    }

    /**
     * Device counterpart of queryByUid, with the same null-list handling.
     */
    public static void queryByDeviceId(List<Integer> matchIds, String deviceId, DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>> callback) {
        DatabaseManager.execute(db -> byMatchId(FollowedEntityBatchQuery.queryByMatchIdListAndDeviceIdInBatches(
                db.getFollowedEntityDao(), matchIds == null ? new ArrayList<>() : matchIds, deviceId, BATCH_SIZE)), callback);
    }

    /**
     * Alias of queryByUid.
     */
    public static void queryFollowedByUid(List<Integer> matchIds, String userId, DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>> callback) {
        queryByUid(matchIds, userId, callback);
    }

    public static void queryFollowedByDeviceId(List<Integer> matchIds, String deviceId, DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>> callback) {
        queryByDeviceId(matchIds, deviceId, callback);
    }

    /**
     * Match ids followed in this sport: the user's when a user id is given, else the device's.
     */
    public static List<String> getFollowedIds(String userId, String deviceId, int sportType) {
        // Only a null or empty user id selects the device rows; the sport filter runs in SQL here,
        // not through sameSport.
        List<FollowedEntity> rows = DatabaseManager.query(db -> !TextUtils.isEmpty(userId)
                ? db.getFollowedEntityDao().getByUserIdAndSportType(userId, sportType)
                : db.getFollowedEntityDao().getBySportTypeAndDeviceId(sportType, deviceId));
        return matchIdsOf(rows);
    }

    /**
     * The same within one league.
     */
    public static List<String> getFollowedIds(String userId, String deviceId, int sportType, String leagueId) {
        List<FollowedEntity> rows = DatabaseManager.query(db -> !TextUtils.isEmpty(userId)
                ? db.getFollowedEntityDao().getByUserIdAndSportTypeAndLeagueId(userId, sportType, leagueId)
                : db.getFollowedEntityDao().getBySportTypeAndDeviceIdAndLeagueId(sportType, deviceId, leagueId));
        return matchIdsOf(rows);
    }

    /**
     * Match ids are returned as stored, strings in row order; a null row list gives an empty list.
     */
    private static List<String> matchIdsOf(List<FollowedEntity> rows) {
        List<String> ids = new ArrayList<>();
        if (rows == null) return ids;
        for (FollowedEntity entity : rows) {
            ids.add(entity.getMatchId());
        }
        return ids;
    }

    // ---------------- 写入 ----------------

    public static void insertAll(List<FollowedEntity> list) {
        // A null or empty list returns before any database call.
        if (list == null || list.isEmpty()) return;
        DatabaseManager.query(db -> db.getFollowedEntityDao().insertAll(list));
    }

    /**
     * Stores the user's row for the match, replacing an earlier row of the same match.
     */
    public static void insertForUser(FollowedEntity entity, String userId) {
        DatabaseManager.query(db -> {
            FollowedEntityDao dao = db.getFollowedEntityDao();
            // Deleting first keeps one row per user and match, and this delete is not limited to
            // the entity's sport; the match id text must be numeric or parseLong throws. The
            // entity is inserted as given, so userId only chooses what is deleted.
            dao.deleteByUserIdAndMatchId(userId, Long.parseLong(entity.getMatchId()));
            return dao.insert(entity);
        });
    }

    public static void insertForDevice(FollowedEntity entity, String deviceId) {
        DatabaseManager.query(db -> {
            FollowedEntityDao dao = db.getFollowedEntityDao();
            // Same replace-by-delete as insertForUser, keyed by device id.
            dao.deleteByMatchIdAndDeviceId(Long.parseLong(entity.getMatchId()), deviceId);
            return dao.insert(entity);
        });
    }

    // ---------------- 删除 ----------------

    public static void deleteForUser(int matchId, String userId, int sportType) {
        DatabaseManager.query(db -> {
            FollowedEntityDao dao = db.getFollowedEntityDao();
            // Only rows of the given sport are removed, so a row of another sport with the same
            // match id stays.
            for (FollowedEntity entity : dao.getByUserIdAndMatchId(userId, matchId)) {
                if (sameSport(entity, sportType)) dao.delete(entity);
            }
            return null;
        });
    }

    public static void deleteForDevice(int matchId, String deviceId, int sportType) {
        DatabaseManager.query(db -> {
            FollowedEntityDao dao = db.getFollowedEntityDao();
            for (FollowedEntity entity : dao.getByMatchIdAndDeviceId(matchId, deviceId)) {
                if (sameSport(entity, sportType)) dao.delete(entity);
            }
            return null;
        });
    }

    /**
     * Drops every row of this sport: the user's when a user id is given (or else the device's).
     */
    public static void deleteByUser(String userId, int sportType) {
        // Deletes only by the given user id; device rows are left to deleteByDevice.
        DatabaseManager.query(db -> {
            db.getFollowedEntityDao().deleteByUserIdAndSportType(userId, sportType);
            return null;
        });
    }

    public static void deleteByDevice(String deviceId, int sportType) {
        DatabaseManager.query(db -> {
            db.getFollowedEntityDao().deleteByDeviceIdAndSportType(deviceId, sportType);
            return null;
        });
    }

    /**
     * Alias of deleteByUser; clearForDevice likewise wraps deleteByDevice.
     */
    public static void clearForUser(String userId, int sportType) {
        deleteByUser(userId, sportType);
    }

    public static void clearForDevice(String deviceId, int sportType) {
        deleteByDevice(deviceId, sportType);
    }

    /**
     * Keeps only the rows of this sport whose match is in the server's list: the user's rows when
     * a user id is given, else the device's.
     */
    public static void deleteRedundant(String userId, String deviceId, int sportType, List<String> matchIds) {
        DatabaseManager.query(db -> {
            FollowedEntityDao dao = db.getFollowedEntityDao();
            if (!TextUtils.isEmpty(userId)) {
                // The id list, sport and owner key go to one DAO delete each; the device branch is
                // taken only for a null or empty user id.
                dao.deleteByMatchIdListAndUserIdAndSportType(matchIds, sportType, userId);
            } else {
                dao.deleteByMatchIdListAndDeviceIdAndSportType(matchIds, sportType, deviceId);
            }
            return null;
        });
    }

    /**
     * Alias of deleteRedundant with the same arguments.
     */
    public static void syncFollowed(String userId, String deviceId, int sportType, List<String> matchIds) {
        deleteRedundant(userId, deviceId, sportType, matchIds);
    }

    /**
     * Drops all of the user's rows (log out, account removal).
     */
    public static void clear(String userId) {
        // Removes every sport's rows of the user; device rows are not touched.
        DatabaseManager.query(db -> {
            db.getFollowedEntityDao().deleteByUserId(userId);
            return null;
        });
    }

    /**
     * clearFollowed and clearUserData both just call clear.
     */
    public static void clearFollowed(String userId) {
        clear(userId);
    }

    public static void clearUserData(String userId) {
        clear(userId);
    }
}
