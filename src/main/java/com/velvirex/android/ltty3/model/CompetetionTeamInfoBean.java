package com.velvirex.android.ltty3.model;

import com.chad.library.adapternew.base.entity.MultiItemEntity;

/**
 * 战队资料的一行: a labelled value (left text and icon, middle text, right text), an honour (ranking, time), or a transfer (player, teams, times; transfer 0 joined, 1 left). titleType picks the row kind.
 */
public class CompetetionTeamInfoBean implements MultiItemEntity {
    public int titleType;
    public String leftText;
    public int leftDrawable;
    public String middleText;
    public String rightText;
    public String ranking;
    public String honorTime;
    public int transfer;
    public String postion;
    public String playerLogo;
    public String fromTeamName;
    public String toTeamName;
    public String joinTime;
    public String leaveTime;

    /**
     * The row kind is titleType.
     */
    @Override
    public int getItemType() {
        return titleType;
    }
}
