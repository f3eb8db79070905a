/*
 * Groups live match anchors with a status and a second list of anchors, as one Gson-decoded
 * response. Every getter passes its field through DefaultV.nonNull, while setters store what they
 * get unchanged.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

import java.util.List;

public class MatchAnchorGroup {

    @SerializedName("matchList")
    private List<MatchLiveAnchor> matchList;
    @SerializedName("matchStatus")
    private String matchStatus;
    /**
     * Holds AnchorInfo rather than MatchLiveAnchor, so its items have a different shape from those
     * in matchList.
     */
    @SerializedName("otherMatchList")
    private List<AnchorInfo> otherMatchList;

    public List<MatchLiveAnchor> getMatchList() {
        return DefaultV.nonNull(matchList);
    }

    public String getMatchStatus() {
        return DefaultV.nonNull(matchStatus);
    }

    public List<AnchorInfo> getOtherMatchList() {
        return DefaultV.nonNull(otherMatchList);
    }

    public void setMatchList(List<MatchLiveAnchor> matchList) {
        this.matchList = matchList;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setOtherMatchList(List<AnchorInfo> otherMatchList) {
        this.otherMatchList = otherMatchList;
    }
}
