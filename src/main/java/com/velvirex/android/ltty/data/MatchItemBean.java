/*
 * Carries one match's state for the detail screens: ids, league and team data, scores for regular
 * time, half time, overtime, penalties and tennis games, and the links for animation and video.
 * Most fields are private behind getters and a few setters, while some core fields are public and
 * can also be used directly. The status helpers compare matchStatus and matchStatusCode with
 * ConstantStatusCode values, and the video helpers use liveFlvUrl, liveM3u8Url and vid to decide
 * which source exists. Parceling hands the whole object to Java serialization, so every field type
 * must itself be serializable.
 */
package com.velvirex.android.ltty.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;

import java.io.Serializable;

/**
 * 赛事详情: one match as the detail pages show it. matchStatus and matchStatusCode follow
 * ConstantStatusCode; timePlayed is in seconds. It travels in fragment arguments both as a
 * Serializable and as a Parcelable (the parcel carries the serialized bean).
 */
public class MatchItemBean implements Serializable, Parcelable {
    /**
     * Public, so callers can read or write it directly as well as through getMatchId; both routes
     * reach the same field.
     */
    public int matchId;
    public int sportId;
    public int leagueId;
    public String leagueName;
    public long matchTime;
    /**
     * Compared with the ConstantStatusCode STATUS_* values by isMatchUnStarted, isMatchLiving,
     * isMatchFinished and isMatchCanceled.
     */
    public int matchStatus;
    /**
     * Only isMatchFinished reads this field, comparing it with CODE_FINISHED as a second way to
     * mark the match as over.
     */
    public int matchStatusCode;
    public long timePlayed;
    private int timeInjuryAdd;
    private int timeRunning;
    private long updateTimestamp;

    private int hostTeamId;
    private String hostTeamName;
    private String hostTeamName2;
    private String hostTeamFullName;
    public String hostTeamLogo;
    private String hostTeamLogo2;
    private int hostTeamScore;

    private int guestTeamId;
    private String guestTeamName;
    private String guestTeamName2;
    private String guestTeamFullName;
    public String guestTeamLogo;
    private String guestTeamLogo2;
    private int guestTeamScore;

    private String asiaRate;
    /**
     * 1 关注, 0 未关注
     */
    private int focus;
    /**
     * 直播间 id
     */
    private String roomId;
    /**
     * Kept apart from the two live-stream URLs below; hasLiveStream and the video-source helpers
     * do not look at it.
     */
    private String playUrl;
    /**
     * A non-empty value in either this field or liveM3u8Url is enough for hasLiveStream to report
     * a live stream.
     */
    private String liveFlvUrl;
    private String liveM3u8Url;
    /**
     * 动画直播地址
     */
    private String trendAnim;
    /**
     * 1 主队, 2 客队
     */
    private int side;
    /**
     * 赛季 id
     */
    public int seasonId;
    /**
     * 阵容: "1" or "2" when there is one
     */
    private String hasLineup;
    /**
     * 球员统计: "1" when there is one
     */
    private String hasPlayerStat;

    /** Names of the teams in traditional Chinese and in English. */
    private String tcHostTeamName;
    private String enHostTeamName;
    private String tcGuestTeamName;
    private String enGuestTeamName;

    /** League short name, group ("A组") and round ("第3轮") shown in the header. */
    private String leagueNick;
    private String groupName;
    private String round;

    /** Text of the current status ("45'", "中场"...), built from status, code and time played. */
    private String matchStatusDesc;

    /** League ranks of the teams, empty when unknown. */
    private String hostRank;
    private String guestRank;

    /**
     * Plain ints, so a missing half-time score reads as 0, unlike the nullable regular-time
     * scores.
     */
    private int hostHalfScore;
    private int guestHalfScore;

    /** Score of the regular time; null when the server gives none. */
    private Integer hostTeamNormalScore;
    /**
     * Boxed so that null can mean no regular-time score; unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer guestTeamNormalScore;

    /** Points of the current tennis game ("15", "30", "AD"...). */
    private String hostGameScore;
    private String guestGameScore;

    /** Sets won in a tennis match so far, as shown ("2"). */
    private String hostCurrentDisk;
    private String guestCurrentDisk;

    /** Whether the football match went to overtime / penalties, and the scores there. */
    private boolean footballOvertime;
    /**
     * Read the overtime and penalty ints below together with these flags, because an int field
     * cannot show by itself that no overtime or shootout took place.
     */
    private boolean footballPenalties;
    private int hostOvertime;
    private int guestOvertime;
    private int hostPenalty;
    private int guestPenalty;

