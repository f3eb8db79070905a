package com.velvirex.android.baselib.data.match;

public class MatchScheduleListItemBean {

    private boolean abnormal;
    public String adO;
    public String anchorId;
    public String anchorImg;
    public String animUrl;
    private String awayStatus;
    public String awayTeamNormalScore;
    public String enGuestTeamName;
    public String enHostTeamName;
    public String enLeagueName;
    private boolean finished;
    public int focus;
    public String fontColor;
    public String groupId;
    public String guestCorner;
    public String guestCurrentDisk;
    public String guestGameScore;
    public String guestHalfScore;
    public String guestTeamFullName;
    public String guestTeamLogo;
    public String guestTeamName;
    public String guestTeamRank;
    public String guestTeamScore;
    public String hasAnchor;
    private boolean hasAnimLive;
    public String hasHot;
    public String hasLive;
    public String hasNews;
    public String hasTips;
    public String hasVid;
    private boolean hasVideoLive;
    public String homeTeamNormalScore;
    public String hostCorner;
    public String hostCurrentDisk;
    public String hostGameScore;
    public String hostHalfScore;
    private String hostStatus;
    public String hostTeamFullName;
    public String hostTeamLogo;
    public String hostTeamName;
    public String hostTeamRank;
    public String hostTeamScore;
    private int hotValue;
    public String incrementBean;
    public String isScorePush;
    public String jcRound;
    private String leagueColor;
    public String leagueId;
    public String leagueLevelColor;
    public String leagueLogo;
    public String leagueName;
    public String level;
    public String matchEventBean;
    public String matchId;
    public String matchTime;
    private String ods;
    public String penalty;
    public String period;
    private boolean playing;
    private String searchOds;
    public String seasonId;
    public String side;
    public String sportType;
    public int status;
    public String statusCode;
    public String statusLable;
    public String tcGuestTeamName;
    public String tcHostTeamName;
    public String tcLeagueName;
    private String timeInjuryAdd;
    public String timePlayed;
    private boolean waiting;

    public boolean isAbnormal() {
        return abnormal;
    }

    public String getAnchorImg() {
        return anchorImg;
    }

    public String getAwayStatus() {
        return awayStatus;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHasAnchor() {
        return hasAnchor;
    }

    public boolean isHasAnimLive() {
        return hasAnimLive;
    }

    public String getHasHot() {
        return hasHot;
    }

    public String getHasTips() {
        return hasTips;
    }

    public boolean isHasVideoLive() {
        return hasVideoLive;
    }

    public String getHostStatus() {
        return hostStatus;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public String getJcRound() {
        return jcRound;
    }

    public String getLeagueColor() {
        return leagueColor;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getOds() {
        return ods;
    }

    public String getPeriod() {
        return period;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getSearchOds() {
        return searchOds;
    }

    public String getSportType() {
        return sportType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTcGuestTeamName() {
        return tcGuestTeamName;
    }

    public String getTcHostTeamName() {
        return tcHostTeamName;
    }

    public String getTimeInjuryAdd() {
        return timeInjuryAdd;
    }

    public boolean isWaiting() {
        return waiting;
    }
}
