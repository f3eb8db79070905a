/*
 * Football index page variant whose tabs are built from feature switches in MatchFootballConfig:
 * full, ongoing, schedule and results. Each tab is added only when its switch is on, and all are
 * created with the league filter enabled. createFragments and createTitles check the same switches
 * in the same order, so titles stay matched to fragments by position.
 */
package com.velvirex.android.ltty.ui.p.ui.football;

import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.config.match.MatchFootballConfig;

import java.util.ArrayList;
import java.util.List;

public class FootBallIndexNoHotFragment extends FootballIndexFragment {

    public static FootBallIndexNoHotFragment newInstance3() {
        FootBallIndexNoHotFragment f = new FootBallIndexNoHotFragment();
        return f;
    }

    @Override
    protected List<BaseRefreshFragment> createFragments() {

        List<BaseRefreshFragment> list = new ArrayList<>();
        // Tab indices 0 to 3 are fixed even when earlier tabs are skipped, so an index reflects
        // the tab's kind rather than its position. For example, with only schedule and results
        // enabled, they still get 2 and 3.
        if (MatchFootballConfig.isFootballFeature8Enabled()) {
            list.add(AllFootballFragment.newInstanceWithFilter(0, true));
        }
        //进行中
        if (MatchFootballConfig.isFootballFeature11Enabled()) {
            list.add(GoingFootballFragment.newInstance(1, true));
        }
        //赛程
        if (MatchFootballConfig.isFootballFeature12Enabled()) {
            // Schedule and results both use OtherFootballFragment and differ only in the tab index
            // passed, 2 or 3.
            list.add(OtherFootballFragment.newInstanceWithFilter(2, true));
        }
        //赛果
        if (MatchFootballConfig.isFootballFeature10Enabled()) {
            list.add(OtherFootballFragment.newInstanceWithFilter(3, true));
        }
        return list;
    }

    @Override
    protected List<String> createTitles() {
        ArrayList<String> titles = new ArrayList<>();
        if (MatchFootballConfig.isFootballFeature8Enabled()) {
            titles.add("完整");
        }
        if (MatchFootballConfig.isFootballFeature11Enabled()) {
            titles.add("进行中");
        }
        if (MatchFootballConfig.isFootballFeature12Enabled()) {
            titles.add("赛程");
        }
        if (MatchFootballConfig.isFootballFeature10Enabled()) {
            titles.add("赛果");
        }
        return titles;
    }




    @Override
    public boolean isMatchFilterEnabled() {
        return true;
    }
}
