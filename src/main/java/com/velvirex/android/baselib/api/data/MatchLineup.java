/*
 * Holds the lineup of one match for both sides: each team's coach name, logo and list of
 * MatchLineupItemBean player entries. Host and guest fields mirror each other, and every field is
 * read-only here. A field reads null when it was never filled.
 */
package com.velvirex.android.baselib.api.data;

public class MatchLineup {

    private String guestCoachName;
    private String guestTeamLogo;
    /**
     * The getters return these list objects themselves, not copies, so a caller that edits a
     * returned list changes this bean.
     */
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLineupItemBean> guestTeamMatchLineupList;
    private String hostCoachName;
    private String hostTeamLogo;
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLineupItemBean> hostTeamMatchLineupList;

    public String getGuestCoachName() {
        return guestCoachName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLineupItemBean> getGuestTeamMatchLineupList() {
        return guestTeamMatchLineupList;
    }

    public String getHostCoachName() {
        return hostCoachName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLineupItemBean> getHostTeamMatchLineupList() {
        return hostTeamMatchLineupList;
    }
}
