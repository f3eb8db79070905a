/*
 * Shows baseball matches for a league chosen by getLeagueId2, with a date header for picking the
 * day. The value 2 lists upcoming and unknown matches and fills the header from the first match
 * time. The value 3 lists finished matches, which come through a callback that the conversion
 * thread waits on. onScheduleLoaded converts each response on Schedulers.single and hands the
 * result to replaceListData on the main thread. replaceListData then re-syncs the header selection
 * from TagIndexManager key 4. Picking a date, from the header strip or from the date picker, sets
 * dateChanged, clears the filter and reloads. From then on createRequestParams stops adding the
 * start and end date range.
 */
package com.velvirex.android.ltty.ui.p.ui.baseball;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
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

public class OtherBaseballFragment extends BaseBaseballFragment {

    /**
     * Position currently highlighted in the date header. It is compared against the index stored
     * under TagIndexManager key 4.
     */
    private int selectedIndex = 0;
    /**
     * Formatted date returned by getTimeString. It starts as today in initView.
     */
    private String selectedDate;
    /**
     * Dates shown in the header. They are built in initView only when a header exists, and they
     * supply the query range in createRequestParams.
     */
    private List<FilterHeaderView.MatchDateBean> dateList;
    private FilterHeaderView dateHeader;
    /**
     * Only ever set to true in this class, so once the user picks a date the default date range is
     * no longer requested.
     */
    private boolean dateChanged = false;
    /**
     * Holds the schedule conversion subscriptions so onDestroyView can drop pending results.
     */
    private final CompositeDisposable scheduleDisposables = new CompositeDisposable();

    public static OtherBaseballFragment newInstance(int index, int leagueId, String leagueIds) {
        OtherBaseballFragment f = new OtherBaseballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        bundle.putString("league_ids", leagueIds);
        f.setArguments(bundle);
        f.tabIndex = index;
        f.leagueId = leagueId;
        return f;
    }

    @Override
    protected boolean isDataCached() {
        return false;
    }

