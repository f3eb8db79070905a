/*
 * Holds an author's head image URL, nickname and two counts; all getters return fields as stored,
 * so strings may be null and ints read 0 when unset.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

public class MatchItemAuthorBean implements Serializable {
    private String headUrl;
    /**
     * lastTenWin and sumCount are independent ints; nothing here checks that one stays within the
     * other.
     */
    private int lastTenWin;
    private String nickname;
    private int sumCount;

    public String getHeadUrl() {
        return headUrl;
    }

    public int getLastTenWin() {
        return lastTenWin;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLastTenWin(int lastTenWin) {
        this.lastTenWin = lastTenWin;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }
}
