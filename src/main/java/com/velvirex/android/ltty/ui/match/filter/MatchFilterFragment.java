/*
 * Top-level match filter page: for football and basketball it loads tab configs, drops tabs whose
 * feature flags are off, and builds one MatchFilterSubFragment per tab in a ViewPager under a
 * sliding tab bar. Other sports get only the "全部" tab. Select-all, invert, reset and apply are
 * passed on to currentFragment, the sub-page currently shown. On each page change, currentFragment
 * and the view model's selected filter id are updated, and a reset is broadcast on
 * "KEY_MATCH_FILTER_RESET". subFragments, the pager's fragment list and the tab titles are filled
 * in the same order, so a page position indexes all three.
 */
package com.velvirex.android.ltty.ui.match.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.config.match.MatchBasketballConfig;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.common.event.MatchFilterEvent;
import com.velvirex.android.ltty.data.FilterConfig;
import com.velvirex.android.ltty.ui.match.filter.vm.MatchFilterVM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 筛选页面
 *
 */
public class MatchFilterFragment extends BaseMatchFilterFragment {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private PlaceholderView placeholderView;
    private BaseFragmentStateAdapter pagerAdapter;
    private MatchFilterVM viewModel;
    private ArrayList<MatchFilterSubFragment> subFragments = new ArrayList<>();
    /**
     * Filter id of the tab to open first. initView overwrites it from the arguments, and forces it
     * to 9 for football.
     */
    private int filterId = 9;
    /**
     * 当前选中的子页面
     */
    public MatchFilterSubFragment currentFragment = null;
    private FrameLayout filterContainer;

    public static MatchFilterFragment newInstance(int filterType, int filterId, int status, String date) {

        MatchFilterFragment fragment = new MatchFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("filterId", filterId);
        bundle.putInt("filterType", filterType);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.en5;
    }

    /**
     * 全选
     */
    @Override
    public void selectAll() {
        if (currentFragment != null) {
            currentFragment.selectAll();
        }
    }

    /**
     * 重置筛选
     */
    @Override
    public void resetFilter() {
        // Posts this page's own event (zero counts and the selected filter id) before handing the
        // reset to the visible sub-page.
        postFilterEvent();
        if (currentFragment != null) {
            currentFragment.resetFilter();
        }
    }

    /**
     * 获取筛选类型
     */
    @Override
    public int getFilterType() {
        // Returns the filter id of the selected tab, not the sport type held in the view model.
        return viewModel.getSelectedFilterId();
    }

    /**
     * 反选
     */
    @Override
    public void invertSelection() {
        if (currentFragment != null) {
            currentFragment.invertSelection();
        }
    }

