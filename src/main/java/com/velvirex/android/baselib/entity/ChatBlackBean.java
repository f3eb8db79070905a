package com.velvirex.android.baselib.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of the users the current user blocked in chat rooms.
 */
@Entity(tableName = "chat_black")
public class ChatBlackBean {

    @PrimaryKey(autoGenerate = true)
    public Long id;
    /** The user who blocked. */
    public String userId;
    /** The blocked user. */
    public String blackUserId;

}
