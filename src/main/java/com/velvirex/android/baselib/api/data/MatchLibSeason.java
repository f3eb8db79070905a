/*
 * One season of a league, an id and a name, plus a tab label; it implements IWheelEntity so a
 * wheel picker can show it.
 */
package com.velvirex.android.baselib.api.data;

import com.velvirex.android.common.widget.picker.wheel.IWheelEntity;

public class MatchLibSeason implements IWheelEntity {

    private String seasonId;
    private String seasonName;
    private String tabName;

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getTabName() {
        return tabName;
    }

    /**
     * The only settable field, so a caller can label the season after loading.
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * 滚轮上显示赛季名
     */
    @Override
    public String getWheelText() {
        return seasonName;
    }
}
