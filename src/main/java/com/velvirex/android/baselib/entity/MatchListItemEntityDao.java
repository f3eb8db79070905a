/*
 * Room queries over the cached match-list rows: lookup by match ids, clearing a schedule type
 * whole or all but finished rows, and counting or listing matches of a sport by status.
 */
package com.velvirex.android.baselib.entity;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MatchListItemEntityDao {

    @Query("SELECT * FROM match_list_item WHERE matchId IN (:matchIds)")
    List<MatchListItemEntity> getByMatchIds(List<Integer> matchIds);

    @Query("DELETE FROM match_list_item WHERE type = :type")
    void deleteByType(int type);

    /**
     * Rows whose status equals finishedStatus survive.
     */
    @Query("DELETE FROM match_list_item WHERE type = :type AND status != :finishedStatus")
    void deleteUnfinishedByType(int type, int finishedStatus);

    @Query("SELECT COUNT(*) FROM match_list_item WHERE sportType = :sportType AND status = :status")
    int countByStatus(int sportType, int status);

    @Query("SELECT matchId FROM match_list_item WHERE sportType = :sportType AND status = :status")
    List<Integer> getMatchIdsByStatus(int sportType, int status);
}
