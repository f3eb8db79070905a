/*
 * Declares Room access to match_extends: replace-on-conflict inserts, update and delete by id, and
 * lookups and deletes by matchId. It also has a helper that runs the IN lookup over a long id list
 * in chunks.
 */
package com.velvirex.android.baselib.entity;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface MatchExtendsEntityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MatchExtendsEntity matchExtendsEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<MatchExtendsEntity> matchExtendsEntities);

    @Update
    void update(MatchExtendsEntity matchExtendsEntity);

    @Delete
    void delete(MatchExtendsEntity matchExtendsEntity);

    /**
     * Returns null when no row matches, and the first returned row when several share the matchId.
     */
    @Query("SELECT * FROM match_extends WHERE matchId = :matchId")
    MatchExtendsEntity getByMatchId(long matchId);

    @Query("DELETE FROM match_extends WHERE matchId = :matchId")
    void deleteByMatchId(long matchId);

    @Query("SELECT * FROM match_extends WHERE matchId IN (:matchIds)")
    List<MatchExtendsEntity> getByMatchIds(List<Integer> matchIds);

    @Query("SELECT * FROM match_extends")
    List<MatchExtendsEntity> getAll();

    @Query("DELETE FROM match_extends")
    void deleteAll();

    /**
     * Chunks the list as the followed-entity helpers do: 120 ids with a size of 50 give queries
     * for 50, 50 and 20 ids. A null chunk result is skipped, and maxBatchSize must be positive.
     */
    default List<MatchExtendsEntity> getByMatchIdsInBatches(List<Integer> matchIds, int maxBatchSize) {
        List<MatchExtendsEntity> matchExtendsEntities = new ArrayList<>();
        for (int i = 0; i < matchIds.size(); i += maxBatchSize) {
            List<Integer> batch = matchIds.subList(i, Math.min(i + maxBatchSize, matchIds.size()));
            List<MatchExtendsEntity> result = getByMatchIds(batch);
            if (result != null) matchExtendsEntities.addAll(result);
        }
        return matchExtendsEntities;
    }
}
