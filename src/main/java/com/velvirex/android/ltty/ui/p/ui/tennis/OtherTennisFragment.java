/*
 * Fragment for a tennis score tab whose list is either upcoming or finished matches, picked by
 * getLeagueId3() (2 or 3), with a header strip of dates above it. Picking a date clears filters,
 * records the date and reloads. Each schedule response is turned into list items on a background
 * scheduler and handed back on the main thread. The date index saved under key 4 in
 * TagIndexManager links the click handler to replaceListData, which scrolls the header back to
 * that date once the list is refreshed.
 */
package com.velvirex.android.ltty.ui.p.ui.tennis;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.utils.Utils;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.widget.FilterHeaderView;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.match.manager.ScoreDataManager;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.ui.p.vm.ScoreListUtil;
import com.velvirex.android.utils.TagIndexManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OtherTennisFragment extends BaseTennisFragment {


    /**
     * Built lazily by createFilterHeader, so each caller gets this same view.
     */
    private FilterHeaderView filterHeader;

    /**
     * The day in view, formatted by TimeUtils.formatDate; getTimeString returns it and every
     * reload is keyed to it.
     */
    private String selectedDate;
    private int selectedIndex = 0;
    /**
     * Set once the user picks a date; after that, upcoming-match requests no longer send the whole
     * header range as the query window.
     */
    private boolean dateChanged = false;
    private List<FilterHeaderView.MatchDateBean> dateList;
    /**
     * Holds the pending schedule conversions so onDestroyView can drop them before the view is
     * gone.
     */
    private final CompositeDisposable loadDisposables = new CompositeDisposable();

    @Override
    protected void initView() {
        super.initView();
        selectedDate = TimeUtils.getCurrentDate();
        if (createFilterHeader() != null) {
            createFilterHeader().setVisibility(View.VISIBLE);
            // Upcoming matches start on the first header date, finished matches on the last; with
            // a count of 7, for example, the finished tab starts at index 6.
            if (getLeagueId3() == 2) {
                selectedIndex = 0;
            } else if (getLeagueId3() == 3) {
                selectedIndex = ScoreListUtil.dateCount - 1;
            }
            dateList = ScoreListUtil.buildDateList(getLeagueId3(), ScoreListUtil.dateCount);
            createFilterHeader().setDates(dateList, getTimeString());
        }
    }

    @Override
    @CallSuper
    protected void bindEvent() {
        super.bindEvent();
        if (createFilterHeader() != null) {
            if (getRefreshLayout() != null) {
                getRefreshLayout().setPadding(0, 0, 0, 0);
            }
            // Each tap resets the filters, stores the day with MatchHomeDataManager, empties the
            // list and loads again, then saves the tapped position so replaceListData can restore
            // it.
            createFilterHeader().setOnDateItemClickListener((dateBean, position) -> {
                selectedIndex = position;
                String dateStr = TimeUtils.formatDate(dateBean.getTime());
                dateChanged = true;
                // The filter config is rebuilt only when a different day is picked and a config
                // already exists, so a tap on the current day keeps it.
                if (!selectedDate.equals(dateStr)) {
                    if (filterConfig != null) {
                        filterConfig = new MatchFilterConfig(true, "", dateStr, 0, "网球-全部", new ArrayList<String>());
                        filterConfig.setName("网球-全部");
                    }
                }
                selectedDate = dateStr;
                MatchFilterConstants.clearFilter(getSportType(), getFilterType());
                setSortMode(1);
                MatchHomeDataManager.getInstance().setCurrMatchDate(selectedDate);
                if (getLeagueId3() != 2) {
                    getLeagueId3();
                }
                getAdapter().getData().clear();
                getAdapter().notifyDataSetChanged();
                showPageLoading();
                loadData(RefreshType.LOADING);
                TagIndexManager.getInstance().saveIndex(4, selectedIndex + "", false);
            });
            createFilterHeader().setSelectDateListener(v -> {
                boolean isComingMatch = getLeagueId3() == 2;
                if (getLeagueId3() == 3) {
                    //结束赛事
                    isComingMatch = false;
                }
                // The picker gets isComingMatch true only for the upcoming tab; changeDate runs
                // only if the chosen day differs, but onDateSelected is called either way with
                // both the old and new date.
                ScoreListUtil.showDatePicker(getActivity(), isComingMatch, new Utils.Callback<String>() {
                    @Override
                    public void onCall(String date) {
                        String oldDate = getTimeString();
                        if (!oldDate.equals(date)) {
                            dateChanged = true;
                            changeDate(date);
                        }
                        ScoreListUtil.onDateSelected(getLeagueId3(), OtherTennisFragment.this, date, oldDate);
                    }
                });
            });
        }
    }

    @Override
    public int getFilterType() {
        // Yields 3 only for the finished tab (3) and 1 for anything else, e.g. 2 gives 1 and 5
        // gives 1.
        return getLeagueId3() == 2 || getLeagueId3() != 3 ? 1 : 3;
    }

    public static OtherTennisFragment newInstance(int tabIndex, int leagueId, String leagueIds) {

        Bundle args = new Bundle();
        OtherTennisFragment fragment = new OtherTennisFragment();
        args.putInt("index", tabIndex);
        args.putInt("league_id", leagueId);
        args.putString("league_ids", leagueIds);
        fragment.setArguments(args);
        // The fields are set as well as the arguments, so the instance works before its arguments
        // are read back.
        fragment.tabIndex = tabIndex;
        fragment.leagueId = leagueId;
        return fragment;
    }

    /**
     * Used by the date picker: filters and sort mode are reset the same way as a tap on the
     * header, but no reload starts here.
     */
    public void changeDate(String dateStr) {
        MatchFilterConstants.clearFilter(getSportType(), getFilterType());
        setSortMode(1);
        this.selectedDate = dateStr;
    }


    @Override
    protected void replaceListData(List<MultiItemEntity> list, RefreshType type) {
        super.replaceListData(list, type);
        // Posted so the header is scrolled after the list update, once the view has handled its
        // queued work.
        createFilterHeader().post(() -> {
            String indexStr = TagIndexManager.getInstance().loadIndex(4);
            if (!TextUtils.isEmpty(indexStr)) {
                Integer indexInt = Integer.valueOf(indexStr);
                // The saved string is unboxed for the comparison; the header scrolls only when the
                // saved position is not the current one, and then takes it as selectedIndex.
                if (indexInt != selectedIndex) {
                    createFilterHeader().setScrollTopostion(indexInt);
                    selectedIndex = indexInt;
                    createFilterHeader().setScrollTopostion(selectedIndex);
                }
            } else {
                // With no saved index, the upcoming tab picks the header date that holds the first
                // match's time, or now if the list is empty; matchTime stays 0 when the first item
                // is not a match bean.
                if (getLeagueId3() == 2) {
                    if (createFilterHeader() != null) {
                        long matchTime = 0;
                        if (!ListUtil.isEmpty(list)) {
                            MultiItemEntity entity = list.get(0);
                            if (entity instanceof MatchScheduleScoreBean) {
                                matchTime = ((MatchScheduleScoreBean) entity).getMatch().matchTime;
                            }
                        } else {
                            matchTime = System.currentTimeMillis();
                        }
                        FilterHeaderView.MatchDateBean dateBean = createFilterHeader().findDateByTime(matchTime);
                        if (dateBean != null) {
                            selectedDate = TimeUtils.formatDate(dateBean.getTime());
                            // Dropping the config after the day is chosen automatically means
                            // later loads use no leftover filter.
                            if (filterConfig != null)
                                filterConfig = null;
                            MatchHomeDataManager.getInstance().setCurrMatchDate(selectedDate);
                        }
                    } else {
                        createFilterHeader().setScrollTopostion(0);
                    }
                } else {
                    // Tabs other than upcoming pass -1, leaving the header on no particular
                    // position.
                    createFilterHeader().setScrollTopostion(-1);
                }
            }
        });
    }



    @Override
    public void refreshData(RefreshType type) {
        // Cached data is used only for non-timer refreshes; since isDataCached returns false in
        // this class, it goes to the parent here.
        if (isDataCached() && isInitialized() && type != RefreshType.TIMER_LOADING) {
            loadCachedData();
        } else {
            super.refreshData(type);
        }
    }

    @Override
    protected boolean isDataCached() {
        return false;
    }

    protected void appendItems(List<MultiItemEntity> list) {
        // An empty or null cache falls back to a full load with the page loader shown.
        if (list == null || list.size() == 0) {
            showPageLoading();
            loadData(RefreshType.LOADING);
            return;
        }
        getAdapter().getData().addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void loadCachedData() {
        // Asks the view model for stored matches, then observes its LiveData bound to this
        // fragment's lifecycle; a new observer is added on each call.
        scoreListVM.loadCachedMatches(getSportType(), getLeagueId3());
        scoreListVM.cachedMatchData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> data) {
                getRefreshLayout().finishRefresh();
                appendItems(data);
            }
        });
    }

    @Override
    public String getTimeString() {
        return selectedDate;
    }


    @Override
    @SuppressLint("CheckResult")
    protected void onScheduleLoaded(MatchScheduleTodayResponse res, RefreshType type) {
        // The same response goes in as both arguments; conversion runs on the single background
        // scheduler, which may block in loadOtherData, and the list is applied on the main thread.
        loadDisposables.add(Observable.just(res)
                .map(response -> loadOtherData(res, response))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onListLoaded(type, list)));
    }

    private List loadOtherData(MatchScheduleTodayResponse scheduleResponse, MatchScheduleTodayResponse response) throws Exception {
        // A one-slot array so the anonymous database callback can hand its result back out.
        final List[] nextList = {null};
        if (getLeagueId3() == 2) {
            //即将开赛
            nextList[0] = ScoreDataManager.convertUncoming(scheduleResponse.uncoming);
            if (nextList[0] != null) {
                List<MultiItemEntity> itemList = ScoreDataManager.convertUnknown(response.unknown);
                if (itemList != null) {
                    nextList[0].addAll(itemList);
                }
            }
        } else if (getLeagueId3() == 3) {
            //结束赛事
            CountDownLatch latch = new CountDownLatch(1);
            // The conversion reports through a callback, so the latch makes this background thread
            // wait for it.
            ScoreDataManager.convertFinished(scheduleResponse.finished, new DatabaseManager.DatabaseCallback<List<MultiItemEntity>>() {
                @Override
                public void onSuccess(List<MultiItemEntity> multiItemEntities) {
                    if (multiItemEntities != null) {
                        nextList[0] = multiItemEntities;
                    }
                    latch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    latch.countDown();
                }
            });
            try {
                // Waits at most three seconds; if neither callback fires in time, or on error, the
                // slot stays null and an empty list is returned.
                latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Never returns null, so onListLoaded can always pass a list to replaceListData.
        if (nextList[0] == null) {
            nextList[0] = new ArrayList<>();
        }
        return nextList[0];
    }


    /***
     * 加载完成， 更新界面
     */
    private void onListLoaded(RefreshType refreshType, List nextList) throws Exception {
        // Called on the main thread from onScheduleLoaded; the loader is hidden before the list is
        // replaced.
        hidePageLoading();
        replaceListData(nextList, refreshType);
        if (getLeagueId3() == 2) {
            //即将开赛
            if (!dateChanged) {
                if (createFilterHeader() != null) {
                    long matchTime = 0;
                    if (!ListUtil.isEmpty(nextList)) {
                        MultiItemEntity entity = (MultiItemEntity) nextList.get(0);
                        if (entity instanceof MatchScheduleScoreBean) {
                            matchTime = ((MatchScheduleScoreBean) entity).getMatch().matchTime;
                        }
                    } else {
                        matchTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }


    @Override
    protected Map<String, Object> createRequestParams() {
        Map<String, Object> map = super.createRequestParams();
        // Only for the upcoming tab before any date is picked: the query covers the first through
        // last header dates, widening the request from the single day in the parent's params.
        if (getLeagueId3() == 2) {
            //即将开赛
            if (!dateChanged) {
                //设置时间范围
                if (dateList != null) {
                    String startTime = TimeUtils.formatDate(dateList.get(0).getTime());
                    String endTime = TimeUtils.formatDate(dateList.get(dateList.size() - 1).getTime());
                    map.put("queryStartDate", startTime);
                    map.put("queryEndDate", endTime);
                }
            }
        }
        return map;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the inherited resumed flag in step with the fragment lifecycle.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent tears the view down, so no late conversion result touches a
        // destroyed view.
        loadDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public FilterHeaderView createFilterHeader() {
        // Created and initialised on first use; later calls return the same header.
        if (filterHeader == null) {
            filterHeader = new FilterHeaderView(getContext());
            filterHeader.init();
        }
        return filterHeader;
    }

}
