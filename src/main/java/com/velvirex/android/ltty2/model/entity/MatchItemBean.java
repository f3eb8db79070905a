/*
 * Holds what a match row shows: both teams' names, logos and scores, left and right time strings,
 * a match name, an int state and three display flags.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

public class MatchItemBean implements Serializable {

    /**
     * Scores are Strings, so a score such as "2" is text and getters return it, or null,
     * unchanged.
     */
    private String guestScore;
    private String guestTeamLogoUrl;
    private String guestTeamName;
    private String hostScore;
    private String hostTeamLogoUrl;
    private String hostTeamName;
    private String id;

    /**
     * leftTime and rightTime are plain strings with no parsing or null handling here.
     */
    private String leftTime;
    private String rightTime;

    /**
     * The three flags read false until set; their setters drop the "is" prefix, e.g.
     * setShowRightSmall(true) makes isShowRightSmall() return true.
     */
    private boolean isShowRightSmall;
    private boolean isDetail;
    private boolean isFinishMatch;
    /**
     * sportId and roomId are public ints with no getters or setters, read and written directly,
     * and default to 0.
     */
    public int sportId;
    public int roomId;
    private String matchName;
    /**
     * state is an int with no named constants in this bean; 0 is both its unset value and a
     * possible real state.
     */
    private int state;


    public String getGuestScore() {
        return guestScore;
    }

    public String getGuestTeamLogoUrl() {
        return guestTeamLogoUrl;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getHostTeamLogoUrl() {
        return hostTeamLogoUrl;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getId() {
        return id;
    }


    public String getLeftTime() {
        return leftTime;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getRightTime() {
        return rightTime;
    }


    public int getState() {
        return state;
    }

    public boolean isDetail() {
        return isDetail;
    }

    /**
     * This flag is separate from the one in FinishMatchEvent; setting one does not change the
     * other.
     */
    public boolean isFinishMatch() {
        return isFinishMatch;
    }


    public boolean isShowRightSmall() {
        return isShowRightSmall;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    public void setFinishMatch(boolean finishMatch) {
        isFinishMatch = finishMatch;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public void setGuestTeamLogoUrl(String guestTeamLogoUrl) {
        this.guestTeamLogoUrl = guestTeamLogoUrl;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public void setHostTeamLogoUrl(String hostTeamLogoUrl) {
        this.hostTeamLogoUrl = hostTeamLogoUrl;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setRightTime(String rightTime) {
        this.rightTime = rightTime;
    }

    public void setShowRightSmall(boolean showRightSmall) {
        isShowRightSmall = showRightSmall;
    }


    public void setState(int state) {
        this.state = state;
    }
}
