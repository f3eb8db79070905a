/*
 * Builds the football index page: a set of tab pages with titles chosen by feature switches, plus
 * lifecycle hooks that start and stop the shared football data feed. createFragments and
 * createTitles test the same switches in the same order, so each title matches its page by
 * position. A switch added to one method must be added to the other at the same place. onCreate
 * registers one score animation helper with ScoreManager and as the data manager's score listener,
 * then starts the feed; onDestroy stops it.
 */
package com.velvirex.android.ltty.ui.p.ui.football;

import android.os.Bundle;

import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.ScoreManager;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.p.ui.BaseIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.anima.ScoreAnimationHelperFoot;

import java.util.ArrayList;
import java.util.List;

public class FootballIndexFragment extends BaseIndexFragment {
    public static FootballIndexFragment newInstance() {
        return new FootballIndexFragment();
    }

    @Override
    protected List<BaseRefreshFragment> createFragments() {
        List<BaseRefreshFragment> fragments = new ArrayList<>();
        if (MatchFootballConfig.isFootballFeature8Enabled()) {
            // The first argument of each factory call is the page's tab index; the same switch
            // gates title 完整 in createTitles.
            fragments.add(AllFootballFragment.newInstanceWithFilter(0, false));
        }
        // The hot page is the only unconditional entry, so the list is never empty; with every
        // switch off it holds just this page and the single title 热门.
        fragments.add(AllFootballFragment.newInstanceWithFilter(5, false));
        if (MatchFootballConfig.isFootballFeature11Enabled()) {
            // GoingFootballFragment stores 1 as its "index" argument and false as
            // "isNeedLeagueFilter".
            fragments.add(GoingFootballFragment.newInstance(1, false));
        }
        if (MatchFootballConfig.isFootballFeature12Enabled()) {
            fragments.add(OtherFootballFragment.newInstanceWithFilter(2, false));
        }
        if (MatchFootballConfig.isFootballFeature10Enabled()) {
            fragments.add(OtherFootballFragment.newInstanceWithFilter(3, false));
        }
        if (MatchFootballConfig.isFootballFeature9Enabled()) {
            fragments.add(CollectionFootballFragment.newInstanceWithFilter(4, false));
        }
        return fragments;
    }

    @Override
    protected List<String> createTitles() {
        ArrayList<String> titles = new ArrayList<>();
        if (MatchFootballConfig.isFootballFeature8Enabled()) {
            // With every switch on the titles come out as 完整, 热门, 进行中, 赛程, 赛果, 关注, one for each
            // page built by createFragments in the same order.
            titles.add("完整");
        }
        titles.add("热门");
        if (MatchFootballConfig.isFootballFeature11Enabled()) {
            titles.add("进行中");
        }
        if (MatchFootballConfig.isFootballFeature12Enabled()) {
            titles.add("赛程");
        }
        if (MatchFootballConfig.isFootballFeature10Enabled()) {
            titles.add("赛果");
        }
        if (MatchFootballConfig.isFootballFeature9Enabled()) {
            titles.add("关注");
        }
        return titles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScoreAnimationHelperFoot scoreAnimationHelper = new ScoreAnimationHelperFoot(getActivity());
        // The same helper object is handed to both ScoreManager and the data manager, and both are
        // set before start() is called below.
        ScoreManager.setScoreHelper(scoreAnimationHelper);
        FootballDataManager.getInstance().setScoreListener(scoreAnimationHelper);
        FootballDataManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with start() in onCreate on the same singleton instance.
        FootballDataManager.getInstance().stop();
    }

    @Override
    protected boolean hasFilterButton() {
        return MatchFootballConfig.isFootballFeature22Enabled();//足球列表过滤配置
    }

    @Override
    protected int getMatchType() {
        return 1;
    }

}
