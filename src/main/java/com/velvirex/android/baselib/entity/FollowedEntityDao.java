/*
 * Declares the Room queries over followed_entity. Rows are filtered by user id for one kind of
 * owner and by device id for the other, optionally narrowed by match, sport type or league. Room
 * generates the implementation. The two default methods split long match id lists into chunks, run
 * the matching IN query once per chunk and concatenate the results.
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
public interface FollowedEntityDao {
    /**
     * The entity declares no unique index, so REPLACE only takes effect when the row's id already
     * exists. With a null id a new row is added and its row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(FollowedEntity followedEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<FollowedEntity> followedEntityList);

    @Update
    void update(FollowedEntity followedEntity);

    @Delete
    void delete(FollowedEntity followedEntity);

    @Query("SELECT * FROM followed_entity WHERE userId = :userId")
    List<FollowedEntity> getByUserId(String userId);

    @Query("SELECT * FROM followed_entity WHERE userId = :userId AND matchId = :matchId")
    List<FollowedEntity> getByUserIdAndMatchId(String userId, long matchId);

    @Query("SELECT * FROM followed_entity WHERE matchId = :matchId AND deviceId = :deviceId")
    List<FollowedEntity> getByMatchIdAndDeviceId(long matchId, String deviceId);

    /**
     * Each list element becomes its own bound parameter, so very long lists can exceed SQLite's
     * limit on bound variables. Use the InBatches helpers below for large lists.
     */
    @Query("SELECT * FROM followed_entity WHERE matchId IN (:matchIds) AND userId = :userId")
    List<FollowedEntity> getByMatchIdListAndUserId(List<Integer> matchIds, String userId);

    @Query("SELECT * FROM followed_entity WHERE matchId IN (:matchIds) AND deviceId = :deviceId")
    List<FollowedEntity> getByMatchIdListAndDeviceId(List<Integer> matchIds, String deviceId);

    @Query("DELETE FROM followed_entity WHERE userId = :userId AND matchId = :matchId")
    void deleteByUserIdAndMatchId(String userId, long matchId);

    @Query("DELETE FROM followed_entity WHERE matchId = :matchId AND deviceId = :deviceId")
    void deleteByMatchIdAndDeviceId(long matchId, String deviceId);

    @Query("DELETE FROM followed_entity WHERE userId = :userId")
    void deleteByUserId(String userId);

    @Query("DELETE FROM followed_entity WHERE matchId IN (:matchIds) AND userId = :userId")
    void deleteByMatchIdListAndUserId(List<Integer> matchIds, String userId);

    /**
     * Keeps only the listed matches for this user and sport and deletes the rest. An empty list
     * deletes every row for that user and sport. Rows whose matchId is null are not matched by NOT
     * IN and stay.
     */
    @Query("DELETE FROM followed_entity WHERE matchId NOT IN (:matchIds) AND sportType = :sportType AND userId = :userId")
    void deleteByMatchIdListAndUserIdAndSportType(List<String> matchIds, int sportType, String userId);

    @Query("DELETE FROM followed_entity WHERE matchId NOT IN (:matchIds) AND sportType = :sportType AND deviceId = :deviceId")
    void deleteByMatchIdListAndDeviceIdAndSportType(List<String> matchIds, int sportType, String deviceId);

    /**
     * Clears the table for every user and device alike.
     */
    @Query("DELETE FROM followed_entity")
    void deleteAll();

    @Query("DELETE FROM followed_entity WHERE userId = :userId AND sportType = :sportType")
    void deleteByUserIdAndSportType(String userId, int sportType);

    @Query("DELETE FROM followed_entity WHERE deviceId = :deviceId AND sportType = :sportType")
    void deleteByDeviceIdAndSportType(String deviceId, int sportType);

    @Query("SELECT * FROM followed_entity WHERE userId = :userId AND sportType = :sportType")
    List<FollowedEntity> getByUserIdAndSportType(String userId, int sportType);

    @Query("SELECT * FROM followed_entity WHERE userId = :userId AND sportType = :sportType AND leagueId = :leagueId")
    List<FollowedEntity> getByUserIdAndSportTypeAndLeagueId(String userId, int sportType, String leagueId);

    @Query("SELECT * FROM followed_entity WHERE sportType = :sportType AND deviceId = :deviceId")
    List<FollowedEntity> getBySportTypeAndDeviceId(int sportType, String deviceId);

    @Query("SELECT * FROM followed_entity WHERE sportType = :sportType AND deviceId = :deviceId AND leagueId = :leagueId")
    List<FollowedEntity> getBySportTypeAndDeviceIdAndLeagueId(int sportType, String deviceId, String leagueId);

    /**
     * Walks the list in windows of maxBatchSize. For 250 ids and a size of 100 it queries ids
     * 0-99, 100-199 and 200-249 and appends the results in that order. An empty list runs no query
     * and returns an empty list. maxBatchSize must be positive, and an id repeated in two batches
     * can return its row twice.
     */
    default List<FollowedEntity> getByMatchIdListAndUserIdInBatches(List<Integer> matchIds, String userId, int maxBatchSize) {
        List<FollowedEntity> followedEntityList = new ArrayList<>();
        for (int i = 0; i < matchIds.size(); i += maxBatchSize) {
            List<Integer> batch = matchIds.subList(i, Math.min(i + maxBatchSize, matchIds.size()));
            followedEntityList.addAll(getByMatchIdListAndUserId(batch,userId));
        }
        return followedEntityList;
    }

    /**
     * Same chunking as the user-id variant, with each chunk filtered by device id instead.
     */
    default List<FollowedEntity> getByMatchIdListAndDeviceIdInBatches(List<Integer> matchIds, String deviceId, int maxBatchSize) {
        List<FollowedEntity> followedEntityList = new ArrayList<>();
        for (int i = 0; i < matchIds.size(); i += maxBatchSize) {
            List<Integer> batch = matchIds.subList(i, Math.min(i + maxBatchSize, matchIds.size()));
            followedEntityList.addAll(getByMatchIdListAndDeviceId(batch,deviceId));
        }
        return followedEntityList;
    }
}