    /** Whether the match offers an animation and a live video. */
    private boolean hasAnimLive;
    private boolean hasVideoLive;

    /** Animation page URLs: the standard one and the oblique (45 degree) one. */
    private String animUrl;
    private String obliqueAnimUrl;
    /**
     * Stored here only; the bean does not choose between animUrl and obliqueAnimUrl itself.
     */
    private boolean is45AnimUrl;

    /** Video id and m3u8 address of the vid-based video source. */
    private String vid;
    /**
     * Only vid decides whether the vid-based source counts in getVideoSources and
     * whichOneVideoSource; m3u8Uri is not checked there.
     */
    private String m3u8Uri;

    public String getTcHostTeamName() {
        return tcHostTeamName;
    }

    public String getEnHostTeamName() {
        return enHostTeamName;
    }

    public String getTcGuestTeamName() {
        return tcGuestTeamName;
    }

    public String getEnGuestTeamName() {
        return enGuestTeamName;
    }

    public String getLeagueNick() {
        return leagueNick;
    }

    /**
     * Returns an empty string in place of null, so callers can join group and round text without
     * checking for null.
     */
    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public String getRound() {
        return round == null ? "" : round;
    }

    public String getMatchStatusDesc() {
        return matchStatusDesc;
    }

    public void setMatchStatusDesc(String matchStatusDesc) {
        this.matchStatusDesc = matchStatusDesc;
    }

    public String getHostRank() {
        return hostRank;
    }

    public String getGuestRank() {
        return guestRank;
    }

    public int getHostHalfScore() {
        return hostHalfScore;
    }

    public void setHostHalfScore(int hostHalfScore) {
        this.hostHalfScore = hostHalfScore;
    }

    public int getGuestHalfScore() {
        return guestHalfScore;
    }

    public void setGuestHalfScore(int guestHalfScore) {
        this.guestHalfScore = guestHalfScore;
    }

    public Integer getHostTeamNormalScore() {
        return hostTeamNormalScore;
    }

    public Integer getGuestTeamNormalScore() {
        return guestTeamNormalScore;
    }

    public String getHostGameScore() {
        return hostGameScore;
    }

    public void setHostGameScore(String hostGameScore) {
        this.hostGameScore = hostGameScore;
    }

    public String getGuestGameScore() {
        return guestGameScore;
    }

    public void setGuestGameScore(String guestGameScore) {
        this.guestGameScore = guestGameScore;
    }

    public String getHostCurrentDisk() {
        return hostCurrentDisk;
    }

    public void setHostCurrentDisk(String hostCurrentDisk) {
        this.hostCurrentDisk = hostCurrentDisk;
    }

    public String getGuestCurrentDisk() {
        return guestCurrentDisk;
    }

    public void setGuestCurrentDisk(String guestCurrentDisk) {
        this.guestCurrentDisk = guestCurrentDisk;
    }

    public boolean getFootballOvertime() {
        return footballOvertime;
    }

    public boolean getFootballPenalties() {
        return footballPenalties;
    }

    public int getHostOvertime() {
        return hostOvertime;
    }

    public int getGuestOvertime() {
        return guestOvertime;
    }

    public int getHostPenalty() {
        return hostPenalty;
    }

    public int getGuestPenalty() {
        return guestPenalty;
    }

    public boolean isHasAnimLive() {
        return hasAnimLive;
    }

