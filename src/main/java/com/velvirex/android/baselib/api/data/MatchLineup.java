package com.velvirex.android.baselib.api.data;

public class MatchLineup {

    private String guestCoachName;
    private String guestTeamLogo;
    private String guestTeamMatchLineupList;
    private String hostCoachName;
    private String hostTeamLogo;
    private String hostTeamMatchLineupList;

    public String getGuestCoachName() {
        return guestCoachName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamMatchLineupList() {
        return guestTeamMatchLineupList;
    }

    public String getHostCoachName() {
        return hostCoachName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamMatchLineupList() {
        return hostTeamMatchLineupList;
    }
}
