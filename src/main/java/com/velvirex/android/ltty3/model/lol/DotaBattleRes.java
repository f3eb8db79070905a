package com.velvirex.android.ltty3.model.lol;

import java.util.List;

/**
 * MOBA一队的阵容分布: the team and its lineup rows.
 */
public class DotaBattleRes {
    private String teamId;
    private List<DotaBattle> mobaMatchLineupVO;

    public String getTeamId() {
        return teamId;
    }

    public List<DotaBattle> getMobaMatchLineupVO() {
        return mobaMatchLineupVO;
    }
}
