/*
 * Room data access for the user_info table keyed by uid: replacing inserts, update, delete, full
 * reads and a single-row lookup.
 */
package com.velvirex.android.baselib.entity;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velvirex.android.baselib.data.UserInfo;

import java.util.List;

@Dao
public interface UserInfoDao {
    /**
     * REPLACE removes a row with the same key before inserting, so inserting a user again
     * overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(UserInfo user);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<UserInfo> users);

    @Query("DELETE FROM user_info")
    void deleteAll();

    @Query("DELETE FROM user_info WHERE uid = :userId")
    void deleteById(String userId);

    @Update
    void update(UserInfo user);

    @Delete
    void delete(UserInfo user);

    @Query("SELECT * FROM user_info")
    List<UserInfo> getAll();

    /**
     * Returns null when no row has this uid.
     */
    @Query("SELECT * FROM user_info WHERE uid = :userId")
    UserInfo getById(String userId);
}
