/*
 * Tree node for live groups, with an id, a name, a tournament id and child nodes of the same type.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorGroup {

    /**
     * The child list is recursive and has no initializer, so a leaf can return null here and
     * walkers need a null check.
     */
    private java.util.ArrayList<com.velvirex.android.baselib.data.live.data.entity.AnchorGroup> children;
    private String liveGroupId;
    private String liveGroupName;
    private String tournamentId;

    public java.util.ArrayList<com.velvirex.android.baselib.data.live.data.entity.AnchorGroup> getChildren() {
        return children;
    }

    public String getLiveGroupId() {
        return liveGroupId;
    }

    public String getLiveGroupName() {
        return liveGroupName;
    }

    public String getTournamentId() {
        return tournamentId;
    }
}
