package com.velvirex.android.baselib.api.data;

/**
 * One statistic a league's best list can be ranked by (进球, 助攻, 得分 ...): the stat type sent back
 * as statType and its name.
 */
public class TeamArchive {

    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
