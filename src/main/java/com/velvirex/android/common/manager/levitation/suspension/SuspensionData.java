/*
 * Holds one floating card: its identity (matchId, type and sortKey), its display text and image,
 * and, for match cards, the scores, start time and status. The status is reduced to mutually
 * checked flags: invalid, finished, live and countdown. The constructor sets only the identity,
 * image and content fields; scores, times and status arrive later through the setters. Fields
 * without private access are read directly by other classes in the package.
 */
package com.velvirex.android.common.manager.levitation.suspension;

import android.text.TextUtils;

public class SuspensionData {

    private String title;
    private String subtitle;

    private String hostScore;
    private String guestScore;

    private long startTime;

    private String statusType;
    private String statusCode;


    /**
     * Maps a status code to a short label, with any unlisted code falling back to the last label.
     * statusCode must be non-null, because a switch on a null string throws NullPointerException.
     */
    public String getStatusText() {
        switch (statusCode) {
            case "11":
            case "43":
                return "中断";
            case "12":
            case "40":
                return "取消";
            case "13":
            case "41":
                return "延期";
            case "14":
                return "腰斩";
            case "15":
            case "45":
                return "待定";
            case "42":
                return "推迟";
            case "44":
                return "弃赛";
            default:
                return "已取消";
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    String matchId;
    String imageUrl;
    int type;
    long sortKey;

    String content;

    public String getGuestScore() {
        return guestScore;
    }

    public String getTitle() {
        return title;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    /**
     * Which status codes mark a card invalid depends on its type. Types up to 3 use codes 40 to
     * 45, and types above 5 use codes 11 to 15. For example, type 2 with code "41" is invalid, but
     * type 2 with code "13" is not. statusType "4" marks any type invalid.
     */
    public boolean isInvalid() {
        boolean isFinishedAbandon = (type <= 3 && (TextUtils.equals(statusCode, "40") ||
                TextUtils.equals(statusCode, "41") ||
                TextUtils.equals(statusCode, "42") ||
                TextUtils.equals(statusCode, "43") ||
                TextUtils.equals(statusCode, "44") ||
                TextUtils.equals(statusCode, "45")
        ));

        boolean isOverCancel = (type > 5 && (TextUtils.equals(statusCode, "11") ||
                TextUtils.equals(statusCode, "12") ||
                TextUtils.equals(statusCode, "13") ||
                TextUtils.equals(statusCode, "14") ||
                TextUtils.equals(statusCode, "15")
        ));
        return isFinishedAbandon || isOverCancel || TextUtils.equals(statusType, "4");
    }

    public boolean isFinished() {

        // TextUtils.equals treats null as unequal, so a card with no status is neither finished,
        // live nor counting down.
        return TextUtils.equals(statusType, "3") ||
                TextUtils.equals(statusCode, "100");
    }

    public boolean isLive() {
        return TextUtils.equals(statusType, "2");
    }

    public boolean isCountdown() {
        return   TextUtils.equals(statusType, "1");
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public SuspensionData(String matchId, String imageUrl, String content, int type,
                          long sortKey) {
        this.matchId = matchId;
        this.imageUrl = imageUrl;
        this.content = content;
        this.type = type;
        this.sortKey = sortKey;
    }
}
