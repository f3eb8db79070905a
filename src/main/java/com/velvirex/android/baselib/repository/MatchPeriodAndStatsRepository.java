package com.velvirex.android.baselib.repository;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.entity.MatchPeriodAndStatsEntity;

import java.util.List;

/**
 * 赛事分节比分/技术统计缓存
 */
public class MatchPeriodAndStatsRepository {

    /**
     * Replaces the cached rows of these matches.
     */
    public static void saveAll(List<MatchPeriodAndStatsEntity> list) {
        if (list == null || list.isEmpty()) return;
        DatabaseManager.query(db -> {
            for (MatchPeriodAndStatsEntity entity : list) {
                db.getMatchPeriodAndStatsEntityDao().deleteByMatchId(entity.matchId);
            }
            return db.getMatchPeriodAndStatsEntityDao().insertAll(list);
        });
    }
}
