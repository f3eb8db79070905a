/*
 * Builds the basketball home screen's tab set for BaseIndexFragment. createFragments and
 * createTitles test the same MatchBasketballConfig switches in the same order, so page i lines up
 * with title i. The "热门" tab is an AllBasketballFragment with index 5 and is always present; every
 * other tab depends on a feature flag. onCreate gives the BasketballDataManager singleton a new
 * ScoreAnimationHelper and starts it, and onDestroy stops it.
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
public class BasketballIndexFragment extends BaseIndexFragment {

    public static BasketballIndexFragment newInstance() {
        return new BasketballIndexFragment();
    }

    @Override
    protected List<BaseRefreshFragment> createFragments() {
        // The integer passed to each factory is the tab's "index" argument, not its position. For
        // example, with only feature 10 enabled the list is [index 5, index 1], so position 0
        // holds index 5.
        List<BaseRefreshFragment> fragments = new ArrayList<>();
        if (MatchBasketballConfig.isBasketballFeature7Enabled()) {
            fragments.add(AllBasketballFragment.newInstance(0));
        }
        fragments.add(AllBasketballFragment.newInstance(5));
        if (MatchBasketballConfig.isBasketballFeature10Enabled()) {
            fragments.add(GoingBasketballFragment.newInstance(1));
        }
        if (MatchBasketballConfig.isBasketballFeature11Enabled()) {
            fragments.add(OtherBasketballFragment.newInstanceWithIndex(2));
        }
        if (MatchBasketballConfig.isBasketballFeature9Enabled()) {
            fragments.add(OtherBasketballFragment.newInstanceWithIndex(3));
        }
        if (MatchBasketballConfig.isBasketballFeature8Enabled()) {
            fragments.add(CollectionBasketballFragment.newInstance(4));
        }
        return fragments;
    }

    @Override
    protected List<String> createTitles() {
        // This must mirror createFragments flag for flag. A tab added in one method but not the
        // other shifts every later title onto the wrong page.
        List<String> titles = new ArrayList<>();
        if (MatchBasketballConfig.isBasketballFeature7Enabled()) {
            titles.add("完整");
        }
        titles.add("热门");
        if (MatchBasketballConfig.isBasketballFeature10Enabled()) {
            titles.add("进行中");
        }
        if (MatchBasketballConfig.isBasketballFeature11Enabled()) {
            titles.add("赛程");
        }
        if (MatchBasketballConfig.isBasketballFeature9Enabled()) {
            titles.add("赛果");
        }
        if (MatchBasketballConfig.isBasketballFeature8Enabled()) {
            titles.add("关注");
        }
        return titles;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加篮球分数动画监听器
        ScoreAnimationHelper animationHelper = new ScoreAnimationHelper(getActivity());
        BasketballDataManager.getInstance().setScoreAnimationHelper(animationHelper);
        BasketballDataManager.getInstance().start();
    }

    /**
     * This pairs with the start() call in onCreate, so the manager runs only for this fragment's
     * lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清除篮球数据管理器中的引用
        BasketballDataManager.getInstance().stop();
    }

    @Override
    protected boolean hasFilterButton() {
        // The filter button is shown only when feature 16 is enabled.
        return MatchBasketballConfig.isBasketballFeature16Enabled();
    }

    @Override
    protected int getMatchType() {
        // The same fixed value 2 is returned by BasketballNotHotIndexFragment.
        return 2;
    }
}
