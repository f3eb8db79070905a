package com.velvirex.android.common.api.bean;

import java.util.Objects;

/**
 * One league tab of the score screens: its sport, its Chinese short name and the tournament it
 * filters on (null for the "全部" tab). Two tabs are equal when all three agree, which is how the
 * main screen notices a changed tab list.
 */
public class ScoreLeagueTabBean {

    private String sportId;
    private String cnAlias;
    private String tournamentId;
    /**
     * The tab's tag as the server names it; the behaviour reports record it for the tab shown.
     */
    private String tag;

    public ScoreLeagueTabBean(String sportId, String cnAlias, String tournamentId) {
        this.sportId = sportId;
        this.cnAlias = cnAlias;
        this.tournamentId = tournamentId;
    }

    public String getSportId() {
        return sportId;
    }

    public String getCnAlias() {
        return cnAlias;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScoreLeagueTabBean)) {
            return false;
        }
        ScoreLeagueTabBean that = (ScoreLeagueTabBean) o;
        return Objects.equals(sportId, that.sportId)
                && Objects.equals(cnAlias, that.cnAlias)
                && Objects.equals(tournamentId, that.tournamentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sportId, cnAlias, tournamentId);
    }
}
