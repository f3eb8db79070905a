/*
 * Reads and writes cached match extends rows by match id and records per sport when that cache was
 * last refreshed. Lookups go through the DAO's batch method in groups of BATCH_SIZE ids and return
 * a map through a callback; saving removes each match's old row before inserting the new list. The
 * refresh time lives in MatchCacheTime under the table name.
 */
package com.velvirex.android.baselib.repository;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.entity.MatchExtendsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赛事扩展数据缓存
 * The extends part of the match list, cached by match id so a list can be merged without waiting
 * for the request.
 */
public class MatchExtendsRepository {

    /**
     * Prefix of the refresh-time key: sport 1 is stored under match_extends_1.
     */
    private static final String TABLE = "match_extends";
    private static final int BATCH_SIZE = 500;

    /**
     * The cached rows of these matches, by match id.
     */
    public static void queryByMatchIds(List<Integer> matchIds, DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>> callback) {
        DatabaseManager.execute(db -> {
            HashMap<Integer, MatchExtendsEntity> map = new HashMap<>();
            List<MatchExtendsEntity> rows = db.getMatchExtendsEntityDao()
                    .getByMatchIdsInBatches(matchIds == null ? new ArrayList<>() : matchIds, BATCH_SIZE);
            for (MatchExtendsEntity entity : rows) {
                // If two rows share a match id, the later one is kept.
                map.put(entity.matchId, entity);
            }
            return map;
        }, callback);
    }

    public static void queryExtends(List<Integer> matchIds, DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>> callback) {
        queryByMatchIds(matchIds, callback);
    }

    public static void queryMatchExtends(List<Integer> matchIds, DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>> callback) {
        queryByMatchIds(matchIds, callback);
    }

    /**
     * Replaces the cached rows of these matches.
     */
    public static void saveAll(List<MatchExtendsEntity> list) {
        if (list == null || list.isEmpty()) return;
        DatabaseManager.query(db -> {
            for (MatchExtendsEntity entity : list) {
                // Deleting by match id first means a re-saved match ends with the new row,
                // whatever the DAO's insert conflict rule.
                db.getMatchExtendsEntityDao().deleteByMatchId(entity.matchId);
            }
            return db.getMatchExtendsEntityDao().insertAll(list);
        });
    }

    /**
     * 0 when no time has been saved for the sport.
     */
    public static long getUpdateTime(int sportType) {
        return MatchCacheTime.get(TABLE, sportType);
    }

    public static void saveUpdateTime(int sportType, long time) {
        MatchCacheTime.put(TABLE, sportType, time);
    }
}
