/*
 * Read-only record of a match listing: host and guest team names, a numeric match id, a sport id
 * held as text and a thumbnail video field, each with a getter and none with a setter.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class HotMatchEntity {

    private String guestTeamName;
    private String hostTeamName;
    private long matchId;
    private String sportId;
    private String thumbVid;

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public long getMatchId() {
        return matchId;
    }

    public String getSportId() {
        return sportId;
    }

    public String getThumbVid() {
        return thumbVid;
    }
}
