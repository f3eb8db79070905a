package com.velvirex.android.baselib.data;

import java.util.List;

/**
 * A row of a ranking table (heroes, teams): its left cell (logo and name) and its cells.
 */
public interface RankingTableRow {
    HeroRankingBean.DataItem getLeftItem();

    List<HeroRankingBean.DataItem> getRowList();
}
