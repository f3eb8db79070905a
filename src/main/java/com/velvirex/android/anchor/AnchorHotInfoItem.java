/*
 * Holds one hot match as Gson reads it (team names, logos, scores and league), plus the anchors
 * streaming it, and adds page-only state that the list screen keeps next to the parsed data. The
 * transient fields are left out of Gson's parsing, and only the team names and that page state
 * have setters.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 一场热门比赛及其在播主播。childAnchors, countIndex and currentAnchor are page state, not JSON:
 * childAnchors starts as an empty ArrayList that AnchorLiveFragment fills, countIndex counts how
 * often the banner showed the item, and currentAnchor is the anchor whose avatar is on screen.
 */
public class AnchorHotInfoItem {

    /**
     * Null when the key is missing. The getter hands out the list itself, so edits by callers
     * change this item.
     */
    @SerializedName("anchorList")
    private List<Anchor> anchorList;
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    /**
     * Primitive score: a missing key leaves 0, which looks the same as a real score of 0.
     */
    @SerializedName("guestTeamScore")
    private int guestTeamScore;
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("hostTeamScore")
    private int hostTeamScore;
    @SerializedName("leagueLogo")
    private String leagueLogo;
    @SerializedName("leagueName")
    private String leagueName;
    @SerializedName("userIsAppointment")
    private Boolean userIsAppointment;// 当前用户是否预约

    private transient List<ChildAnchor> childAnchors = new ArrayList<>();
    private transient long countIndex;
    /**
     * Null until the page picks an anchor.
     */
    private transient Anchor currentAnchor;

    public List<Anchor> getAnchorList() {
        return anchorList;
    }

    public List<ChildAnchor> getChildAnchors() {
        // Gson skips field initialisers, so a parsed item gets its list here.
        if (childAnchors == null) {
            // Created once and kept, so rows a caller adds to the returned list survive later
            // calls.
            childAnchors = new ArrayList<>();
        }
        return childAnchors;
    }

    public long getCountIndex() {
        return countIndex;
    }

    public void setCountIndex(long countIndex) {
        this.countIndex = countIndex;
    }

    public Anchor getCurrentAnchor() {
        return currentAnchor;
    }

    public void setCurrentAnchor(Anchor currentAnchor) {
        this.currentAnchor = currentAnchor;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public Boolean getUserIsAppointment() {
        return userIsAppointment;
    }
}
