/*
 * Holds one team's distribution as six host and six guest range values, suffixed 15 to 90, plus
 * win and lost totals and the team's id, logo and name, all as text. Every value except teamId has
 * a setter, so the object can be built or adjusted field by field.
 */
package com.velvirex.android.baselib.api.entity;

public class Distribution {

    /**
     * The guest and host fields share the suffixes 15, 30, 45, 60, 75 and 90, so code can pair
     * guestRangeN with hostRangeN for the same range. The class itself never pairs or sums them.
     */
    private String guestRange15;
    private String guestRange30;
    private String guestRange45;
    private String guestRange60;
    private String guestRange75;
    private String guestRange90;
    private String hostRange15;
    private String hostRange30;
    private String hostRange45;
    private String hostRange60;
    private String hostRange75;
    private String hostRange90;
    /**
     * lostTotal and winTotal are stored on their own, not summed from the range fields. Setting a
     * range leaves them unchanged, so a caller must update the totals too if they are to match.
     */
    private String lostTotal;
    /**
     * teamId has only a getter, unlike teamLogo and teamName, so it cannot be changed through this
     * class.
     */
    private String teamId;
    private String teamLogo;
    private String teamName;
    private String winTotal;

    public String getGuestRange15() {
        return guestRange15;
    }

    /**
     * Each setter stores the string as given, with no check for null, number format or range. The
     * same holds for every setter in this class.
     */
    public void setGuestRange15(String guestRange15) {
        this.guestRange15 = guestRange15;
    }

    public String getGuestRange30() {
        return guestRange30;
    }

    public void setGuestRange30(String guestRange30) {
        this.guestRange30 = guestRange30;
    }

    public String getGuestRange45() {
        return guestRange45;
    }

    public void setGuestRange45(String guestRange45) {
        this.guestRange45 = guestRange45;
    }

    public String getGuestRange60() {
        return guestRange60;
    }

    public void setGuestRange60(String guestRange60) {
        this.guestRange60 = guestRange60;
    }

    public String getGuestRange75() {
        return guestRange75;
    }

    public void setGuestRange75(String guestRange75) {
        this.guestRange75 = guestRange75;
    }

    public String getGuestRange90() {
        return guestRange90;
    }

    public void setGuestRange90(String guestRange90) {
        this.guestRange90 = guestRange90;
    }

    public String getHostRange15() {
        return hostRange15;
    }

    public void setHostRange15(String hostRange15) {
        this.hostRange15 = hostRange15;
    }

    public String getHostRange30() {
        return hostRange30;
    }

    public void setHostRange30(String hostRange30) {
        this.hostRange30 = hostRange30;
    }

    public String getHostRange45() {
        return hostRange45;
    }

    public void setHostRange45(String hostRange45) {
        this.hostRange45 = hostRange45;
    }

    public String getHostRange60() {
        return hostRange60;
    }

    public void setHostRange60(String hostRange60) {
        this.hostRange60 = hostRange60;
    }

    public String getHostRange75() {
        return hostRange75;
    }

    public void setHostRange75(String hostRange75) {
        this.hostRange75 = hostRange75;
    }

    public String getHostRange90() {
        return hostRange90;
    }

    public void setHostRange90(String hostRange90) {
        this.hostRange90 = hostRange90;
    }

    public String getLostTotal() {
        return lostTotal;
    }

    public void setLostTotal(String lostTotal) {
        this.lostTotal = lostTotal;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getWinTotal() {
        return winTotal;
    }

    public void setWinTotal(String winTotal) {
        this.winTotal = winTotal;
    }
}
