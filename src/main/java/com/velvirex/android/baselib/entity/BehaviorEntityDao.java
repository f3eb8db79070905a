/*
 * Room DAO for stored behaviour records: insert or replace by id, lookup of the newest
 * not-uploaded record of a type, deletion by id or by creation time, and listing of what is still
 * to upload.
 */
package com.velvirex.android.baselib.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BehaviorEntityDao {

    /**
     * REPLACE lets a record with an existing id overwrite that row; the returned value is the row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(BehaviorEntity behaviorEntity);

    @Update
    void update(BehaviorEntity behaviorEntity);

    @Query("SELECT * FROM behavior_entity WHERE id = :id")
    BehaviorEntity getById(long id);

    /**
     * The open float-window close record of this user and match, if one was written in advance.
     */
    @Query("SELECT * FROM behavior_entity WHERE userId = :userId AND reservedField1 = :matchId AND behaviorType = :behaviorType AND upSuc = 0 ORDER BY id DESC LIMIT 1")
    BehaviorEntity getPending(String userId, String matchId, int behaviorType);

    @Query("DELETE FROM behavior_entity WHERE id = :id")
    void deleteById(long id);

    @Query("DELETE FROM behavior_entity WHERE createTime < :time")
    void deleteBefore(long time);

    @Query("SELECT * FROM behavior_entity WHERE upSuc = 0")
    List<BehaviorEntity> getNotUploaded();
}
