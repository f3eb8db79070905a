package com.velvirex.android.ltty.data;

import com.velvirex.android.baselib.data.match.ConstantStatusCode;

import java.io.Serializable;

/**
 * 赛事详情: one match as the detail pages show it. matchStatus and matchStatusCode follow
 * ConstantStatusCode; timePlayed is in seconds.
 */
public class MatchItemBean implements Serializable {
    public int matchId;
    public int sportId;
    private int leagueId;
    public String leagueName;
    public long matchTime;
    public int matchStatus;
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
    private String playUrl;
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
        return matchStatus == ConstantStatusCode.STATUS_FINISHED
                || matchStatusCode == ConstantStatusCode.CODE_FINISHED;
    }

    /**
     * 推迟、取消或中断
     */
    public boolean isMatchCanceled() {
        return matchStatus == ConstantStatusCode.STATUS_ABNORMAL;
    }

    @Override
    public String toString() {
        return "MatchItemBean{matchId=" + matchId + ", sportId=" + sportId + ", matchStatus=" + matchStatus
                + ", matchStatusCode=" + matchStatusCode + ", hostTeamScore=" + hostTeamScore
                + ", guestTeamScore=" + guestTeamScore + '}';
    }
}
