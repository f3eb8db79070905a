package com.velvirex.android.baselib.repository;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.entity.MatchStaticInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赛事静态信息缓存
 * League and team names of each match, which do not change once the match is listed.
 */
public class StaticInfoRepository {

    private static final String TABLE = "match_static_info";
    private static final int BATCH_SIZE = 500;

    public static void getStaticInfo(long matchId, DatabaseManager.DatabaseCallback<MatchStaticInfoEntity> callback) {
        DatabaseManager.execute(db -> {
            List<MatchStaticInfoEntity> rows = db.getMatchStaticInfoEntityDao().getByMatchId(matchId);
            return rows == null || rows.isEmpty() ? null : rows.get(0);
        }, callback);
    }

    /**
     * The cached rows of these matches, by match id.
     */
    public static void queryByMatchIds(List<Integer> matchIds, DatabaseManager.DatabaseCallback<HashMap<Integer, MatchStaticInfoEntity>> callback) {
        DatabaseManager.execute(db -> {
            HashMap<Integer, MatchStaticInfoEntity> map = new HashMap<>();
            List<MatchStaticInfoEntity> rows = db.getMatchStaticInfoEntityDao()
                    .getByMatchIdListInBatches(matchIds == null ? new ArrayList<>() : matchIds, BATCH_SIZE);
            for (MatchStaticInfoEntity entity : rows) {
                map.put(entity.matchId, entity);
            }
            return map;
        }, callback);
    }

    public static void queryStaticInfo(List<Integer> matchIds, DatabaseManager.DatabaseCallback<HashMap<Integer, MatchStaticInfoEntity>> callback) {
        queryByMatchIds(matchIds, callback);
    }

    /**
     * Replaces the cached row of the entity's match, in one transaction, so that a list merging
     * the cache meanwhile finds the old row or the new one.
     */
    public static void saveStaticInfo(MatchStaticInfoEntity entity) {
        if (entity == null) return;
        DatabaseManager.query(db -> db.runInTransaction(() -> {
            db.getMatchStaticInfoEntityDao().deleteByMatchId(entity.matchId);
            return db.getMatchStaticInfoEntityDao().insert(entity);
        }));
    }

    public static long getUpdateTime(int sportType) {
        return MatchCacheTime.get(TABLE, sportType);
    }

    public static void saveUpdateTime(int sportType, long time) {
        MatchCacheTime.put(TABLE, sportType, time);
    }
}
