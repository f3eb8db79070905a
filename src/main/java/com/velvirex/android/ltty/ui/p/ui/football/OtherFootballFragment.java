/*
 * Shows football matches for the not-started tab (index 2) or the finished tab (index 3) under a
 * date strip header. loadItems converts a schedule response off the main thread. Not-started rows
 * come straight from the response, and finished rows come from a database callback that is awaited
 * with a latch. The rows are then sorted and passed to replaceListData on the main thread. The
 * chosen date is kept in selectedDate and its strip position in selectedDateIndex. Date clicks and
 * the date picker reset the filter, push the date to MatchHomeDataManager and reload. On the
 * not-started tab, until the user picks a date, createRequestParams asks for the whole strip
 * range.
 */
package com.velvirex.android.ltty.ui.p.ui.football;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 足球比分列表（未开始/完场）
 */
public class OtherFootballFragment extends BaseFootballFragment {
    /**
     * Built lazily by createFilterHeader and reused after that, so each later call returns this
     * same instance.
     */
    private FilterHeaderView headerView;
    /**
     * Position in the header's date strip. It is mirrored to TagIndexManager under key 4 as a
     * decimal string, and replaceListData reads it back from there.
     */
    private int selectedDateIndex = 0;
    /**
     * Query date returned by getTimeString. initView sets it to today. It is later replaced by
     * strip clicks, by the picker through setQueryDate, or by the first-match lookup in
     * replaceListData.
     */
    private String selectedDate;
    /**
     * The shown code only ever sets this to true. While it is false on tab 2, createRequestParams
     * sends the full strip range and onDataLoaded goes past its early return.
     */
    private boolean dateUserSelected = false;
    /**
     * Built in initView by ScoreListUtil.buildDateList and null before that. createRequestParams
     * skips the range parameters while it is null.
     */
    private List<FilterHeaderView.MatchDateBean> dateList;
    private String cachedQuery = null;

    /**
     * Runs on each KEY_SKIN_CHANGE event. The skin value itself is ignored: the header just
     * repaints, and nothing happens before the header exists.
     */
    private void onSkinChanged(String skin) {
        if (headerView != null) {
            headerView.refreshSkin();
        }
    }

    /**
     * 按TAB从响应中取出比赛列表，完场数据从数据库读取，最多等待3秒
     */
    private List<MultiItemEntity> loadItems(MatchScheduleTodayResponse response) throws Exception {
        // A one-element array lets the anonymous callback assign the result. It stays null if the
        // callback reports an error or has not arrived within 3 seconds.
        final List<MultiItemEntity>[] srcList = new List[]{null};
        // Tab 2 appends the unknown-status rows after the uncoming rows, and both go through
        // sortList together.
        if (getTabIndex() == 2) {//未开始
            srcList[0] = ScoreDataManager.convertUncoming(response.uncoming);
            List<MultiItemEntity> tempData = ScoreDataManager.convertUnknown(response.unknown);
            srcList[0].addAll(tempData);
        } else if (getTabIndex() == 3) {//完场
            // The latch lets this background thread wait for convertFinished. Both onSuccess and
            // onError count down, so await returns as soon as either callback fires.
            final CountDownLatch latch = new CountDownLatch(1);
            ScoreDataManager.convertFinished(response.finished, new DatabaseManager.DatabaseCallback<List<MultiItemEntity>>() {
                @Override
                public void onSuccess(List<MultiItemEntity> data) {
                    srcList[0] = data;
                    latch.countDown();
                }
                @Override
                public void onError(Exception e) {
                    latch.countDown();
                }
            });
            try {
                // The boolean from await is ignored. On timeout srcList[0] is still null and
                // becomes an empty list below, and a later onSuccess writes into an array nobody
                // reads any more.
                latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which catching InterruptedException cleared, so
                // code further up can still see the interrupt.
                Thread.currentThread().interrupt();
            }
        }
        // Reached with null for any tab other than 2 or 3, after onError, or after a timeout, so
        // callers always get a list back.
        if (srcList[0] == null) {
            srcList[0] = new ArrayList<>();
        }
        return sortList(srcList[0]);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType type) {
        // loadItems can block for up to 3 seconds. The result reaches onDataLoaded through
        // AndroidSchedulers.mainThread(), which replaceListData needs because it is @MainThread.
        Observable.just(response).map(data -> {
            // map runs on Schedulers.single(), so successive loads run one after another on one
            // shared thread instead of overlapping.
            return loadItems(data);
        }).subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(list -> {
                onDataLoaded(type, list);
            });
    }

