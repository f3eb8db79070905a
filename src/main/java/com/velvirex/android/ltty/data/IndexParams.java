/*
 * Bundles what an index page needs to load and title its data: the match with its teams and start
 * time, the chosen bookmaker, the kind of odds in several forms, the half-time and same-history
 * switches, and a cache key. It is a mutable holder with one getter and one setter per field.
 * Being Serializable, it can be passed as a single object, for example as an extra between
 * screens.
 */
package com.velvirex.android.ltty.data;

import java.io.Serializable;

/**
 * 指数页参数: the match, the bookmaker and the kind of odds an index page shows.
 */
public class IndexParams implements Serializable {
    /**
     * The match id is text here, so callers holding a numeric id must convert it.
     */
    private String matchId;
    /**
     * 赛事类型 (sport): 1 足球, 2 篮球, 3 棒球, 5 网球
     */
    private int matchType;
    private long matchTime;
    private String hostName;
    private String guestName;
    private String bookId;
    private String bookName;
    /**
     * 指数类型: 1 亚盘, 2 欧指, 3 大小球, ...
     */
    private int indexType;
    /**
     * 指数类型 code, as MatchIndexUtil.getOdsType builds it
     */
    private String odsType;
    /**
     * 原始指数类型 id
     */
    private String typeId_ori;
    /**
     * 半场
     */
    private boolean half;
    /**
     * 同赔历史
     */
    private boolean sameHistory;
    /**
     * 缓存 key
     */
    private String key;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getIndexType() {
        return indexType;
    }

    /**
     * indexType and odsType are stored independently; setting one does not update the other, so
     * the caller keeps them in agreement.
     */
    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public String getOdsType() {
        return odsType;
    }

    public void setOdsType(String odsType) {
        this.odsType = odsType;
    }

    public String getTypeId_ori() {
        return typeId_ori;
    }

    public void setTypeId_ori(String typeId_ori) {
        this.typeId_ori = typeId_ori;
    }

    /**
     * Both flags default to false until set.
     */
    public boolean isHalf() {
        return half;
    }

    public void setHalf(boolean half) {
        this.half = half;
    }

    public boolean isSameHistory() {
        return sameHistory;
    }

    public void setSameHistory(boolean sameHistory) {
        this.sameHistory = sameHistory;
    }

    public String getKey() {
        return key;
    }

    /**
     * Nothing here derives the key from other fields, so changing the match, bookmaker or type
     * keeps the old key until setKey is called again.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