    public boolean isHasVideoLive() {
        return hasVideoLive;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public String getObliqueAnimUrl() {
        return obliqueAnimUrl;
    }

    public boolean is45AnimUrl() {
        return is45AnimUrl;
    }

    public String getVid() {
        return vid;
    }

    public String getM3u8Uri() {
        return m3u8Uri;
    }

    /**
     * True when at least one of the two stream URLs is non-empty; TextUtils.isEmpty treats null
     * and "" the same way.
     */
    private boolean hasLiveStream() {
        return !TextUtils.isEmpty(liveFlvUrl) || !TextUtils.isEmpty(liveM3u8Url);
    }

    /** How many video sources the match has: its live stream and its vid-based video. */
    public int getVideoSources() {
        // Counts each kind of source once, giving 0, 1 or 2. For example, a non-empty liveM3u8Url
        // plus a vid gives 1 + 1 = 2, while both stream URLs without a vid still give only 1.
        return (hasLiveStream() ? 1 : 0) + (TextUtils.isEmpty(vid) ? 0 : 1);
    }

    /** The single source to play: 0 the live stream, 1 the vid-based video, -1 none. */
    public int whichOneVideoSource() {
        // The live stream takes priority, so a match with both a stream URL and a vid returns 0,
        // never 1.
        if (hasLiveStream()) {
            return 0;
        }
        // Reached only when there is no stream URL: a non-empty vid gives 1, and otherwise -1
        // tells the caller there is nothing to play.
        return TextUtils.isEmpty(vid) ? -1 : 1;
    }

    /** 未开赛 */
    public boolean isMatchUnStarted() {
        // Looks at matchStatus alone; matchStatusCode plays no part here.
        return matchStatus == ConstantStatusCode.STATUS_NOT_STARTED;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getSportId() {
        return sportId;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public int getMatchStatusCode() {
        return matchStatusCode;
    }

    public void setMatchStatusCode(int matchStatusCode) {
        this.matchStatusCode = matchStatusCode;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
    }

    public int getTimeInjuryAdd() {
        return timeInjuryAdd;
    }

    public void setTimeRunning(int timeRunning) {
        this.timeRunning = timeRunning;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public int getHostTeamId() {
        return hostTeamId;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getHostTeamName2() {
        return hostTeamName2;
    }

    public String getHostTeamFullName() {
        return hostTeamFullName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamLogo2() {
        return hostTeamLogo2;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public void setHostTeamScore(int hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public int getGuestTeamId() {
        return guestTeamId;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getGuestTeamName2() {
        return guestTeamName2;
    }

    public String getGuestTeamFullName() {
        return guestTeamFullName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamLogo2() {
        return guestTeamLogo2;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(int guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public String getAsiaRate() {
        return asiaRate;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getLiveFlvUrl() {
        return liveFlvUrl;
    }

    public String getLiveM3u8Url() {
        return liveM3u8Url;
    }

    public String getTrendAnim() {
        return trendAnim;
    }

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public String getHasLineup() {
        return hasLineup;
    }

    public String getHasPlayerStat() {
        return hasPlayerStat;
    }

    /**
     * 进行中
     */
    public boolean isMatchLiving() {
        return matchStatus == ConstantStatusCode.STATUS_GOING;
    }

    /**
     * 完场
     */
    public boolean isMatchFinished() {
        // Either field can mark the end: status STATUS_FINISHED, or code CODE_FINISHED with any
        // status. Because of the second test, a match whose status is still STATUS_GOING but whose
        // code is CODE_FINISHED makes both isMatchLiving and isMatchFinished return true.
        return matchStatus == ConstantStatusCode.STATUS_FINISHED
                || matchStatusCode == ConstantStatusCode.CODE_FINISHED;
    }

    /**
     * 推迟、取消或中断
     */
    public boolean isMatchCanceled() {
        // A single status value covers postponed, cancelled and interrupted matches, so this check
        // cannot tell them apart.
        return matchStatus == ConstantStatusCode.STATUS_ABNORMAL;
    }

    @Override
    public String toString() {
        // Lists only the ids, the two status fields and the main scores; names, URLs and the other
        // scores are left out of the text.
        return "MatchItemBean{matchId=" + matchId + ", sportId=" + sportId + ", matchStatus=" + matchStatus
                + ", matchStatusCode=" + matchStatusCode + ", hostTeamScore=" + hostTeamScore
                + ", guestTeamScore=" + guestTeamScore + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors, only the serialized bean.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object through Java serialization, not field by field, so a newly added
        // field travels without changes here, but its type must be Serializable or the write
        // fails.
        dest.writeSerializable(this);
    }

    /**
     * Parcelable requires this public static field named CREATOR; Android looks it up by that name
     * to rebuild the bean.
     */
    public static final Creator<MatchItemBean> CREATOR = new Creator<MatchItemBean>() {
        @Override
        public MatchItemBean createFromParcel(Parcel in) {
            // Mirrors writeToParcel by reading the serialized object back and casting it, so the
            // two methods must keep using the same form.
            return (MatchItemBean) in.readSerializable();
        }

        @Override
        public MatchItemBean[] newArray(int size) {
            // Typed array for the Parcelable machinery; every entry starts as null.
            return new MatchItemBean[size];
        }
    };
}
