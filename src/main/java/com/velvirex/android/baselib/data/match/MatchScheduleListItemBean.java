/*
 * One match row of the score lists, used by the today, relate and search responses. It holds
 * teams, scores, league, time, status codes, MatchOdsBean entries, period scores, event time lines
 * and many int flags. Most fields are public and written directly; the private ones are read
 * through getters. leagueColor is derived: it stays null until initLegelColor fills it from
 * leagueLevelColor or fontColor. LeagueListItem.buildLeagueListItem reads the league name, full
 * name and logo from here.
 */
package com.velvirex.android.baselib.data.match;

public class MatchScheduleListItemBean {

    private boolean abnormal;
    /**
     * A second MatchOdsBean besides the private ods field, reached directly rather than through a
     * getter.
     */
    public com.velvirex.android.baselib.data.match.MatchOdsBean adO;
    private String allLeagueName;
    public String anchorId;
    public String anchorImg;
    public String animUrl;
    private String awayStatus;
    public String awayTeamNormalScore;
    public String enGuestTeamName;
    public String enHostTeamName;
    public String enLeagueName;
    private boolean finished;
    private int firstChar;
    public int focus;
    public String fontColor;
    public String groupId;
    public int guestCorner;
    public String guestCurrentDisk;
    public String guestGameScore;
    public String guestHalfScore;
    public String guestTeamFullName;
    public String guestTeamLogo;
    public String guestTeamName;
    public String guestTeamRank;
    public int guestTeamScore;
    public int hasAnchor;
    private boolean hasAnimLive;
    public int hasHot;
    public int hasLive;
    public int hasNews;
    public int hasTips;
    public int hasVid;
    private boolean hasVideoLive;
    public String homeTeamNormalScore;
    public int hostCorner;
    public String hostCurrentDisk;
    public String hostGameScore;
    public String hostHalfScore;
    private String hostStatus;
    public String hostTeamFullName;
    public String hostTeamLogo;
    public String hostTeamName;
    public String hostTeamRank;
    public int hostTeamScore;
    private int hotValue;
    public String incrementBean;
    public boolean isScorePush;
    public String jcRound;
    /**
     * Has no setter; only initLegelColor writes it, so getLeagueColor returns null until that
     * call.
     */
    private String leagueColor;
    /**
     * An int here, while MatchFilterConfig keeps league ids as strings, so comparing the two needs
     * a conversion.
     */
    public int leagueId;
    public String leagueLevelColor;
    public String leagueLogo;
    public String leagueName;
    public int level;
    public com.velvirex.android.baselib.data.match.MatchEventBean matchEventBean;
    /**
     * LeagueListItem.itemList keys its matches by this id.
     */
    public int matchId;
    /**
     * getSCString formats this as epoch milliseconds in HH:mm before the match starts, and shows
     * 未开赛 when it is 0 or less.
     */
    public long matchTime;
    private boolean numberOrChar;
    private com.velvirex.android.baselib.data.match.MatchOdsBean ods;
    /**
     * Holds the corner, red and yellow counts of MatchScheduleTodayStatsResponseItemBean.
     */
    public com.velvirex.android.baselib.data.response.MatchScheduleTodayStatsResponseItemBean penalty;
    /**
     * Per-period team values (Period1 to Period7) plus the current period's pair.
     */
    public com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodBean period;
    private boolean playing;
    private String searchOds;
    public int seasonId;
    public int side;
    /**
     * The sport codes of ConstantStatusCode: 1 football, 2 basketball, 3 baseball, 5 tennis; any
     * other code is treated as e-sports.
     */
    public int sportType;
    /**
     * One of ConstantStatusCode.STATUS_* (1 to 4). getSCString checks it before statusCode.
     */
    public int status;
    /**
     * A code in ConstantStatusCode terms. For example, 41 maps through getMatchStatus to
     * STATUS_ABNORMAL and shows as 推迟.
     */
    public int statusCode;
    public String statusLable;
    public String tcGuestTeamName;
    public String tcHostTeamName;
    public String tcLeagueName;
    /**
     * Caps the stoppage minute in football. With timePlayed at 2880 s in the first half, the
     * minute is 49, past 45, so min(4, 2) shows "45+2'".
     */
    private int timeInjuryAdd;
    /**
     * Stored as a long here, but getSCString takes timePlayed as int seconds: time played for
     * football, time remaining in the period for basketball.
     */
    public long timePlayed;
    /** When the server last updated the match's data (compared with the push timestamps). */
    public long updateTimestamp;
    private boolean waiting;

    public boolean isAbnormal() {
        return abnormal;
    }

    public String getAllLeagueName() {
        return allLeagueName;
    }

    public void setAllLeagueName(String allLeagueName) {
        this.allLeagueName = allLeagueName;
    }

    public String getAnchorImg() {
        return anchorImg;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public String getAwayStatus() {
        return awayStatus;
    }

    public void setAwayStatus(String awayStatus) {
        this.awayStatus = awayStatus;
    }

    public void setEnLeagueName(String enLeagueName) {
        this.enLeagueName = enLeagueName;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getFirstChar() {
        return firstChar;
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

    public int getHasAnchor() {
        return hasAnchor;
    }

    public boolean isHasAnimLive() {
        return hasAnimLive;
    }

    public int getHasHot() {
        return hasHot;
    }

    public int getHasLive() {
        return hasLive;
    }

    public int getHasTips() {
        return hasTips;
    }

    public boolean isHasVideoLive() {
        return hasVideoLive;
    }

    public String getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(String hostStatus) {
        this.hostStatus = hostStatus;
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

    public int getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public int getMatchId() {
        return matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public boolean isNumberOrChar() {
        return numberOrChar;
    }

    public com.velvirex.android.baselib.data.match.MatchOdsBean getOds() {
        return ods;
    }

    public com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodBean getPeriod() {
        return period;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getSearchOds() {
        return searchOds;
    }

    public int getSportType() {
        return sportType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getTcGuestTeamName() {
        return tcGuestTeamName;
    }

    public String getTcHostTeamName() {
        return tcHostTeamName;
    }

    public int getTimeInjuryAdd() {
        return timeInjuryAdd;
    }

    public void setTimeInjuryAdd(int timeInjuryAdd) {
        this.timeInjuryAdd = timeInjuryAdd;
    }

    public boolean isWaiting() {
        return waiting;
    }

    /**
     * 联赛颜色: the league's level colour when the server sent one, else its font colour.
     */
    public void initLegelColor() {
        // TextUtils.isEmpty is true for both null and "", so an empty level colour also falls
        // back; when both are empty, leagueColor takes fontColor unchanged, possibly null.
        leagueColor = !android.text.TextUtils.isEmpty(leagueLevelColor) ? leagueLevelColor : fontColor;
    }
}
