/*
 * Shows the basketball match list for either the schedule view (list type 2) or the finished view
 * (list type 3), with a strip of dates as the list header. Picking a date from the strip or from
 * the picker resets the filter, records the date and reloads. onScheduleLoaded turns each response
 * into rows off the main thread through queryMatches, then hands them to replaceListData.
 * replaceListData then moves the strip back to the position saved under tag index 4. The fields
 * date, selectedDateIndex, dateChanged and dateList are shared by the click handlers, the request
 * parameters and the list callbacks.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.dao.DatabaseManager;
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
import com.velvirex.android.utils.ClickQuitUtil;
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

public class OtherBasketballFragment extends BaseBasketballFragment {
    /**
     * Position in the date strip that is shown now. replaceListData compares it with the index
     * saved under tag 4. initView starts it at 0 for the schedule list and at the last strip entry
     * for the finished list.
     */
    private int selectedDateIndex = 0;
    private FilterHeaderView filterHeaderView;
    private List<FilterHeaderView.MatchDateBean> dateList;
    /**
     * Set to true when the user picks a date, from either the strip or the picker, and never set
     * back to false in this class. Once it is true, createRequestParams no longer adds the
     * whole-strip date range.
     */
    private boolean dateChanged =false;
    /**
     * Holds the conversion pipelines started in onScheduleLoaded, so onDestroyView can stop
     * results from reaching a view that has been destroyed.
     */
    private final CompositeDisposable loadDisposables = new CompositeDisposable();

    @Override
    protected boolean isDataCached() {

        // Returns whatever ScoreListUtil.isFilterChanged reports when comparing the shared home
        // filter config with this fragment's config. refreshData uses the result to take the
        // cached-data path.
        return ScoreListUtil.isFilterChanged(MatchHomeDataManager.getInstance().getFilterConfig(),getFilterConfig());

    }

    /**
     * Runs on a background thread. For type 2 the rows are the upcoming matches followed by the
     * unknown-status ones. For type 3 the finished conversion reports through a callback, so this
     * thread waits for it. In onScheduleLoaded both arguments are the same response object. The result
     * is never null: any other type, an error or a timeout gives an empty list.
     */
    private List queryMatches(MatchScheduleTodayResponse response,MatchScheduleTodayResponse lqDateResponse) throws Exception{
        // A one-element array lets the anonymous callback assign the result, because captured
        // locals must be effectively final.
        final List[] dataList = {null};
        if (getListType() == 2) {

            // If convertUncoming returns null, the unknown-status rows are skipped as well, and
            // the method ends up returning an empty list.
            dataList[0] = ScoreDataManager.convertUncoming(response.uncoming);
            if (dataList[0] != null) {
                List<MultiItemEntity> lqDataList = ScoreDataManager.convertUnknown(lqDateResponse.unknown);
                if (lqDataList != null){
                    dataList[0].addAll(lqDataList);
                }
            }


        } else if (getListType() == 3) {
            // A count of 1, so either onSuccess or onError releases the waiting thread.
            final CountDownLatch latch = new CountDownLatch(1);
            ScoreDataManager.convertFinished(response.finished, new DatabaseManager.DatabaseCallback<List<MultiItemEntity>>() {
                @Override
                public void onSuccess(List<MultiItemEntity> result) {
                    dataList[0] = result;
                    latch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    latch.countDown();
                }
            });


            try {
                // Waits at most 3 seconds. If the callback has not fired by then, dataList[0] is
                // still null and the empty-list fallback below applies.
                latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the catch cleared, so later code on this thread
                // can still see it.
                Thread.currentThread().interrupt();
            }

        }
        // replaceListData always gets a list, even when nothing was converted.
        if (dataList[0] == null) {
            dataList[0] = new ArrayList();
        }
        return dataList[0];
    }
    /**
     * Called on the main thread from the subscriber in onScheduleLoaded.
     */
    private void onMatchesLoaded(RefreshType type, List dataList) throws Exception{
        hidePageLoading();
        replaceListData(dataList, type);
    }

    public static OtherBasketballFragment newInstanceWithIndex(int sportType) {
        OtherBasketballFragment fragment = new OtherBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", sportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param leagueId  联赛id
     */
    public static OtherBasketballFragment newInstanceWithLeague(int sportType, int leagueId, String leagueIds) {
        // Besides the bundle arguments, this also sets the tabIndex and leagueId fields directly
        // on the new instance.
        OtherBasketballFragment fragment = new OtherBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", sportType);
        bundle.putInt("league_id", leagueId);
        bundle.putString("league_ids", leagueIds);
        fragment.setArguments(bundle);
        fragment.tabIndex = sportType;
        fragment.leagueId = leagueId;
        return fragment;
    }

    /**
     * 过滤
     *
     * @param isNeedLeagueFilter 是否需要联赛过滤
     */
    public static OtherBasketballFragment newInstanceWithFilter(int sportType, boolean isNeedLeagueFilter) {
        OtherBasketballFragment fragment = new OtherBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", sportType);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFilterType() {
        // Maps list type 3 to filter type 3. Every other list type, including 2, gives filter type
        // 1.
        int filterType = 1;
        if (getListType()==2) {//赛程
            filterType = 1;
        }else if (getListType()==3) {//完场
            filterType=3;
        }
        return filterType;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, final RefreshType type) {
        // The conversion runs on a background scheduler. Rows are handed to replaceListData on the main
        // thread.
        loadDisposables.add(Observable.just(response)

                .map(lqRes -> queryMatches(response,lqRes))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataList -> {
                    onMatchesLoaded(type,dataList);
                }));

    }

    @Override
    public void onDestroyView() {
        // clear() disposes the pending pipelines but keeps the container usable if the view is
        // created again.
        loadDisposables.clear();
        super.onDestroyView();
    }


    @Override
    protected void loadCachedData() {

        // The load is requested on every call, but the observer is registered only once. The
        // hasObservers check stops repeated calls from adding duplicate observers.
        scoreListVM.loadCachedMatches(getSportType(),getListType());
        if (scoreListVM.cachedMatchData.hasObservers()) {
            return;
        }
        scoreListVM.cachedMatchData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {

            @Override
            public void onSuccess(List<MultiItemEntity> data) {
                getRefreshLayout().finishRefresh();

                updateMatchList(data);
            }
        });
    }

    protected void updateMatchList(List<MultiItemEntity> data) {
        // An empty or null cache falls back to a full network load behind the loading page.
        if (data == null || data.size() == 0) {
            showPageLoading();
            loadData(RefreshType.LOADING);
        }else {
            // Cached rows are appended to the adapter's current data, not swapped in for it.
            getAdapter().getData().addAll(data);
            getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void refreshData(RefreshType type) {

        // Cached data is loaded only when the filter changed, the page is visible and the refresh
        // was not started by the timer. Both branches still finish with super.refreshData.
        if (isDataCached() && isPageVisible() && type != RefreshType.TIMER_LOADING) {
            //选择赛事时走
            loadCachedData();
            super.refreshData(type);
        } else {
            super.refreshData(type);
        }
    }

    /**
     * The new date is stored only after the saved filter for this sport and filter type has been
     * cleared and the filter type reset to 1.
     */
    public void setQueryDate(String date){
        MatchFilterConstants.clearFilter(getSportType(),getFilterType());
        onFilterTypeChanged(1);
        this.date=date;
    }
    @Override
    protected void bindEvent() {
        super.bindEvent();
        if (createFilterHeader()!=null){
            if (getRefreshLayout()!=null){
                getRefreshLayout().setPadding(0,0,0,0);
            }

            createFilterHeader().setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
                @Override
                public void onDateItemClick(FilterHeaderView.MatchDateBean date, int position) {
                    // Saved below under tag index 4, so replaceListData can restore the same strip
                    // position later.
                    selectedDateIndex = position;
                    String tmpDate = TimeUtils.formatDate(date.getTime());
                    dateChanged =true;
                    // date must already be non-null here. initView sets it to today before the
                    // header can be clicked.
                    if (!OtherBasketballFragment.this.date.equals(tmpDate)){
                        //判断数据变化，如果变了，将上次基础数据请求置空
                        if (lastBaseDataRequest!=null) {
                            lastBaseDataRequest = null;
                        }
                    }
                    OtherBasketballFragment.this.date=tmpDate;
                    MatchFilterConstants.clearFilter(getSportType(),getFilterType());
                    onFilterTypeChanged(1);
                    //记录下查询的是哪一天
                    MatchHomeDataManager.getInstance().setCurrMatchDate(OtherBasketballFragment.this.date);

                    if (getListType() == 2) {

                    } else if (getListType() == 3) {

                    }
                    // Empties the list at once, so rows from the previous day are not shown while
                    // the new day loads.
                    getAdapter().getData().clear();
                    getAdapter().notifyDataSetChanged();

                    showPageLoading();
                    loadData(RefreshType.LOADING);
                    // Stored as a decimal string. replaceListData parses it back with Integer.valueOf.
                    TagIndexManager.getInstance().saveIndex(4, selectedDateIndex+"",false);
                }
            });
            createFilterHeader().setSelectDateListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores rapid repeated taps, so only one picker opens.
                    if (ClickQuitUtil.isFastClick()){
                        return;
                    }
                    // Only the schedule list offers tomorrow in the picker. The finished list and
                    // any other type do not.
                    boolean isShowTomorrow =false;
                    if (getListType() == 2) {
                        isShowTomorrow =true;
                    } else if (getListType() == 3) {
                        isShowTomorrow = false;
                    }
                    ScoreListUtil.showDatePicker(getActivity(), isShowTomorrow, new Utils.Callback<String>() {
                        @Override
                        public void onCall(final String string) {
                            final String oldDate = getTimeString();
                            // setQueryDate runs only when the picked date differs from the current
                            // one. onDateSelected is called either way, with both the new and the
                            // old date.
                            if (!oldDate.equals(string)){
                                //用户选择的日期不一样
                                dateChanged =true;
                                setQueryDate(string);

                            }
                            ScoreListUtil.onDateSelected(getListType(), OtherBasketballFragment.this, string,oldDate);

                        }
                    });

                }
            });
        }
    }

    @Override
    @MainThread
    protected void replaceListData(List<MultiItemEntity> msgList, final RefreshType type) {
        // The parent updates the list first. The header sync below then reads the updated state.
        super.replaceListData(msgList, type);

        // Runs on a later main-thread message, after super.replaceListData has returned.
        createFilterHeader().post(new Runnable() {
            @Override
            public void run() {
                // This is the string that the strip click stored from selectedDateIndex.
                String tagIndex = TagIndexManager.getInstance().getIndex(4);
                if (!TextUtils.isEmpty(tagIndex)) {
                    // Parses the decimal string written by the date click. intValue is unboxed in
                    // the comparison, so it compares numbers, not object identity.
                    Integer intValue = Integer.valueOf(tagIndex);
                    if (intValue != selectedDateIndex) {
                        //日期跳转
                        createFilterHeader().setScrollTopostion(intValue);
                        selectedDateIndex = intValue;
                        createFilterHeader().setScrollTopostion(intValue);
                    }
                }else {
                    // With no saved index, the schedule list takes its date from the first row's
                    // match time, or from the current time when there are no rows.
                    if (getListType() == 2) {
                        if (createFilterHeader() != null) {
                            //有数据，拿第一个时间，
                            long time=0;
                            // If the first row is not a match row, time stays 0 before it is
                            // passed to findDateByTime.
                            if (!ListUtil.isEmpty(msgList)) {
                                final MultiItemEntity o = msgList.get(0);
                                if (o instanceof MatchScheduleScoreBean){
                                    time=(((MatchScheduleScoreBean) o).getMatch().matchTime);
                                }
                            }else {
                                time=System.currentTimeMillis();
                            }
                            final FilterHeaderView.MatchDateBean bean = createFilterHeader().findDateByTime(time
                            );
                            // date and the shared current match date change only when the header
                            // finds a strip entry for that time.
                            if (bean!=null) {

                                date=(TimeUtils.formatDate(bean.getTime()));
                                //判断数据变化，如果变了，将上次基础数据请求置空
                                if (lastBaseDataRequest!=null) {
                                    lastBaseDataRequest = null;
                                }
                                //记录下查询的是哪一天
                                MatchHomeDataManager.getInstance().setCurrMatchDate(date);
                            }
                        } else {
                            createFilterHeader().setScrollTopostion(0);

                        }
                    } else {
                        // The finished list and other types pass -1 to setScrollTopostion.
                        createFilterHeader().setScrollTopostion(-1);

                    }
                }
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        // Resets the query date to today each time the view is built, so getTimeString is not null
        // afterwards.
        date = TimeUtils.getToday();
        if (createFilterHeader() != null) {
            createFilterHeader().setVisibility(View.VISIBLE);
            if (getListType() == 2) {
                selectedDateIndex=0;
            }else if (getListType() == 3){
                // The finished list starts on the last strip entry. For example, with dateCount 7
                // the index is 6.
                selectedDateIndex= ScoreListUtil.dateCount - 1;
            }
            // Kept in a field because createRequestParams later reads its first and last entries
            // to build the query range.
            dateList = ScoreListUtil.buildDateList(getListType(),ScoreListUtil.dateCount);

            createFilterHeader().setDates(dateList, getTimeString());

        }
    }

    @Override
    public String getTimeString() {

        return date;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed=true;
    }
    /**
     * The current query date in TimeUtils.formatDate form. It is written by initView, the date
     * strip, the date picker (through setQueryDate) and replaceListData.
     */
    private String date;

    @Override
    public FilterHeaderView createFilterHeader(){
        // Created on first use and then reused, so every caller in this class gets the same header
        // instance.
        if (filterHeaderView==null) {
            filterHeaderView = new FilterHeaderView(getContext());
            filterHeaderView.init();
        }
        return filterHeaderView;
    }

    @Override
    protected Map<String, Object> createRequestParams() {
        final Map<String, Object> params = super.createRequestParams();
        // Only for the schedule list before any date has been picked: the request spans the whole
        // strip. For example, a seven-day strip sends its first day as queryStartDate and its
        // seventh day as queryEndDate.
        if (getListType() == 2 && !dateChanged){
            if (dateList!=null){
                //拿到所有日期列表，拼接
                final String startDate = TimeUtils.formatDate(dateList.get(0).getTime());
                final String endDate = TimeUtils.formatDate(dateList.get(dateList.size() - 1).getTime());
                params.put("queryStartDate", startDate);
                params.put("queryEndDate", endDate);
            }
        }

        return params;

    }
}