    @Override
    public int getFilterType() {
        // League 3 maps to filter type 3; league 2 and any other value map to 1. For example, a
        // getLeagueId2 of 5 gives 1.
        return getLeagueId2() == 2 ? 1 : getLeagueId2() == 3 ? 3 : 1;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onScheduleLoaded(final MatchScheduleTodayResponse data, final RefreshType type) {
        scheduleDisposables.add(Observable.just(data).map(matchScheduleTodayResponse -> {
            // Stays null for leagues other than 2 and 3, which then get an empty list below.
            List futureBasketMatches = null;
            if (getLeagueId2() == 2) {
                // The unknown matches are appended only when the upcoming conversion returned a
                // list, so a null from convertUncoming drops both.
                futureBasketMatches = ScoreDataManager.convertUncoming(data.uncoming);
                if (futureBasketMatches != null) {
                    List<MultiItemEntity> beanss = ScoreDataManager.convertUnknown(matchScheduleTodayResponse.unknown);
                    if (beanss != null) {
                        futureBasketMatches.addAll(beanss);
                    }
                }
            } else if (getLeagueId2() == 3) {
                // A one-element array lets ScoreLoadCallback hand its result back out of the
                // callback to this thread.
                final List[] baseballs = {null};
                CountDownLatch latch = new CountDownLatch(1);
                ScoreDataManager.convertFinished(data.finished, new ScoreLoadCallback(this, baseballs, latch));
                try {
                    // This waits at most 3 seconds. On timeout or on a database error the slot is
                    // still null, and the list becomes empty instead of blocking the thread.
                    latch.await(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so the scheduler thread still sees the
                    // interruption.
                    Thread.currentThread().interrupt();
                }
                futureBasketMatches = baseballs[0];
            }

            // replaceListData never receives null; a failed or unmatched conversion shows as an
            // empty list.
            if (futureBasketMatches == null) {
                futureBasketMatches = new ArrayList<MultiItemEntity>();
            }
            return futureBasketMatches;
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(items -> {
            hidePageLoading();
            replaceListData(items, type);
            if (getLeagueId2() == 2 && !dateChanged) {
                if (createFilterHeader() != null) {
                    long futureBasketMatchTime;
                    if (!ListUtil.isEmpty(items)) {
                        MultiItemEntity multiItemEntity = (MultiItemEntity) items.get(0);
                        if (multiItemEntity instanceof MatchScheduleScoreBean) {
                            MatchScheduleScoreBean matchScheduleScoreBean = (MatchScheduleScoreBean) multiItemEntity;
                            futureBasketMatchTime = matchScheduleScoreBean.getMatch().matchTime;
                        }
                    } else {
                        futureBasketMatchTime = System.currentTimeMillis();
                    }
                }
            }
        }, throwable -> hidePageLoading()));
    }

    /**
     * Unlike a replacement, existing rows are kept and the new ones are added after them. A null
     * or empty input instead shows the loading page and starts a full LOADING request.
     */
    protected void appendList(List<MultiItemEntity> matchBeans) {
        if (matchBeans == null || matchBeans.size() == 0) {
            showPageLoading();
            loadData(RefreshType.LOADING);
        } else {
            getAdapter().getData().addAll(matchBeans);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void loadCachedData() {
        scoreListVM.loadCachedMatches(getSportType(), getLeagueId2());
        scoreListVM.cachedMatchData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> matchScoreBeans) {
                getRefreshLayout().finishRefresh();
                // The cached result goes straight to appendList, so an empty cache triggers a
                // network reload.
                appendList(matchScoreBeans);
            }
        });
    }


    /**
     * Clears the stored filter for this sport and filter type and shows the 全部 tab state
     * (filter type 1) before storing the new date.
     */
    public void onDateChanged(String date) {
        MatchFilterConstants.clearFilter(getSportType(), getFilterType());
        onFilterTypeChanged(1);
        // getTimeString keeps returning the previous date until this assignment runs.
        selectedDate = date;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

        // createFilterHeader builds the header on demand, so the listeners below are attached
        // whenever this runs.
        if (createFilterHeader() != null) {

            if (getRefreshLayout() != null) {
                // The refresh layout's padding is cleared to zero on all four sides.
                getRefreshLayout().setPadding(0, 0, 0, 0);
            }

            createFilterHeader().setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
                @Override
                public void onDateItemClick(FilterHeaderView.MatchDateBean dateBean, int index) {
                    // Once dateChanged is true, createRequestParams stops sending the start/end date
                    // range.
                    selectedIndex = index;
                    String selected = TimeUtils.formatDate(dateBean.getTime());
                    dateChanged = true;
                    // selectedDate is set in initView, so it is non-null here. The filter config
                    // is replaced only when one exists and the picked day differs from the current
                    // one.
                    if (!selectedDate.equals(selected)) {
                        if (filterConfig != null) {
                            // The new config carries the picked date and an empty string list.
                            filterConfig = new MatchFilterConfig(true, "", selected,
                                    0, "\u68d2\u7403-\u5168\u90e8", new ArrayList<String>());
                            filterConfig.setName("\u68d2\u7403-\u5168\u90e8");
                        }
                    }
                    selectedDate = selected;
                    // The filter reset, the 全部 tab state and the shared current date must all be set
                    // before the adapter is cleared and the request is sent.
                    MatchFilterConstants.clearFilter(getSportType(), getFilterType());
                    onFilterTypeChanged(1);
                    MatchHomeDataManager.getInstance().setCurrMatchDate(selectedDate);
                    if (getLeagueId2() != 2) {
                        getLeagueId2();
                    }

                    // The old rows are cleared and the loading page is shown before the request,
                    // so matches from the previous date are not left on screen during the reload.
                    getAdapter().getData().clear();
                    getAdapter().notifyDataSetChanged();
                    showPageLoading();
                    loadData(RefreshType.LOADING);
                    // Stores the picked index under key 4 so that replaceListData can restore the
                    // header selection after the reload.
                    TagIndexManager.getInstance().setIndex(4, selectedIndex + "", false);
                }
            });

            createFilterHeader().setSelectDateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isUpcoming;
                    if (getLeagueId2() == 2) {
                        // League 2 opens the date picker in upcoming mode; every other league
                        // opens it with isUpcoming false.
                        isUpcoming = true;
                    } else {
                        getLeagueId2();
                        isUpcoming = false;
                    }
                    ScoreListUtil.showDatePicker(getActivity(), isUpcoming, new Utils.Callback<String>() {
                        @Override
                        public void onCall(String selected) {
                            // Only a different date resets the filter and the tab state. onDateSelected
                            // still gets both the new and the previous date.
                            String curr = getTimeString();
                            if (!curr.equals(selected)) {
                                dateChanged = true;
                                onDateChanged(selected);
                            }
                            // This runs for every picker result, including re-picking the current
                            // date, which leaves the filter untouched.
                            ScoreListUtil.onDateSelected(getLeagueId2(), OtherBaseballFragment.this, selected, curr);
                        }
                    });
                }
            });
        }
    }

    @MainThread
    @Override
    protected void replaceListData(List<MultiItemEntity> list, RefreshType type) {
        super.replaceListData(list, type);

        // Posted so the header updates after the list has been laid out. createFilterHeader creates the
        // header on demand, so it is not null here.
        createFilterHeader().post(new Runnable() {
            @Override
            public void run() {
                int index;
                // The index comes from TagIndexManager key 4, written on a date-strip click as
                // selectedIndex plus an empty string, so it parses as a number.
                String index2 = TagIndexManager.getInstance().getIndex(4);
                if (!TextUtils.isEmpty(index2)) {
                    index = Integer.valueOf(index2);
                    // The header is scrolled only when the stored index differs from the one
                    // already highlighted, and selectedIndex is brought in line with it.
                    if (index != selectedIndex) {
                        createFilterHeader().setScrollTopostion(index);
                        selectedIndex = index;
                        createFilterHeader().setScrollTopostion(index);
                    }
                } else {
                    // With no stored index, league 2 derives the selected day from the first row's
                    // match time. If that row is not a MatchScheduleScoreBean the time stays 0. An
                    // empty list uses the current time.
                    if (getLeagueId2() == 2) {
                        if (createFilterHeader() != null) {
                            long futureBasketMatchTime = 0;
                            if (!ListUtil.isEmpty(list)) {
                                MultiItemEntity multiItemEntity = list.get(0);
                                if (multiItemEntity instanceof MatchScheduleScoreBean) {
                                    MatchScheduleScoreBean matchScheduleScoreBean = (MatchScheduleScoreBean) multiItemEntity;
                                    futureBasketMatchTime = matchScheduleScoreBean.getMatch().matchTime;
                                }
                            } else {
                                futureBasketMatchTime = System.currentTimeMillis();
                            }

                            FilterHeaderView.MatchDateBean dateBean = createFilterHeader().findDateByTime(futureBasketMatchTime);
                            // When no header date matches the time, selectedDate, filterConfig and
                            // the shared current date are all left as they were.
                            if (dateBean != null) {
                                selectedDate = TimeUtils.formatDate(dateBean.getTime());
                                if (filterConfig != null) {
                                    // The filter config is dropped, and the header-derived date is
                                    // published to MatchHomeDataManager.
                                    filterConfig = null;
                                }
                                MatchHomeDataManager.getInstance().setCurrMatchDate(selectedDate);
                            }
                        } else {
                            createFilterHeader().setScrollTopostion(0);
                        }

                    } else {
                        // Leagues other than 2 scroll the header to position -1.
                        createFilterHeader().setScrollTopostion(-1);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        this.selectedDate = TimeUtils.getTodayDate(); // 初始化当前选择日期
        if (createFilterHeader() != null) {
            createFilterHeader().setVisibility(View.VISIBLE);

            // 检查 getLeagueId2() 的值并设置相应的 selectedIndex
            if (getLeagueId2() == 2) {
                // League 2 starts at the first header date. League 3 starts at the last one,
                // position dateCount - 1. Other leagues keep selectedIndex at 0.
                this.selectedIndex = 0;
            } else if (getLeagueId2() == 3) {
                this.selectedIndex = ScoreListUtil.dateCount - 1;
            }

            // 使用 ScoreListUtil 的逻辑来填充 dateList
            this.dateList = ScoreListUtil.buildDateList(getLeagueId2(), ScoreListUtil.dateCount);

            // getTimeString returns today's date here, since selectedDate was just set.
            createFilterHeader().setDates(dateList, getTimeString());
        }
    }

    @Override
    public String getTimeString() {
        return selectedDate;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onDestroyView() {
        // clear disposes pending conversions but keeps the container usable, so a later
        // onScheduleLoaded can add again. Clearing happens before the superclass tears the view
        // down, so results do not reach replaceListData afterwards.
        scheduleDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public FilterHeaderView createFilterHeader() {
        // The header is created and initialized once, then the same instance is returned on every
        // call.
        if (this.dateHeader == null) {
            this.dateHeader = new FilterHeaderView(getContext());
            dateHeader.init();
        }
        return dateHeader;
    }

    @Override
    protected Map<String, Object> createRequestParams() {
        Map<String, Object> params = super.createRequestParams();
        // Only league 2 adds a range, and only before any date pick and after initView has built
        // dateList. queryStartDate is the formatted time of the first entry and queryEndDate that
        // of the last.
        if (getLeagueId2() == 2) {
            if (!dateChanged) {
                if (dateList != null) {
                    String queryStartDate = TimeUtils.formatDate(dateList.get(0).getTime());
                    String queryEndDate = TimeUtils.formatDate(dateList.get(dateList.size() - 1).getTime());
                    params.put("queryStartDate", queryStartDate);
                    params.put("queryEndDate", queryEndDate);
                }
            }
        }
        return params;
    }
}
