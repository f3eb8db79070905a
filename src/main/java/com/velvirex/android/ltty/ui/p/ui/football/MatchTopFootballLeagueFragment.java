/*
 * Hosts the football screen: a league tab bar above a two-page pager whose page 0 is
 * FootballIndexFragment and page 1 is FootBallIndexNoHotFragment. Tab 0 shows page 0 and every
 * other tab shows page 1. The chosen tab is published through ScoreTabUtil's football selected
 * tab, and the visible inner list is refreshed. When ScoreTabUtil flags a tab change, onResume
 * reloads the titles and resets to the first tab. onResume also runs the one-time guide, updates
 * the tag index and schedules a behavior report that onPause cancels.
 */
package com.velvirex.android.ltty.ui.p.ui.football;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.entity.BaseBehavior;
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.p.ui.BaseIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragment;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.util.ScoreTabUtil;
import com.velvirex.android.manager.BehaviorReportManger;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.utils.TagIndexManager;

import java.util.ArrayList;
import java.util.List;

public class MatchTopFootballLeagueFragment extends BaseFragment {
    /**
     * League tabs from ScoreTabUtil; a tab's position in tabLayout indexes this list. The list is
     * reloaded in onResume when the tabs change.
     */
    private List<ScoreLeagueTabBean> tabBeans;
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;

    /**
     * Last selected tab position, used in onResume to index tabBeans. It is reset to 0 whenever
     * tabBeans is reloaded, so it stays within the new list.
     */
    private int currentTabIndex;

