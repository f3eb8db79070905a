/*
 * Describes one match: host and guest team ids, names, logos, full, half and normal scores, corner
 * strings, league and season, match time, an overTime flag, a result code, rate strings and a
 * nested RateDetailBean. It implements Serializable, and so do RateDetailBean and WfBean, so the
 * whole object, rate detail included, can go through Java serialization. Setters exist for ids,
 * names, logos, league, season, match id, result and asiaRate, so callers can build or adjust a
 * match row themselves.
 */
package com.velvirex.android.baselib.api.entity;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing a
 * field changes it, and serialized forms written before the change then fail to load.
 */
public class MatchTeamInfo implements java.io.Serializable {

    private String asiaRate;
    private String asiaResult;
    private String corners;
    private String dxResult;
    private String guestCornerStr;
    private String guestTeamHalfScore;
    private String guestTeamId;
    private String guestTeamLogo;
    private String guestTeamName;
    private String guestTeamNameLen4;
    /**
     * The normal scores are ints that default to 0, while guestTeamScore and hostTeamScore are
     * text. The class keeps both kinds and never derives one from the other.
     */
    private int guestTeamNormalScore;
    private String guestTeamScore;
    private String hostCornerStr;
    private String hostTeamHalfScore;
    private String hostTeamId;
    private String hostTeamLogo;
    private String hostTeamName;
    private String hostTeamNameLen4;
    private int hostTeamNormalScore;
    private String hostTeamScore;
    private String leagueId;
    private String leagueName;
    private String matchId;
    private String matchTime;
    /**
     * overTime is a plain boolean, so it reads false when it was never set.
     */
    private boolean overTime;
    private String rate;
    /**
     * rateDetail may be null, so read it through getRateDetail and check it before calling get_$1
     * or get_$3.
     */
    private RateDetailBean rateDetail;
    /**
     * result is an int code set through setResult, and the class attaches no meaning to its
     * values.
     */
    private int result;
    private String seasonId;
    private String timeInterval;

    public String getAsiaRate() {
        return asiaRate;
    }

    public void setAsiaRate(String asiaRate) {
        this.asiaRate = asiaRate;
    }

    public String getAsiaResult() {
        return asiaResult;
    }

    public String getCorners() {
        return corners;
    }

    public String getDxResult() {
        return dxResult;
    }

    public String getGuestCornerStr() {
        return guestCornerStr;
    }

    public String getGuestTeamHalfScore() {
        return guestTeamHalfScore;
    }

    public String getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamId(String guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getGuestTeamNameLen4() {
        return guestTeamNameLen4;
    }

    public int getGuestTeamNormalScore() {
        return guestTeamNormalScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostCornerStr() {
        return hostCornerStr;
    }

    public String getHostTeamHalfScore() {
        return hostTeamHalfScore;
    }

    public String getHostTeamId() {
        return hostTeamId;
    }

    public void setHostTeamId(String hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getHostTeamNameLen4() {
        return hostTeamNameLen4;
    }

    public int getHostTeamNormalScore() {
        return hostTeamNormalScore;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public boolean isOverTime() {
        return overTime;
    }

    public String getRate() {
        return rate;
    }

    public RateDetailBean getRateDetail() {
        return rateDetail;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    /**
     * The rate lines of the match by JSON key: "1" the handicap line, "3" the over/under line.
     */
    public static class RateDetailBean implements java.io.Serializable {
        /**
         * A Java field name cannot be only a digit, so the Gson SerializedName annotation binds
         * the JSON key to the field _$1; the same holds for _$3 below.
         */
        @com.google.gson.annotations.SerializedName("1")
        private WfBean _$1;
        @com.google.gson.annotations.SerializedName("3")
        private WfBean _$3;

        /**
         * Returns null when the JSON had no "1" key, because Gson leaves an absent field unset.
         * Callers check it before reading its values.
         */
        public WfBean get_$1() {
            return _$1;
        }

        public WfBean get_$3() {
            return _$3;
        }
    }

    /**
     * Holds one rate line's values as text plus a typeId. ovalue0Slash and ovalueNum have setters,
     * so a caller can replace a value on the shared object, and every holder of this MatchTeamInfo
     * then sees the change.
     */
    public static class WfBean implements java.io.Serializable {
        private String ovalue0;
        private String ovalue0Num;
        private String ovalue0Slash;
        private String ovalueNum;
        /**
         * typeId is an int and reads 0 when absent from the data.
         */
        private int typeId;

        public String getOvalue0() {
            return ovalue0;
        }

        public String getOvalue0Num() {
            return ovalue0Num;
        }

        public String getOvalue0Slash() {
            return ovalue0Slash;
        }

        public void setOvalue0Slash(String ovalue0Slash) {
            this.ovalue0Slash = ovalue0Slash;
        }

        public String getOvalueNum() {
            return ovalueNum;
        }

        public void setOvalueNum(String ovalueNum) {
            this.ovalueNum = ovalueNum;
        }

        public int getTypeId() {
            return typeId;
        }
    }
}
