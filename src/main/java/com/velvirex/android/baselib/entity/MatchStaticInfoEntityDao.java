/*
 * Room data access for the match_static_info table: inserts that replace rows with a conflicting
 * key, deletes, updates, and lookups by match id, id list or season id.
 */
package com.velvirex.android.baselib.entity;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface MatchStaticInfoEntityDao {
    /**
     * REPLACE deletes the existing conflicting row and inserts the new one; the returned value is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MatchStaticInfoEntity matchStaticInfoEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    java.util.List<Long> insertAll(java.util.List<MatchStaticInfoEntity> list);

    @Query("DELETE FROM match_static_info")
    void deleteAll();

    @Query("DELETE FROM match_static_info WHERE matchId = :matchId")
    void deleteByMatchId(long matchId);

    @Update
    void update(MatchStaticInfoEntity matchStaticInfoEntity);

    @Delete
    void delete(MatchStaticInfoEntity matchStaticInfoEntity);

    @Query("SELECT * FROM match_static_info")
    java.util.List<MatchStaticInfoEntity> getAll();

    @Query("SELECT * FROM match_static_info WHERE matchId = :matchId")
    java.util.List<MatchStaticInfoEntity> getByMatchId(long matchId);

    /**
     * Room binds one parameter per list element; getByMatchIdListInBatches keeps each call to
     * batchSize elements.
     */
    @Query("SELECT * FROM match_static_info WHERE matchId IN (:matchIdList)")
    java.util.List<MatchStaticInfoEntity> getByMatchIdList(java.util.List<Integer> matchIdList);

    /**
     * Queries by match ids in chunks of {@code batchSize} to keep each IN clause small.
     */
    default List<MatchStaticInfoEntity> getByMatchIdListInBatches(List<Integer> matchIdList, int batchSize) {
        // Passes this DAO to the helper, which calls getByMatchIdList once per chunk.
        return MatchStaticInfoEntityBatchQuery.queryByMatchIdListInBatches(this, matchIdList, batchSize);
    }

    @Query("SELECT * FROM match_static_info WHERE seasonId = :seasonId")
    java.util.List<MatchStaticInfoEntity> findStaticInfoBySeasonId(int seasonId);
}
