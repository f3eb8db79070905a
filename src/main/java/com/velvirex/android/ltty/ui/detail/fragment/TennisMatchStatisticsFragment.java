/*
 * Shows per-set and whole-match tennis statistics for one match as a two-column table, switched by
 * tabs. The match item comes in through newInstance before the view exists. initView fills in up
 * to two player names and blurred logos per side. initData either shows an empty page for a match
 * whose status code is 0 or asks the view model for statistics. Results come back through the
 * observed LiveData into handleResult, which rebuilds the tab titles and the statisticsList shared
 * with the tab listener; each tab pick then calls loadPeriodStats to turn one list entry into
 * table rows.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.entity.TennisMatchStatisticsBean;
import com.velvirex.android.baselib.api.entity.TennisMatchStatisticsUD;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.adapter.TennisMatchStatisticsAdapter;
import com.velvirex.android.ltty.ui.detail.vm.TennisMatchStatisticsVM;
import com.velvirex.android.ltty.util.NumberUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TennisMatchStatisticsFragment extends BaseRefreshFragment {
    private TennisMatchStatisticsVM viewModel;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;
    private SlidingTabLayout tabLayout;

    /**
     * Tab titles in display order; handleResult rebuilds it and the tab listener reads it to tell
     * the whole-match tab from the set tabs.
     */
    private List<String> tabTitles = new ArrayList<>();
    TennisMatchStatisticsAdapter adapter;

    /**
     * Latest list from the view model, null until the first result arrives. Entry 0 is read as the
     * whole-match totals and entries 1 onward as the sets in order, so it holds one more entry
     * than there are set tabs.
     */
    private List<TennisMatchStatisticsBean> statisticsList;

    /**
     * Stores the match on the new fragment; initView, initData and requestStatistics all read
     * matchItem, so a fragment built any other way needs setMatchItem before it is shown.
     */
    public static TennisMatchStatisticsFragment newInstance(MatchItemBean item) {
        TennisMatchStatisticsFragment fragment = new TennisMatchStatisticsFragment();
        fragment.setMatchItem(item);
        return fragment;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Pull-to-refresh on the layout from getRefreshLayout re-requests the same match, and the
     * result goes through handleResult again.
     */
    @Override
    protected void refreshData() {
        requestStatistics();
    }

    /**
     * Turns one view-model result into tabs and a first table. For a list of 3 entries the loop
     * adds 第一盘 and 第二盘, then 总盘 is appended, giving three tabs, and the table opens on entry 1,
     * the first set. A single-entry list gets only the 总盘 tab and shows entry 0.
     */
    private void handleResult(LiveDataResult result) {
        this.statisticsList = (List<TennisMatchStatisticsBean>) result.getData();
        int size = this.statisticsList.size();
        if (size == 0) {
            // 当前没有统计数据
            showPageEmpty("暂无数据");
        } else {
            hidePage();
            tabTitles.clear();
            // Uses size - 1 because entry 0 holds the totals, not a set.
            for (int i = 0; i < size - 1; i++) {
                tabTitles.add("第" + NumberUtils.toChineseNumber(i + 1) + "盘");
            }
            tabTitles.add("总盘");
            tabLayout.setTitles(tabTitles);
            // More than one entry means at least one set exists, so the first set is shown;
            // otherwise only the totals are shown.
            if (statisticsList.size() > 1) {
                loadPeriodStats(statisticsList, 1);
            } else {
                loadPeriodStats(statisticsList, 0);
            }
        }

    }

    private void requestStatistics() {
        viewModel.loadStatistics(matchItem.getMatchId());
    }

    /**
     * Builds the rows for one list entry, each with a label, the host and guest values, and two
     * trailing strings that are "%" only on the rate rows. If tabIndex is past the end of the
     * list, no rows are built and the adapter gets an empty list, which clears the table.
     */
    void loadPeriodStats(List<TennisMatchStatisticsBean> matchStatisticsBeanList, int tabIndex) {
        List<TennisMatchStatisticsUD> list = new LinkedList<>();
        if (matchStatisticsBeanList.size() > tabIndex) {
            TennisMatchStatisticsBean bean = matchStatisticsBeanList.get(tabIndex);
            list.add(new TennisMatchStatisticsUD("ACE- 直接得分", bean.getHostservedirectscore(), bean.getGuestservedirectscore(), "", ""));
            list.add(new TennisMatchStatisticsUD("双发失误", bean.getHostdoublehairmistake(), bean.getGuestdoublehairmistake(), "", ""));

            list.add(new TennisMatchStatisticsUD("总得分", bean.getHosttotalscore(), bean.getGuesttotalscore(), "", ""));
            list.add(new TennisMatchStatisticsUD("一发总球", bean.getHostfirstcountserve(), bean.getGuestfirstcountserve(), "", ""));
            list.add(new TennisMatchStatisticsUD("一发成功", bean.getHostfirstcountservesuccess(), bean.getGuestfirstcountservesuccess(), "", ""));
            list.add(new TennisMatchStatisticsUD("一发成功率", bean.getHostfirstcountserverate(), bean.getGuestfirstcountserverate(), "%", "%"));

            list.add(new TennisMatchStatisticsUD("二发总数", bean.getHosttwocountserve(), bean.getGuesttwocountserve(), "", ""));
            list.add(new TennisMatchStatisticsUD("二发成功", bean.getHosttwoservesuccess(), bean.getGuesttwoservesuccess(), "", ""));
            list.add(new TennisMatchStatisticsUD("二发成功率", bean.getHosttwocountserverate(), bean.getGuesttwocountserverate(), "%", "%"));

            list.add(new TennisMatchStatisticsUD("破发总数", bean.getHostbreakcount(), bean.getGuestbreakcount(), "", ""));
            list.add(new TennisMatchStatisticsUD("破发成功", bean.getHostbreakscore(), bean.getGuestbreakscore(), "", ""));
            list.add(new TennisMatchStatisticsUD("破发成功率", bean.getHostbreaksuccessrate(), bean.getGuestbreaksuccessrate(), "%", "%"));

            list.add(new TennisMatchStatisticsUD("一发得分", bean.getHostfirstserve(), bean.getGuestfirstserve(), "", ""));
            list.add(new TennisMatchStatisticsUD("一发得分率", bean.getHostfirstserverate(), bean.getGuestfirstserverate(), "%", "%"));
            list.add(new TennisMatchStatisticsUD("二发得分", bean.getHosttwoserve(), bean.getGuesttwoserve(), "", ""));
            list.add(new TennisMatchStatisticsUD("二发得分率", bean.getHosttwoserverate(), bean.getGuesttwoserverate(), "%", "%"));
        }
        // Replaces whatever the table showed before.
        adapter.setNewData(list);
    }


    /**
     * Set before the view is built; every later step that loads data or fills in player names
     * reads it.
     */
    private MatchItemBean matchItem;

    public void setMatchItem(MatchItemBean item) {
        matchItem = item;
    }

    @Override
    protected void bindEvent() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int i) {
                // Maps a tab to a list entry: set tab i shows entry i + 1. With tabs 第一盘, 第二盘, 总盘,
                // tab 0 shows entry 1 and tab 1 shows entry 2, while tab 2 falls through to the
                // totals check below and shows entry 0. Set tabs do nothing while statisticsList
                // is still null.
                if (statisticsList != null) {
                    if (i < statisticsList.size()) {
                        if (!tabTitles.get(i).equals("总盘")) {
                            loadPeriodStats(statisticsList, i + 1);
                        }
                    }
                }
                if (tabTitles.get(i).equals("总盘")) {
                    loadPeriodStats(statisticsList, 0);
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        // Each new result from the view model replaces both the tabs and the table.
        viewModel.statisticsList.observe(this, listLiveDataResult -> {
            handleResult(listLiveDataResult);
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.enj;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // A status code of 0 skips the request and shows a fixed empty message instead; any other
        // code loads the statistics.
        if (matchItem.getMatchStatusCode() == 0) {
            showPageEmpty(AppUtils.getString(R.string.zg));
        } else {
            requestStatistics();
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        // bindEvent observes viewModel.statisticsList, so this must have run before bindEvent.
        viewModel = new TennisMatchStatisticsVM(getActivity().getApplication(), this, getActivity().getSupportFragmentManager());
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findView(R.id.evq);
        recyclerView = (RecyclerView) findView(R.id.t1r);
        tabLayout = (SlidingTabLayout) findView(R.id.t1c);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TennisMatchStatisticsAdapter();
        recyclerView.setAdapter(adapter);
        // The first player slot on each side is filled only when a name is present and is left as
        // laid out otherwise. The second slot is hidden entirely when its name is empty.
        if (!TextUtils.isEmpty(matchItem.getHostTeamName())) {
            ImgLoadUtil.loadBlurredBackground(getContext(), matchItem.getHostTeamLogo(), (ImageView) findView(R.id.trk));
            TextView hostNameText = (TextView) findView(R.id.vv);
            hostNameText.setText(matchItem.getHostTeamName());
        }
        if (!TextUtils.isEmpty(matchItem.getHostTeamName2())) {
            ImgLoadUtil.loadBlurredBackground(getContext(), matchItem.getHostTeamLogo2(), (ImageView) findView(R.id.trp));
            TextView hostName2Text = (TextView) findView(R.id.ib);
            hostName2Text.setText(matchItem.getHostTeamName2());
        } else {
            // Goes two parents up from the second host logo to hide that player's whole row, logo
            // and name together.
            LinearLayout hostSlot2 = (LinearLayout) findView(R.id.trp).getParent().getParent();
            hostSlot2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(matchItem.getGuestTeamName())) {
            ImgLoadUtil.loadBlurredBackground(getContext(), matchItem.getGuestTeamLogo(), (ImageView) findView(R.id.trw));
            TextView guestNameText = (TextView) findView(R.id.fr);
            guestNameText.setText(matchItem.getGuestTeamName());
        }
        if (!TextUtils.isEmpty(matchItem.getGuestTeamName2())) {
            ImgLoadUtil.loadBlurredBackground(getContext(), matchItem.getGuestTeamLogo2(), (ImageView) findView(R.id.trl));
            TextView guestName2Text = (TextView) findView(R.id.trg);
            guestName2Text.setText(matchItem.getGuestTeamName2());
        } else {
            // Same two-level climb, starting from the second guest name view.
            LinearLayout guestSlot2 = (LinearLayout) findView(R.id.trg).getParent().getParent();
            guestSlot2.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
