package com.velvirex.android.baselib.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "match_extends")
public class MatchExtendsEntity {
    /**
     * A null id on insert lets SQLite assign one. A set id makes a REPLACE insert overwrite that
     * row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Long id;

    /**
     * Not unique in the schema, so several rows may share a matchId unless callers prevent it.
     */
    @ColumnInfo(name = "matchId")
    public int matchId;

    /**
     * Flag fields start at 0 on a new object. Room overwrites them with stored values when it
     * loads a row.
     */
    @ColumnInfo(name = "hasAnchor")
    public int hasAnchor = 0;

    @ColumnInfo(name = "anchorId")
    public String anchorId;

    @ColumnInfo(name = "anchorImg")
    public String anchorImg;

    @ColumnInfo(name = "hasNews")
    public int hasNews = 0;

    @ColumnInfo(name = "hasTips")
    public int hasTips = 0;

    @ColumnInfo(name = "hasHot")
    public int hasHot = 0;

    @ColumnInfo(name = "hasLive")
    public int hasLive = 0;

    @ColumnInfo(name = "hasVid")
    public int hasVid;

    @ColumnInfo(name = "jcRound")
    public String jcRound;

    /**
     * Stamped with the current epoch milliseconds when the object is created. A row loaded by Room
     * gets its stored value instead, and the short constructor stamps it again.
     */
    @ColumnInfo(name = "lastTime")
    public long lastTime = System.currentTimeMillis();

    @ColumnInfo(name = "hotValue")
    public int hotValue;

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnchorImg() {
        return anchorImg;
    }

    public int getHasAnchor() {
        return hasAnchor;
    }

    public int getHasHot() {
        return hasHot;
    }

    public int getHasLive() {
        return hasLive;
    }

    public int getHasNews() {
        return hasNews;
    }

    public int getHasTips() {
        return hasTips;
    }

    public int getHasVid() {
        return hasVid;
    }

    /**
     * getHot and setHot read and write the same hotValue field as getHotValue and setHotValue.
     */
    public int getHot() {
        return hotValue;
    }

    public int getHotValue() {
        return hotValue;
    }

    public Long getId() {
        return id;
    }

    public String getJcRound() {
        return jcRound;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorImg(String anchorImg) {
        this.anchorImg = anchorImg;
    }

    public void setHasAnchor(int hasAnchor) {
        this.hasAnchor = hasAnchor;
    }

    public void setHasHot(int hasHot) {
        this.hasHot = hasHot;
    }

    public void setHasLive(int hasLive) {
        this.hasLive = hasLive;
    }

    public void setHasNews(int hasNews) {
        this.hasNews = hasNews;
    }

    public void setHasTips(int hasTips) {
        this.hasTips = hasTips;
    }

    public void setHasVid(int hasVid) {
        this.hasVid = hasVid;
    }

    public void setHot(int hot) {
        this.hotValue = hot;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJcRound(String jcRound) {
        this.jcRound = jcRound;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    /**
     * Builds a new, unsaved row. The id stays null so insert assigns one, and lastTime is set to
     * now.
     */
    @Ignore
    public MatchExtendsEntity(int matchId, int hasAnchor, String anchorId, String anchorImg,
                              int hasNews, int hasTips, int hasHot, int hasLive, int hasVid,
                              String jcRound, int hotValue) {
        this.matchId = matchId;
        this.hasAnchor = hasAnchor;
        this.anchorId = anchorId;
        this.anchorImg = anchorImg;
        this.hasNews = hasNews;
        this.hasTips = hasTips;
        this.hasHot = hasHot;
        this.hasLive = hasLive;
        this.hasVid = hasVid;
        this.jcRound = jcRound;
        this.lastTime = System.currentTimeMillis();
        this.hotValue = hotValue;
    }

    /**
     * Takes every column, including id and lastTime, so a stored row can be rebuilt exactly.
     */
    @Ignore
    public MatchExtendsEntity(Long id, int matchId, int hasAnchor, String anchorId, String anchorImg, int hasNews, int hasTips, int hasHot, int hasLive, int hasVid, String jcRound, long lastTime, int hotValue) {
        this.id = id;
        this.matchId = matchId;
        this.hasAnchor = hasAnchor;
        this.anchorId = anchorId;
        this.anchorImg = anchorImg;
        this.hasNews = hasNews;
        this.hasTips = hasTips;
        this.hasHot = hasHot;
        this.hasLive = hasLive;
        this.hasVid = hasVid;
        this.jcRound = jcRound;
        this.lastTime = lastTime;
        this.hotValue = hotValue;
    }

    public MatchExtendsEntity() {
    }
}
