package com.velvirex.android.baselib.repository;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.entity.MatchListItemEntity;
import com.velvirex.android.baselib.entity.MatchListItemEntityBatchQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赛事列表缓存
 * Rows of the match lists by schedule type. Finished matches no longer change, so the match
 * detail request sends their ids and the server leaves them out.
 */
public class MatchListItemRepository {

    private static final int BATCH_SIZE = 500;

    /**
     * The cached rows of these matches, by match id.
     */
    public static void queryByMatchIds(List<Integer> matchIds, DatabaseManager.DatabaseCallback<HashMap<Integer, MatchListItemEntity>> callback) {
        DatabaseManager.execute(db -> {
            HashMap<Integer, MatchListItemEntity> map = new HashMap<>();
            List<MatchListItemEntity> rows = MatchListItemEntityBatchQuery.queryByMatchIdsInBatches(
                    db.getMatchListItemEntityDao(), matchIds == null ? new ArrayList<>() : matchIds, BATCH_SIZE);
            for (MatchListItemEntity entity : rows) {
                map.put(entity.matchId, entity);
            }
            return map;
        }, callback);
    }

    /**
     * Drops the rows of the schedule type; with keepFinished the finished matches stay cached.
     */
    public static void clearByType(int scheduleType, boolean keepFinished) {
        DatabaseManager.query(db -> {
            if (keepFinished) {
                db.getMatchListItemEntityDao().deleteUnfinishedByType(scheduleType, MatchListItemEntity.STATUS_FINISHED);
            } else {
                db.getMatchListItemEntityDao().deleteByType(scheduleType);
            }
            return null;
        });
    }

    public static boolean hasFinishedMatchCache(int sportType) {
        Integer count = DatabaseManager.query(db -> db.getMatchListItemEntityDao()
                .countByStatus(sportType, MatchListItemEntity.STATUS_FINISHED));
        return count != null && count > 0;
    }

    /**
     * The ids of the cached finished matches of the sport.
     */
    public static List<Integer> getFinishedMatchIds(int sportType) {
        List<Integer> ids = DatabaseManager.query(db -> db.getMatchListItemEntityDao()
                .getMatchIdsByStatus(sportType, MatchListItemEntity.STATUS_FINISHED));
        return ids == null ? new ArrayList<>() : ids;
    }
}
