package com.velvirex.android.baselib.entity;

import androidx.room.Dao;

/**
 * Access to the chat blacklist table; the database declares it, no screen queries it yet.
 */
@Dao
public interface ChatBlackBeanDao {
}
