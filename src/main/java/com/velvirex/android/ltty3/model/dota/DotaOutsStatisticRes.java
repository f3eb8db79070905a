package com.velvirex.android.ltty3.model.dota;

import com.velvirex.android.ltty3.model.OptionPercent;

import java.util.List;

/**
 * MOBA对阵数据: the two teams' camps (1 or 2) and one row per statistic with both teams' values.
 */
public class DotaOutsStatisticRes {
    private int hostCamp;
    private int awayCamp;
    private List<OptionPercent> statistics;

    public int getHostCamp() {
        return hostCamp;
    }

    public int getAwayCamp() {
        return awayCamp;
    }

    public List<OptionPercent> getStatistics() {
        return statistics;
    }
}
