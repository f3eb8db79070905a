package com.velvirex.android.baselib.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "followed_entity")
public class FollowedEntity {
    /**
     * Boxed so that a null id on insert lets SQLite assign the next row id, which Room returns
     * from insert. A set id makes a REPLACE insert overwrite the row with that id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private Long id;

    @ColumnInfo(name = "userId")
    private String userId;

    @ColumnInfo(name = "deviceId")
    private String deviceId;

    @ColumnInfo(name = "matchId")
    private String matchId;

    @ColumnInfo(name = "sportType")
    private String sportType;

    @ColumnInfo(name = "leagueId")
    private String leagueId;

    /**
     * Stored verbatim as a text column; nothing here parses or checks its content.
     */
    @ColumnInfo(name = "matchJson")
    private String matchJson;

    @ColumnInfo(name = "count")
    private int count;

    @ColumnInfo(name = "followedTime")
    private long followedTime;

    public int getCount() {
        return count;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getFollowedTime() {
        return followedTime;
    }

    public Long getId() {
        return id;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchJson() {
        return matchJson;
    }

    public String getSportType() {
        return sportType;
    }

    public String getUserId() {
        return userId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFollowedTime(long followedTime) {
        this.followedTime = followedTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchJson(String matchJson) {
        this.matchJson = matchJson;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "FollowedEntity{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", matchId='" + matchId + '\'' +
                ", sportType='" + sportType + '\'' +
                ", leagueId='" + leagueId + '\'' +
                ", matchJson='" + matchJson + '\'' +
                ", count=" + count +
                ", followedTime=" + followedTime +
                '}';
    }

    public FollowedEntity() {
    }

    /**
     * Copies every argument into its field unchanged. Pass a null id for a new row so the database
     * assigns one.
     */
    @Ignore
    public FollowedEntity(Long id, String userId, String deviceId, String matchId, String sportType, String leagueId, String matchJson, int count, long followedTime) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.matchId = matchId;
        this.sportType = sportType;
        this.leagueId = leagueId;
        this.matchJson = matchJson;
        this.count = count;
        this.followedTime = followedTime;
    }
}
