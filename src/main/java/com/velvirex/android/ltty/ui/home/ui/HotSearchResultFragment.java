/*
 * Runs a match search and shows the results in four tabs (all, in progress, not started,
 * finished), each page being a HotSearchResultSortFragment. A sticky "KEY_MATCH_SEARCH_EVENT" bus
 * event calls searchKeyword, which asks MatchHotVM to search. The hotScores observer then copies
 * the result into allMatches, splits it by status and pushes one list to each page. applyResults
 * uses pageFragments by index, so it relies on initView having added the four pages in the same
 * order as tabTitles before any result arrives.
 */
package com.velvirex.android.ltty.ui.home.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.api.data.HotSearch;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.HotMatchScoreBean;

import java.util.ArrayList;
import java.util.List;

public class HotSearchResultFragment extends BaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private MatchHotVM viewModel;


    /**
     * allMatches holds the latest successful result; the other three lists are subsets of it that
     * splitByStatus rebuilds.
     */
    private List<HotMatchScoreBean> allMatches = new ArrayList<>();
    private List<HotMatchScoreBean> liveMatches = new ArrayList<>();
    private List<HotMatchScoreBean> upcomingMatches = new ArrayList<>();
    private List<HotMatchScoreBean> finishedMatches = new ArrayList<>();

    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> pageFragments = new ArrayList<>();


    private HomePlaceholderView placeholderView;


    /**
     * 按比赛状态拆分：进行中 / 未开始 / 已结束
     */
    private void splitByStatus() {
        // The lists are cleared first so a new search does not add to the last one. Items with a
        // null match are skipped, and a status outside 1–3 appears only under "all". Example:
        // statuses [2, 1, 5] put the first item in liveMatches and the second in upcomingMatches,
        // while the third stays only in allMatches.
        upcomingMatches.clear();
        finishedMatches.clear();
        liveMatches.clear();
        for (int i = 0; i < allMatches.size(); i++) {
            HotMatchScoreBean item = allMatches.get(i);
            if (item == null || item.getMatch() == null) {
                continue;
            }
            switch (item.getMatch().status) {
                case 1:
                    upcomingMatches.add(item);
                    break;
                case 2:
                    liveMatches.add(item);
                    break;
                case 3:
                    finishedMatches.add(item);
                    break;
                default:
                    break;
            }
        }
    }

    private void searchKeyword(HotSearch keyword) {
        // A null keyword or an empty name is ignored before the loading indicator is shown, so no
        // search starts and no spinner is left running.
        if (keyword == null || TextUtils.isEmpty(keyword.getName())) {
            return;
        }
        showPageLoading();
        viewModel.searchMatches(keyword.getName());
    }


    public static HotSearchResultFragment newInstance() {
        return new HotSearchResultFragment();
    }

    private void applyResults(boolean clearExisting, String message) {
        // Every result, error or empty outcome switches back to the first tab.
        tabLayout.setCurrentTab(0);
        // When clearExisting is true, all four lists are emptied, so every page receives an empty
        // list and shows the given message. The indices match tabTitles: 0 all, 1 live, 2
        // upcoming, 3 finished.
        if (clearExisting) {
            allMatches.clear();
            upcomingMatches.clear();
            finishedMatches.clear();
            liveMatches.clear();
        }
        ((HotSearchResultSortFragment) pageFragments.get(0)).updateMatches(allMatches, message);
        ((HotSearchResultSortFragment) pageFragments.get(1)).updateMatches(liveMatches, message);
        ((HotSearchResultSortFragment) pageFragments.get(2)).updateMatches(upcomingMatches, message);
        ((HotSearchResultSortFragment) pageFragments.get(3)).updateMatches(finishedMatches, message);
    }

    @Override
    public HomePlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        viewModel.hotScores.observe(this, new LiveDataObserver<List<HotMatchScoreBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                hidePageLoading();
                // On error, every page is cleared and shows the error text. This fragment's own
                // placeholder shows the same text, or the default "nothing found" text when the
                // message is empty.
                applyResults(true, errorMsg);
                showPageEmpty(TextUtils.isEmpty(errorMsg) ? "未搜索到相关内容" : errorMsg);
            }

            @Override
            public void onSuccess(List<HotMatchScoreBean> data) {
                hidePageLoading();
                // A null or empty result is handled like an error with no message.
                if (data == null || data.size() == 0) {
                    // 无结果时清空各分类，提示"未搜索到相关内容"
                    applyResults(true, "");
                    showPageEmpty("未搜索到相关内容");
                    return;
                }
                hidePage();
                // The result replaces the earlier one; it is not merged with it.
                allMatches.clear();
                allMatches.addAll(data);
                splitByStatus();
                applyResults(false, "");
            }
        });
        // observeSticky also delivers the last search event posted before this fragment
        // subscribed, so a search started before this screen opens still runs here.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observeSticky(this, data -> searchKeyword(data));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eoe;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchHotVM.class);
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.rpv);
        viewPager = (ViewPager) findView(R.id.tn5);
        placeholderView = (HomePlaceholderView) findView(R.id.r5);
        tabTitles.add("全部");
        tabTitles.add("进行中");
        tabTitles.add("未开始");
        tabTitles.add("已结束");
        pageFragments.add(HotSearchResultSortFragment.newInstance());
        pageFragments.add(HotSearchResultSortFragment.newInstance());
        pageFragments.add(HotSearchResultSortFragment.newInstance());
        pageFragments.add(HotSearchResultSortFragment.newInstance());

        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), pageFragments);
        // A limit of 4 covers the three other pages, so all four page fragments stay created and
        // updateMatches reaches each of them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lists are emptied and set to null. The hotScores and bus observers are tied to this
        // fragment's lifecycle, so they stop delivering once it is destroyed.
        allMatches.clear();
        upcomingMatches.clear();
        finishedMatches.clear();
        liveMatches.clear();
        allMatches = null;
        upcomingMatches = null;
        finishedMatches = null;
        liveMatches = null;
    }
}
