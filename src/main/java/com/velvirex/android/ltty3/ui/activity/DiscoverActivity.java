/*
 * Shows a back button and a tab pager with one team score ranking fragment for each e-sport
 * enabled in MatchESportConfig. The sports are checked in the order DOTA, CS, LOL, KOG. initView
 * builds the tabs, and the data, view model and event hooks are left empty.
 */
package com.velvirex.android.ltty3.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager;
import com.velvirex.android.config.match.MatchESportConfig;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsActivity;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.ltty3.ui.fragment.CompetitionTeamScoreRankingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
@Route(path = "/SCORE/DiscoverActivity")
public class DiscoverActivity extends BaseESportsActivity {
    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Filled in step with the fragment list, so index i in each describes the same tab.
     */
    private final List<String> tabTitles = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fu;
    }

    @Override
    protected void initImmersionBar() {
        // Light status bar text sits over a transparent bar, and the navigation bar colour comes
        // from getNavigationBarColor.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initVM() {
    }

    @Override
    protected void observeEvent() {
    }



    @Override
    protected void registerListeners() {
        // The back view is looked up here rather than kept as a field, since nothing else in the
        // class touches it.
        findViewById(R.id.e3u).setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.e3h);
        tabLayout = findView(R.id.e37);
        initTabs();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initTabs() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Each enabled sport adds its desc as the title and a ranking fragment keyed by its code.
        // A disabled sport adds nothing.
        if (MatchESportConfig.isDotaEnabled()) {
            tabTitles.add(MatchEnum.DOTA.desc);
            fragmentList.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.DOTA.code));
        }
        if (MatchESportConfig.isCsEnabled()) {
            tabTitles.add(MatchEnum.CS.desc);
            fragmentList.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.CS.code));
        }
        if (MatchESportConfig.isLolEnabled()) {
            tabTitles.add(MatchEnum.LOL.desc);
            fragmentList.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.LOL.code));
        }
        if (MatchESportConfig.isKogEnabled()) {
            tabTitles.add(MatchEnum.KOG.desc);
            fragmentList.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.KOG.code));
        }
        // With no sport enabled, the adapter is never attached, so the pager and tab strip stay
        // empty.
        if (tabTitles.isEmpty() || fragmentList.isEmpty() || tabTitles.size() != fragmentList.size()) {
            return;
        }
        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentList));
        // Keeps every sport's page alive; with all four sports enabled the limit is 4.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setViewPager(viewPager, tabTitles);
    }
}