    /**
     * 应用筛选
     */
    @Override
    public void applyFilter() {
        if (currentFragment != null) {
            currentFragment.applyFilter();
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int viewPosition, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check skips positions with no matching sub-page. The selected id is
                // taken from the sub-page's own view model, and the sub-page is then asked to
                // refresh its result.
                if (position < subFragments.size()) {
                    currentFragment = subFragments.get(position);
                    /*记录当前的选中联赛id*/
                    viewModel.setSelectedFilterId(currentFragment.viewModel.getFilterId());
                    currentFragment.refreshFilterResult();
                }
                // Posted on every page change, even when the position check fails. Listeners such
                // as the country page clear their selection in response.
                LiveEventBus.get("KEY_MATCH_FILTER_RESET", Boolean.class).post(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void postFilterEvent() {
        // Counts are always 0 here. Only the selected filter id and the hashCode sender id carry
        // information.
        LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(
                new MatchFilterEvent(0, 0, 0, viewModel.getSelectedFilterId(), hashCode()));
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(MatchFilterVM.class);
    }

    /**
     * 初始化的时候
     */
    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewModel.setDate(bundle.getString("date", TimeUtils.getCurrentDate()));
            // The sport type defaults to 1. For type 1, filterId becomes 9 whatever the arguments
            // held, so football always starts on the tab whose id maps to 9.
            viewModel.setFilterType(bundle.getInt("filterType", 1));
            viewModel.setStatus(bundle.getInt("status", 0));
            filterId = bundle.getInt("filterId", 0);
            if (1 == viewModel.getFilterType()) {
                filterId = 9;
            }
        }
        tabLayout = findView(R.id.tr);
        filterContainer = findView(R.id.tzx);
        viewPager = findView(R.id.ry);
        placeholderView = findView(R.id.r5);
        if (filterContainer != null) {
            /* 网球和棒球不显示 */
            if (5 == viewModel.getFilterType() || 3 == viewModel.getFilterType()) {
                filterContainer.setVisibility(View.GONE);
            } else {
                filterContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        // Only football and basketball fetch tab configs, keyed by this fragment's hashCode. Other
        // sports hide the tab bar and go straight to showFilterTabs with an empty list, which
        // gives the single "全部" tab.
        if (MatchFilterConstants.isFootballOrBasketball(viewModel.getFilterType())) {
            viewModel.loadFilterConfigs(hashCode());
        } else {
            tabLayout.setVisibility(View.GONE);
            showFilterTabs(new ArrayList<>());
        }
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        viewModel.filterConfigs.observe(this, new LiveDataObserver<List<FilterConfig>>() {
            @Override
            public void onError(int code, String message) {
                showErrorPage();
                // The Integer tag, when present, is the sender id for the zeroed event; otherwise
                // 0 is used.
                int tagId = 0;
                if (getTag() != null && getTag() instanceof Integer) {
                    tagId = (int) getTag();
                }
                LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(new MatchFilterEvent(0, 0, 0, 0, tagId));
            }

            @Override
            public void onSuccess(List<FilterConfig> filterConfigs) {
                // A null or empty config list shows the empty page and posts a zeroed event
                // instead of building tabs.
                boolean isError = filterConfigs == null || filterConfigs.isEmpty();
                int tagId = 0;
                if (getTag() != null && getTag() instanceof Integer) {
                    tagId = (int) getTag();
                }
                if (!isError) {
                    showFilterTabs(filterConfigs);
                } else {
                    showEmptyPage();
                    LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(new MatchFilterEvent(0, 0, 0, 0, tagId));
                }
            }
        });
    }

    public void showFilterTabs(List<FilterConfig> filters) {
        hidePageLoading();
        // Removal goes through the iterator so the list can shrink while it is walked. Null or
        // nameless entries are skipped but stay in the list. Any exception is printed and ends the
        // filtering early, so the tabs before it are already filtered and the rest are kept.
        if (filters != null && !filters.isEmpty()) {
            try {
                Iterator<FilterConfig> iterator = filters.iterator();
                while (iterator.hasNext()) {
                    FilterConfig filterConfig = iterator.next();
                    if (filterConfig == null || TextUtils.isEmpty(filterConfig.name)) {
                        continue;
                    }
                    final String name = filterConfig.name;
                    /*足球 1  篮球 2*/
                    if (1 == viewModel.getFilterType()) {
                        if (StringChartConstant.LOTTERY_TAB_NAME.equals(name)) {
                            if (!MatchFootballConfig.isLotteryTabEnabled()) {
                                iterator.remove();
                            }
                        } else if ("北单".equals(name)) {
                            if (!MatchFootballConfig.isBeidanTabEnabled()) {
                                iterator.remove();
                            }
                        } else if (StringChartConstant.HIDDEN_FOOTBALL_TAB_NAME.equals(name)) {
                            iterator.remove();
                        }
                    } else if (2 == viewModel.getFilterType()) {
                        if (StringChartConstant.LOTTERY_TAB_NAME.equals(name)) {
                            if (!MatchBasketballConfig.isLotteryTabEnabled()) {
                                iterator.remove();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 添加一个默认值
        filters.add(0, new FilterConfig(0, "全部", 99, 1));

        ArrayList<String> tabTitles = new ArrayList<>(filters.size());
        int initPage = 0, count = 0;
        ArrayList<Fragment> fragments = new ArrayList<>(filters.size());
        for (FilterConfig config : filters) {
            tabTitles.add(config.name);
            // Id 401 is rewritten to 9 before it reaches the sub-page and before it is compared
            // with filterId, so a filterId of 9 selects that tab.
            if (config.id == 401) {
                config.id = 9;
            }
            // "全部" and football's "热门" tabs get sport-prefixed bus keys, since other sports use
            // the same names. Any other tab uses its own name as the key.
            String rxBusKey = null;
            int matchType = viewModel.getFilterType();
            if (1 == matchType && "全部".equals(config.name)) {
                rxBusKey = "足球-全部";
            } else if (1 == matchType && "热门".equals(config.name)) {
                rxBusKey = "足球-热门";
            } else if (2 == matchType && "全部".equals(config.name)) {
                rxBusKey = "篮球-全部";
            } else if (5 == matchType && "全部".equals(config.name)) {
                rxBusKey = "网球-全部";
            } else if (3 == matchType && "全部".equals(config.name)) {
                rxBusKey = "棒球-全部";
            } else {
                rxBusKey = config.name;
            }
            MatchFilterSubFragment subFragment = MatchFilterSubFragment.
                    newInstance(matchType, config.id, viewModel.getStatus(), viewModel.getDate(), rxBusKey, (config.id == 0));

            fragments.add(subFragment);
            subFragments.add(subFragment);
            // If several tabs match, the last one wins. For example, with filterId 9 and tabs
            // [全部(0), 热门(9)], initPage becomes 1.
            if (filterId == config.id) {
                initPage = count;
            }
            count++;
        }
        // initPage 0 means either no tab matched or the all tab matched. In both cases the
        // selected id falls back to the sport's default from MatchFilterConstants.
        if (initPage > 0) {
            // 指定的位置，记录
            viewModel.setSelectedFilterId(filterId);
        } else {
            // 默认值
            viewModel.setSelectedFilterId(MatchFilterConstants.getMatchTypeId(viewModel.getFilterType()));
        }
        // Set here directly instead of waiting for onPageSelected, so the bulk actions work on the
        // starting page even if the listener does not fire for it.
        currentFragment = subFragments.get(initPage);

        pagerAdapter = new BaseFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so the pager keeps every sub-page alive. This keeps the
        // entries in subFragments matched to live pages.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, tabTitles);

        // 选中指定页
        tabLayout.setCurrentTab(initPage);
        // Runs after the tab bar is bound, so the tab highlight and the pager both land on
        // initPage.
        viewPager.setCurrentItem(initPage, true);
    }
}