    /**
     * After initData this always holds exactly two pages in a fixed order, which the position 0
     * and position 1 lookups below rely on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonFragmentStateAdapter pagerAdapter;
    String separator = "-";

    private void showGuide() {
        // Goes on only when the flag is stored as false, since a missing key reads as true. The
        // flag is then written true, so later resumes skip the guide.
        if (AndroidSpUtils.getBoolean("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB", true)) return;
        AndroidSpUtils.putBoolean("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB", true);

        // The first guide highlights the whole tab bar. The listener's onRemoved callback then chains a
        // second guide on the first page's tab view, unless that view is null.
        NewbieGuide.with(getActivity()).setLabel("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB").alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller controller) {
                        if (getFirstTabView() == null) {
                            return;
                        }
                        NewbieGuide.with(getActivity()).setLabel("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB").alwaysShow(true).addGuidePage(
                                GuidePage.newInstance().addHighLight(getFirstTabView(), new RelativeGuide(R.layout.ekr, Gravity.BOTTOM, 30))).show();
                    }

                    @Override
                    public void onShowed(Controller controller) {

                    }
                })
                .addGuidePage(GuidePage.newInstance().addHighLight(tabLayout, new RelativeGuide(R.layout.ekn, Gravity.BOTTOM, 30)))
                .show();
    }

    private View getFirstTabView() {
        // Returns the inner tab layout of page 0 when that page is a BaseIndexFragment. An empty
        // list or any other page type gives null, which skips the second guide.
        Fragment firstFragment = ListUtil.getOrNull(fragments, 0);
        if (firstFragment instanceof BaseIndexFragment) {
            return ((BaseIndexFragment) firstFragment).getTabLayout();
        }
        return null;
    }

    private List<ScoreLeagueTabBean> getLeagueTabs() {
        return ScoreTabUtil.INSTANCE.getFootballTabs();
    }

    public static MatchTopFootballLeagueFragment newInstance() {
        return new MatchTopFootballLeagueFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.erc;
    }


    @Override
    protected void initData() {
        // The change flag is cleared before the tabs are loaded below, so onResume only reacts to
        // changes made after this setup.
        ScoreTabUtil.INSTANCE.setFootballTabChanged(false);
        fragments.add(FootballIndexFragment.newInstance());
        fragments.add(FootBallIndexNoHotFragment.newInstance3());
        // Child fragments use getChildFragmentManager(), so the two pages are tied to this
        // fragment's lifecycle.
        pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Page 0 is selected before the tab listener exists, so this first selection triggers no
        // refresh or events.
        selectFirstPage();
        initTabs();
    }

    private void initTabs() {
        tabBeans = getLeagueTabs();
        // With no league tabs the bar is hidden. getTrackingLabel then leaves out the league
        // title, and isNoHotTabShown returns false.
        if (ListUtil.isEmpty(tabBeans)) {
            tabLayout.setVisibility(View.GONE);
            tabLayout.getDrawingCache();
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setTitles(ScoreTabUtil.INSTANCE.getTabTitles(tabBeans));
        }
        {
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The tag index is updated with false here, while onResume updates it with
                    // true for the current tab.
                    TagIndexManager.getInstance().updateTagIndex(2, tabBeans.get(position).getTag(),
                            false);
                    ScoreLeagueTabBean selectedTab = tabBeans.get(position);
                    currentTabIndex = position;
                    ScoreTabUtil.INSTANCE.getFootballSelectedTab().setValue(selectedTab);

                    Fragment currentFragment = null;
                    // Position 0 shows the index page. Any other position shows the no-hot page
                    // after posting false on "key_hide_filter_button". In both cases the page's
                    // filter button visibility is updated and its current inner fragment is read.
                    if (position == 0) {
                        selectFirstPage();
                        Fragment f = ListUtil.getOrNull(fragments, 0);
                        if (f instanceof BaseIndexFragment) {
                            BaseIndexFragment indexFragment = (BaseIndexFragment) f;
                            indexFragment.updateFilterButtonVisibility();
                            currentFragment = indexFragment.getCurrentFragment();
                        }
                    } else {
                        LiveEventBus.get("key_hide_filter_button").post(false);
                        selectSecondPage();
                        Fragment f = ListUtil.getOrNull(fragments, 1);
                        if (f instanceof BaseIndexFragment) {
                            BaseIndexFragment indexFragment = (BaseIndexFragment) f;
                            indexFragment.updateFilterButtonVisibility();
                            // The cast holds because initData puts a FootBallIndexNoHotFragment at
                            // position 1.
                            currentFragment = ((FootBallIndexNoHotFragment) f).getCurrentFragment();
                        }
                    }
                    // Only a BaseScoreListFragment inner page is refreshed, and the tab change
                    // event is posted just before its TAB_LOADING refresh.
                    if (currentFragment instanceof BaseScoreListFragment) {
                        LiveEventBus.get("KEY_CHANGE_TAB_EVENT").post(true);
                        ((BaseScoreListFragment) currentFragment).refreshData(RefreshType.TAB_LOADING);
                    }
                    // Posted on every tab selection, whether or not a list was refreshed.
                    LiveEventBus.get("KEY_SCORE_FOOT_BASKET_TOAST").post(true);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    private void selectSecondPage() {
        viewPager.setCurrentItem(1);
    }

    private void selectFirstPage() {
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initView() {
        tabLayout = getView().findViewById(R.id.t1g);
        viewPager = getView().findViewById(R.id.t14);

    }

    @Override
    protected void bindEvent() {

    }

    // 跟踪 主tab + 二级tab + 三级tab
    public String getTrackingLabel() {
        // A null tab bar returns "" before any label is used. With the bar visible the result is
        // 足球, the league title and the sub-tab title joined by "-", for example 足球-X-热门. The
        // sub-tab title is added only when page 0 is current, so page 1 gives 足球-X.
        List<String> labels = new ArrayList<>();
        labels.add("足球");
        if (tabLayout == null) return "";

        if (tabLayout.getVisibility() == View.VISIBLE) {
            int currentTab = tabLayout.getCurrentTab();
            labels.add(tabLayout.getTitleView(currentTab).getText().toString());
            int currentItem = viewPager.getCurrentItem();
            Fragment currentFragment = fragments.get(currentItem);
            if (currentFragment instanceof FootballIndexFragment) {
                FootballIndexFragment indexFragment = (FootballIndexFragment) currentFragment;
                labels.add(indexFragment.getCurrentTitle());
            }
            return StringUtils.join(separator, labels);
        } else {
            int currentItem = viewPager.getCurrentItem();
            Fragment currentFragment = fragments.get(currentItem);
            if (currentFragment instanceof FootballIndexFragment) {
                FootballIndexFragment indexFragment = (FootballIndexFragment) currentFragment;
                labels.add(indexFragment.getCurrentTitle());
            }
            return StringUtils.join(separator, labels);
        }
    }

    public boolean isNoHotTabShown() {
        // A hidden tab bar always yields false, even though the pager still has a current page.
        if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            return fragments.get(viewPager.getCurrentItem()) instanceof FootBallIndexNoHotFragment;
        }
        return false;
    }

    @Override
    public void onPause() {
        // The scheduled HOME_TAG report is cancelled before the parent's onPause, pairing with
        // scheduleDelayedSend at the end of onResume.
        BehaviorReportManger.getInstance().cancelScheduled(BaseBehavior.BehaviorType.HOME_TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        showGuide();
        VibratorManager.INSTANCE.bindVibrate(tabLayout);

        ScoreTabUtil tabUtil = ScoreTabUtil.INSTANCE;
        // Runs only after initData has built the pager adapter. The flag is cleared first, so each
        // change is handled once.
        if (tabUtil.isFootballTabChanged()) {
            tabUtil.setFootballTabChanged(false);
            if (pagerAdapter != null) {
                tabBeans = getLeagueTabs();
                if (ListUtil.isEmpty(tabBeans)) {
                    tabLayout.setVisibility(View.GONE);
                    tabLayout.getDrawingCache();
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.setTitles(tabUtil.getTabTitles(tabBeans));
                }
                // Tab bar, pager and currentTabIndex all return to 0, because the old position may
                // not exist in the reloaded list.
                tabLayout.setCurrentTab(0);
                viewPager.setCurrentItem(0);
                currentTabIndex = 0;
            }
        }

        // The tag index is updated only when tabs exist, because an empty list has no entry at
        // currentTabIndex.
        if (!ListUtil.isEmpty(tabBeans)) {
            TagIndexManager.getInstance().updateTagIndex(2,
                    tabBeans.get(currentTabIndex).getTag(), true);
        }
        BehaviorReportManger.getInstance().scheduleDelayedSend(BaseBehavior.BehaviorType.HOME_TAG);
    }
}
