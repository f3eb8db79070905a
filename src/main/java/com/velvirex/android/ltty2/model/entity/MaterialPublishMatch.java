/*
 * Identifies one match to publish by matchId and sportId, with optional host and guest team ranks.
 * Setters return this so calls can be chained, as in new
 * MaterialPublishMatch().setMatchId(id).setSportId(sport). The class is Serializable, like the
 * MaterialPublishParams that lists it.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

import java.io.Serializable;

public class MaterialPublishMatch implements Serializable{
    private String matchId;
    private String sportId;
    private String hostTeamRank;
    private String guestTeamRank;

    public MaterialPublishMatch() {
    }

    /**
     * Unlike the id getters, the rank getters return their fields directly, so they are null when
     * unset.
     */
    public String getGuestTeamRank() {
        return guestTeamRank;
    }

    public String getHostTeamRank() {
        return hostTeamRank;
    }

    public String getMatchId() {
        return DefaultV.nonNull(matchId);
    }

    public String getSportId() {
        return DefaultV.nonNull(sportId);
    }

    public MaterialPublishMatch setGuestTeamRank(String guestTeamRank) {
        this.guestTeamRank = guestTeamRank;
        return this;
    }

    public MaterialPublishMatch setHostTeamRank(String hostTeamRank) {
        this.hostTeamRank = hostTeamRank;
        return this;
    }

    public MaterialPublishMatch setMatchId(String matchId) {
        this.matchId = matchId;
        return this;
    }

    public MaterialPublishMatch setSportId(String sportId) {
        this.sportId = sportId;
        return this;
    }

    /**
     * Sets the two ids only; both ranks stay null.
     */
    public MaterialPublishMatch(String matchId, String sportId) {
        this.matchId = matchId;
        this.sportId = sportId;
    }
}
