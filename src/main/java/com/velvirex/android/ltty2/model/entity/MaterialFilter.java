/*
 * Describes one league entry in a filter list. It has two independent selection flags, both false
 * on creation.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

public class MaterialFilter {
    private String leagueId;
    private String leagueName;
    private String sportType;
    private boolean isSelected;
    private boolean isLastSelected;

    /**
     * Only leagueName is set here. leagueId and sportType stay null until their setters run, and
     * their getters hand that null to DefaultV.nonNull.
     */
    public MaterialFilter(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueId() {
        return DefaultV.nonNull(leagueId);
    }

    public String getLeagueName() {
        return DefaultV.nonNull(leagueName);
    }

    public String getSportType() {
        return DefaultV.nonNull(sportType);
    }

    /**
     * isLastSelected is kept apart from isSelected, so setting one never changes the other and
     * callers must update both themselves.
     */
    public boolean isLastSelected() {
        return isLastSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLastSelected(boolean lastSelected) {
        isLastSelected = lastSelected;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }
}
