/*
 * Room access to the per-match period and stats JSON: bulk replace, delete of one match, and
 * lookup of several matches.
 */
package com.velvirex.android.baselib.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MatchPeriodAndStatsEntityDao {

    /**
     * REPLACE on the matchId key makes a second insert of a match overwrite it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<MatchPeriodAndStatsEntity> list);

    @Query("DELETE FROM match_period_and_stats WHERE matchId = :matchId")
    void deleteByMatchId(long matchId);

    @Query("SELECT * FROM match_period_and_stats WHERE matchId IN (:matchIds)")
    List<MatchPeriodAndStatsEntity> getByMatchIds(List<Long> matchIds);
}
