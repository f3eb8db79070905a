/*
 * Carries one team's history summary: the current team's id, logo and name, the host's win, draw
 * and loss counts and scores, the PK and Size counts, points per game, rate strings, a list of
 * MatchTeamInfo matches and one teamInfo record. Most values are strings, but the PK and Size
 * counts are ints. Many fields have setters, so a caller can fill or adjust the object after it is
 * built, for example by attaching the current team's id, logo and name before use.
 */
package com.velvirex.android.baselib.api.entity;

public class AnalysisHistory {

    private String WRateStr;
    private String asiaRateStr;
    /**
     * currTeamId, currTeamLogo and currTeamName each have a getter and a setter, so code can set
     * the current team after the object exists.
     */
    private String currTeamId;
    private String currTeamLogo;
    private String currTeamName;
    private String dxRateStr;
    /**
     * The host's draw, loss and win counts are text, so a caller must parse them before comparing
     * them with the int PK or Size counts.
     */
    private String hostDrawNum;
    private String hostLoseNum;
    private String hostLoseScore;
    /**
     * The PK counts are ints, so an unset count reads as 0 rather than null, unlike the string
     * counts. A caller cannot tell a real zero from a value that was never filled.
     */
    private int hostPKDrawNum;
    private int hostPKLoseNum;
    private int hostPKWinNum;
    /**
     * The Size counts are ints like the PK counts and default to 0 until their setters are called.
     */
    private int hostSizeDrawNum;
    private int hostSizeLoseNum;
    private int hostSizeWinNum;
    private String hostWinNum;
    private String hostWinScore;
    /**
     * winNum and loseNum are kept apart from the host counts and are only read here.
     */
    private String loseNum;
    /**
     * matches may be null when not filled; callers that iterate it should check first.
     */
    private java.util.List<com.velvirex.android.baselib.api.entity.MatchTeamInfo> matches;
    /**
     * Points per game are held as ready-made text, and the class does no division or rounding.
     */
    private String pointsGetPerGame;
    private String pointsLostPerGame;
    private com.velvirex.android.baselib.api.entity.MatchTeamInfo teamInfo;
    private String winNum;

    public String getWRateStr() {
        return WRateStr;
    }

    public String getAsiaRateStr() {
        return asiaRateStr;
    }

    public String getCurrTeamId() {
        return currTeamId;
    }

    public void setCurrTeamId(String currTeamId) {
        this.currTeamId = currTeamId;
    }

    public String getCurrTeamLogo() {
        return currTeamLogo;
    }

    public void setCurrTeamLogo(String currTeamLogo) {
        this.currTeamLogo = currTeamLogo;
    }

    public String getCurrTeamName() {
        return currTeamName;
    }

    public void setCurrTeamName(String currTeamName) {
        this.currTeamName = currTeamName;
    }

    public String getDxRateStr() {
        return dxRateStr;
    }

    public String getHostDrawNum() {
        return hostDrawNum;
    }

    public void setHostDrawNum(String hostDrawNum) {
        this.hostDrawNum = hostDrawNum;
    }

    public String getHostLoseNum() {
        return hostLoseNum;
    }

    public void setHostLoseNum(String hostLoseNum) {
        this.hostLoseNum = hostLoseNum;
    }

    public String getHostLoseScore() {
        return hostLoseScore;
    }

    public void setHostLoseScore(String hostLoseScore) {
        this.hostLoseScore = hostLoseScore;
    }

    public int getHostPKDrawNum() {
        return hostPKDrawNum;
    }

    public void setHostPKDrawNum(int hostPKDrawNum) {
        this.hostPKDrawNum = hostPKDrawNum;
    }

    public int getHostPKLoseNum() {
        return hostPKLoseNum;
    }

    public void setHostPKLoseNum(int hostPKLoseNum) {
        this.hostPKLoseNum = hostPKLoseNum;
    }

    public int getHostPKWinNum() {
        return hostPKWinNum;
    }

    public void setHostPKWinNum(int hostPKWinNum) {
        this.hostPKWinNum = hostPKWinNum;
    }

    public void setHostSizeDrawNum(int hostSizeDrawNum) {
        this.hostSizeDrawNum = hostSizeDrawNum;
    }

    public void setHostSizeLoseNum(int hostSizeLoseNum) {
        this.hostSizeLoseNum = hostSizeLoseNum;
    }

    public void setHostSizeWinNum(int hostSizeWinNum) {
        this.hostSizeWinNum = hostSizeWinNum;
    }

    public String getHostWinNum() {
        return hostWinNum;
    }

    public void setHostWinNum(String hostWinNum) {
        this.hostWinNum = hostWinNum;
    }

    public String getHostWinScore() {
        return hostWinScore;
    }

    public void setHostWinScore(String hostWinScore) {
        this.hostWinScore = hostWinScore;
    }

    public String getLoseNum() {
        return loseNum;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.MatchTeamInfo> getMatches() {
        return matches;
    }

    public String getPointsGetPerGame() {
        return pointsGetPerGame;
    }

    public String getPointsLostPerGame() {
        return pointsLostPerGame;
    }

    /**
     * Returns the same MatchTeamInfo object that setTeamInfo stored, not a copy, so changes made
     * through it are seen by every holder of that object.
     */
    public com.velvirex.android.baselib.api.entity.MatchTeamInfo getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(com.velvirex.android.baselib.api.entity.MatchTeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public String getWinNum() {
        return winNum;
    }
}
