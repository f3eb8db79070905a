/*
 * Builds a second basketball tab set with no "热门" tab and no "关注" tab. Each page is created
 * through a newInstanceWithFilter factory with true, which stores an "isNeedLeagueFilter"
 * argument. isMatchFilterEnabled returns true for this screen. The BasketballDataManager lifecycle
 * is the same as on the main index screen: start with a fresh ScoreAnimationHelper in onCreate and
 * stop in onDestroy.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball;

import android.os.Bundle;

import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.config.match.MatchBasketballConfig;
import com.velvirex.android.ltty.component.manager.ScoreAnimationHelper;
import com.velvirex.android.ltty.ui.match.manager.BasketballDataManager;
import com.velvirex.android.ltty.ui.p.ui.BaseIndexFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球主页Fragment（包含顶部Tab）
 */
public class BasketballNotHotIndexFragment extends BaseIndexFragment {

    public static BasketballNotHotIndexFragment newInstance() {
        return new BasketballNotHotIndexFragment();
    }

    @Override
    protected List<BaseRefreshFragment> createFragments() {
        // The index arguments 0 to 3 are fixed per tab type. Only when all four flags are on do
        // list positions match those indices.
        List<BaseRefreshFragment> fragments = new ArrayList<>();
        if (MatchBasketballConfig.isBasketballFeature7Enabled()) {
            fragments.add(AllBasketballFragment.newInstanceWithFilter(0, true));
        }
        if (MatchBasketballConfig.isBasketballFeature10Enabled()) {
            fragments.add(GoingBasketballFragment.newInstanceWithFilter(1, true));
        }
        if (MatchBasketballConfig.isBasketballFeature11Enabled()) {
            // Indices 2 and 3 both create an OtherBasketballFragment, and the index argument alone
            // tells the two apart.
            fragments.add(OtherBasketballFragment.newInstanceWithFilter(2, true));
        }
        if (MatchBasketballConfig.isBasketballFeature9Enabled()) {
            fragments.add(OtherBasketballFragment.newInstanceWithFilter(3, true));
        }
        return fragments;
    }

    @Override
    protected List<String> createTitles() {
        // The titles must follow createFragments in the same order and under the same flags, or
        // titles end up on the wrong pages.
        List<String> titles = new ArrayList<>();
        if (MatchBasketballConfig.isBasketballFeature7Enabled()) {
            titles.add("完整");
        }
        if (MatchBasketballConfig.isBasketballFeature10Enabled()) {
            titles.add("进行中");
        }
        if (MatchBasketballConfig.isBasketballFeature11Enabled()) {
            titles.add("赛程");
        }
        if (MatchBasketballConfig.isBasketballFeature9Enabled()) {
            titles.add("赛果");
        }
        return titles;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper is bound to the activity that hosts this fragment at creation time.
        super.onCreate(savedInstanceState);
        // 添加篮球分数动画监听器
        ScoreAnimationHelper animationHelper = new ScoreAnimationHelper(getActivity());
        BasketballDataManager.getInstance().setScoreAnimationHelper(animationHelper);
        BasketballDataManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        // This stop balances the start() in onCreate.
        super.onDestroy();
        // 清除篮球数据管理器中的引用
        BasketballDataManager.getInstance().stop();
    }

    @Override
    protected boolean hasFilterButton() {
        return MatchBasketballConfig.isBasketballFeature16Enabled();
    }

    @Override
    protected int getMatchType() {
        return 2;
    }

    @Override
    public boolean isMatchFilterEnabled() {
        // Unlike BasketballIndexFragment, this screen turns the match filter on unconditionally.
        return true;
    }
}