    /**
     * The list is shown for every tab before the tab-2 checks. The rest only applies to the
     * not-started tab before the user has picked a date.
     */
    private void onDataLoaded(RefreshType type, List<MultiItemEntity> itemList) throws Exception {
        hidePageLoading();
        FilterHeaderView filterHeader;
        replaceListData(itemList, type);
        if (getTabIndex() != 2 || dateUserSelected || (filterHeader = createFilterHeader()) == null) {
            return;
        }
        long fixTime = 0;
        if (!ListUtil.isEmpty(itemList)) {
            MultiItemEntity multiItemEntity = itemList.get(0);
            // Only a MatchScheduleScoreBean carries a match time. Any other first row leaves
            // fixTime at 0, and an empty list uses the current time instead.
            if (multiItemEntity instanceof MatchScheduleScoreBean) {
                MatchScheduleScoreBean item = (MatchScheduleScoreBean) multiItemEntity;
                fixTime = item.getMatch().matchTime;
            }
        } else {
            fixTime = System.currentTimeMillis();
        }
    }

    /**
     * index and leagueId go into both the bundle and the tabIndex and leagueId fields. league_ids is
     * kept only in the bundle.
     */
    public static OtherFootballFragment newInstance(int index, int leagueId, String leagueIds) {
        OtherFootballFragment fragment = new OtherFootballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("league_id", leagueId);
        args.putString("league_ids", leagueIds);
        fragment.setArguments(args);
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    /**
     * Unlike newInstance, this puts index only into the bundle and does not set the tabIndex or
     * leagueId fields.
     */
    public static OtherFootballFragment newInstanceWithFilter(int index, boolean isNeedLeagueFilter) {
        OtherFootballFragment fragmentScoreFoot = new OtherFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        fragmentScoreFoot.setArguments(bundle);
        return fragmentScoreFoot;
    }

    @Override
    public int getFilterType() {
        if (getTabIndex() == 2) {//未开始
            return 1;
        }
        if (getTabIndex() == 3) {//完场
            return 3;
        }
        return 1;
    }

    /**
     * 追加刷新
     */
    protected void appendItems(List<MultiItemEntity> itemList) {
        // A null or empty cache result counts as a miss. The page shows its loader and fetches
        // fresh data instead of appending nothing.
        if (itemList == null || itemList.size() == 0) {
            showPageLoading();
            refreshData(RefreshType.LOADING);
            return;
        }
        // Rows pass through sortList, the same step loadItems applies, before they join the
        // adapter data.
        getAdapter().getData().addAll(sortList(itemList));
        // A full notify is used because rows are added at the end without tracking the insertion
        // range.
        getAdapter().notifyDataSetChanged();
    }

    public void setQueryDate(String queryDate) {
        // The stored filter is cleared and the tab shows 全部 (filter type 1) again before the date
        // changes. This method does not reload by itself.
        MatchFilterConstants.clearFilter(getSportType(), getFilterType());
        onFilterTypeChanged(1);
        selectedDate = queryDate;
    }

    @Override
    protected void loadCachedData() {
        // The cache load is requested before the observer is attached. LiveData still hands its
        // latest value to an observer that registers after the value was set.
        scoreListVM.loadCachedMatches(getSportType(), getTabIndex());
        scoreListVM.cachedMatchData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> itemList) {
                // Stops the pull-to-refresh indicator before the cached rows are appended.
                getRefreshLayout().finishRefresh();
                appendItems(itemList);
            }
        });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Bound to the fragment lifecycle, so skin events are only delivered while the fragment is
        // active.
        LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, skin -> {
            onSkinChanged(skin);
        });

        // The date listeners and the zero recycler padding are applied only when a header is
        // available.
        final FilterHeaderView filterHeader = createFilterHeader();
        if (filterHeader == null)
            return;
        if (getRecyclerView() != null) {
            getRecyclerView().setPadding(0, 0, 0, 0);
        }
        // 日期TAB点击事件
        filterHeader.setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
            @Override
            public void onDateItemClick(FilterHeaderView.MatchDateBean item, int position) {
                // The position is stored right away and written to TagIndexManager key 4 after the
                // reload starts. When replaceListData reads key 4 back, it finds the same index
                // and does not scroll again.
                selectedDateIndex = position;
                String targetDate = TimeUtils.formatDate(item.getDate());
                dateUserSelected = true;
                // selectedDate was set to today in initView, so it is non-null here. filterConfig
                // is dropped only when the date really changes, but clearFilter below runs on
                // every click.
                if (!selectedDate.equals(targetDate)) {
                    if (filterConfig != null) {
                        filterConfig = null;
                    }
                }
                selectedDate = targetDate;
                // The filter reset, the 全部 tab state and the shared date sync all happen before
                // refreshData, so the reload uses the cleared filter and the new date.
                MatchFilterConstants.clearFilter(getSportType(), getFilterType());
                onFilterTypeChanged(1);

                // 同步到共享管理器
                MatchHomeDataManager.getInstance().setCurrMatchDate(selectedDate);

                if (getTabIndex() == 2) {//未开始
                } else if (getTabIndex() == 3) {//完场
                }
                // 日期切换时清空旧数据
                getAdapter().getData().clear();
                getAdapter().notifyDataSetChanged();
                showPageLoading();
                refreshData(RefreshType.LOADING);
                // 记录选中的日期index
                TagIndexManager.getInstance().putIndex(4, selectedDateIndex + "", false);
            }
        });

        // 日历筛选点击回调
        filterHeader.setSelectDateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so that only one picker opens.
                if (ClickQuitUtil.isFastClick()) {
                    return;
                }

                // The picker gets true only for tab 2; every other tab gets false.
                boolean isNotStarted;
                if (getTabIndex() == 2) {//未开始
                    isNotStarted = true;
                } else {
                    getTabIndex();
                    isNotStarted = false;
                }
                ScoreListUtil.showDatePicker(getActivity(), isNotStarted, new Utils.Callback<String>() {
                    @Override
                    public void onCall(String selectedDate) {
                        // Picking the date already shown skips the flag and setQueryDate.
                        // ScoreListUtil.onDateSelected still receives both the picked and the
                        // current date.
                        String currentDate = getTimeString();
                        // 用户通过日期选择器选择了新日期，标记为已选择
                        if (!currentDate.equals(selectedDate)) {
                            dateUserSelected = true;
                            setQueryDate(selectedDate);
                        }
                        ScoreListUtil.onDateSelected(getTabIndex(), OtherFootballFragment.this, selectedDate, currentDate);
                    }
                });
            }
        });
    }

    @MainThread
    @Override
    protected void replaceListData(List<MultiItemEntity> items, RefreshType refreshType) {
        // Scrolling is posted to the header so it runs after pending layout, once the strip can
        // move to a position.
        super.replaceListData(items, refreshType);
        final FilterHeaderView filterHeader = createFilterHeader();
        filterHeader.post(() -> {
            // Key 4 holds the strip index as a decimal string. For example, "2" with
            // selectedDateIndex 0 scrolls to 2 and adopts it, while an equal index does nothing.
            String date = TagIndexManager.getInstance().getIndex(4);
            if (!TextUtils.isEmpty(date)) {
                int targetIndex = Integer.valueOf(date);
                if (targetIndex != selectedDateIndex) {
                    createFilterHeader().setScrollTopostion(targetIndex);
                    selectedDateIndex = targetIndex;
                    createFilterHeader().setScrollTopostion(selectedDateIndex);
                }
            } else {
                // With no stored index, tab 2 takes its date from the first match's time and other
                // tabs call setScrollTopostion(-1).
                if (getTabIndex() == 2) {//未开始
                    if (createFilterHeader() == null) {
                        createFilterHeader().setScrollTopostion(0);
                        return;
                    }
                    long fixTime = 0;
                    if (!ListUtil.isEmpty(items)) {
                        MultiItemEntity multiItemEntity = items.get(0);
                        if (multiItemEntity instanceof MatchScheduleScoreBean) {
                            MatchScheduleScoreBean item = (MatchScheduleScoreBean) multiItemEntity;
                            fixTime = item.getMatch().matchTime;
                        }
                    } else {
                        fixTime = System.currentTimeMillis();
                    }
                    // Maps the time to a strip entry. If no entry matches, selectedDate,
                    // filterConfig and the shared date all stay as they were.
                    FilterHeaderView.MatchDateBean bean = createFilterHeader().findDateByTime(fixTime);
                    if (bean != null) {
                        selectedDate = TimeUtils.formatDate(bean.getDate());
                        if (filterConfig != null) {
                            filterConfig = null;
                        }

                        // 同步更新 MatchHomeDataManager 的 currMatchDate
                        MatchHomeDataManager.getInstance().setCurrMatchDate(selectedDate);

                    }
                } else {
                    createFilterHeader().setScrollTopostion(-1);
                }
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        // Set before the header check, so getTimeString returns today even when no header exists.
        selectedDate = TimeUtils.getToday();
        FilterHeaderView filterHeader = createFilterHeader();
        if (filterHeader == null)
            return;
        filterHeader.setVisibility(View.VISIBLE);
        // Tab 2 starts on the first strip date and tab 3 on the last; for example, dateCount 7
        // gives index 6. Other tabs keep 0.
        if (getTabIndex() == 2) {// 未开始
            selectedDateIndex = 0; // 默认选中第一个日期
        } else if (getTabIndex() == 3) {// 完场
            selectedDateIndex = ScoreListUtil.dateCount - 1;
        }
        // 设置日期列表数据
        dateList = ScoreListUtil.buildDateList(getTabIndex(), ScoreListUtil.dateCount);
        // getTimeString still returns today here, so the strip opens with today as its current
        // date.
        filterHeader.setDates(dateList, getTimeString());
    }

    @Override
    protected boolean isDataCached() {
        // Returns whatever ScoreListUtil.isFilterChanged reports when comparing the shared filter
        // config with this fragment's initial config.
        return ScoreListUtil.isFilterChanged(MatchHomeDataManager.getInstance().getFilterConfig(), initFilterConfig());
    }

    @Override
    public String getTimeString() {
        return selectedDate;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isResumed3 is true only between onResume and onPause.
        isResumed3 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed3 = true;
    }

    @Override
    public FilterHeaderView createFilterHeader() {
        // init runs once, on first creation, so repeated calls keep listeners and dates set
        // earlier.
        if (headerView == null) {
            headerView = new FilterHeaderView(getContext());
            headerView.init();
        }
        return headerView;
    }

    @Override
    protected Map<String, Object> createRequestParams() {
        Map<String, Object> params = super.createRequestParams();
        // Applies only on tab 2, before a user date choice, and only after initView has built
        // dateList. The range runs from the first strip date to the last.
        if (getTabIndex() == 2 && !dateUserSelected && dateList != null) {
            // 未开始TAB且用户未选择日期时，显式设置整个日期列表的范围
            String queryStartDate = TimeUtils.formatDate(dateList.get(0).getDate());
            String queryEndDate = TimeUtils.formatDate(dateList.get(dateList.size() - 1).getDate());
            params.put("queryStartDate", queryStartDate);
            params.put("queryEndDate", queryEndDate);
        }
        return params;
    }
}
