package com.velvirex.android.baselib.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of the match-list rows: the match, its schedule type, sport and status, with the
 * full team names.
 */
@Entity(tableName = "match_list_item")
public class MatchListItemEntity {

    /** status of a finished match */
    public static final int STATUS_FINISHED = 3;

    @PrimaryKey(autoGenerate = true)
    public Long id;
    public int type;
    public int sportType;
    public int status;

    public String guestTeamFullName;
    public String hostTeamFullName;
    public int matchId;

    public String getGuestTeamFullName() {
        return guestTeamFullName;
    }

    public String getHostTeamFullName() {
        return hostTeamFullName;
    }
}
