/*
 * Shows a season's statistics table: a row of stat tabs, all/home/away filter buttons, and a
 * two-part table whose left and right lists scroll together. Control flows from initData to
 * viewModel.loadTabs, then onTabsLoaded builds the tabs and calls refreshData, which asks for that
 * tab's rows; onDataLoaded then calls updateTable, which sorts the rows by one column and hands
 * the same list, led by a header row, to both adapters. Tab clicks, filter buttons and season
 * messages from LiveEventBus all go back through refreshData. The shared state is tabIndex,
 * columnIndex and seasonId. initVM must assign viewModel before initData, buildTitle or any click
 * handler runs.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.api.data.MatchLibData;
import com.velvirex.android.baselib.api.data.MatchLibDataTab;
import com.velvirex.android.baselib.api.data.MatchLibDataTab2;
import com.velvirex.android.baselib.api.data.MatchLibSeason;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshIntervalFragment;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.LiveSeActivity;
import com.velvirex.android.ltty.ui.s.adapter.DataTabIndicatorAdapter;
import com.velvirex.android.ltty.ui.s.adapter.MatchDataLeftAdapter;
import com.velvirex.android.ltty.ui.s.adapter.MatchDataRightAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibDataVM;
import com.velvirex.android.manager.VibratorManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MatchLibDataFragment extends BaseRefreshIntervalFragment {

    /**
     * Holds the tabList, dataList and rankExtend live values that this fragment observes or reads
     * directly.
     */
    private MatchLibDataVM viewModel;
    /**
     * Taken from the host LiveSeActivity in initData, or replaced by a season message; it is
     * passed back to the view model on every filter change.
     */
    private String seasonId;

    private RecyclerView tabRecyclerView;
    private PlaceholderView placeholderView;
    private LinearLayout tabContainer;

    private Button allButton;
    private Button hostButton;
    private Button awayButton;

    private List<String> tabNames = new ArrayList<>();

    RecyclerView leftRecycler;
    RecyclerView rightRecycler;
    private ImageView arrowImage;
    MatchDataLeftAdapter leftAdapter;
    MatchDataRightAdapter rightAdapter;
    /**
     * Selected tab position; refreshData requests tabIndex + 3 from the view model, and
     * updateTable uses it to index the tab list returned with the data.
     */
    int tabIndex = 0;
    /**
     * Column whose values drive sorting; refreshData resets it to 0, and onSortRequest sets it
     * from a header tap.
     */
    int columnIndex = 0;

    private LinearLayout floatLayout;

    LifecycleHandler lifecycleHandler = new LifecycleHandler(this);

    /**
     * Precondition: tabs must be non-empty, since get(0) would throw otherwise. A new adapter is
     * built on each call, with the first tab marked and tabIndex reset, but no data is loaded
     * here; the caller triggers that.
     */
    private void buildTabs(List<String> tabs) {
        List<DataTabIndicatorAdapter.IndicatorBean> mDataBean = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            mDataBean.add(new DataTabIndicatorAdapter.IndicatorBean(tabs.get(i), false));
        }
        mDataBean.get(0).isSelect = true;
        tabIndex = 0;
        BaseQuickAdapter<DataTabIndicatorAdapter.IndicatorBean, BaseViewHolder> mAdapter = new DataTabIndicatorAdapter();
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tabRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mDataBean);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VibratorManager.INSTANCE.vibrate();
                ((DataTabIndicatorAdapter) adapter).select(position);
                // Storing the position before refreshData matters, because refreshData derives the
                // request code and the title from tabIndex.
                tabIndex = position;
                refreshData("");
            }
        });
    }

    /**
     * Rebuilds tabNames from each tab's stat name, returns the selection to the first tab, then
     * loads that tab's data.
     */
    private void onTabsLoaded(LiveDataResult<List<MatchLibDataTab>> listLiveDataResult) {
        hideDialogLoading();
        tabNames.clear();
        for (int i = 0; i < listLiveDataResult.getData().size(); i++) {
            MatchLibDataTab matchLibDataTab = listLiveDataResult.getData().get(i);
            tabNames.add(listLiveDataResult.getData().get(i).getStatName());
        }
        buildTabs(tabNames);
        refreshData("");
    }

    /**
     * Ignores the passed result; updateTable reads dataList from the view model itself. State 2
     * means descending, so fresh data is sorted high-to-low on column 0, which refreshData has
     * just reset.
     */
    private void onDataLoaded(LiveDataResult<List<MatchLibData>> listLiveDataResult) {
        hideDialogLoading();
        int initState = 2;
        updateTable(initState);
    }

    /**
     * Called by the right adapter's header with the new sort state and tapped column; the table is
     * rebuilt from the data already loaded, with no new request.
     */
    private Integer onSortRequest(MatchLibDataFragment  fragment, Integer state, Integer position){
        fragment.columnIndex = position;
        updateTable(state);
        return null;
    }

    /**
     * Higher order values come first, so orders 3, 7, 5 become 7, 5, 3. Because -0.0f is neither
     * greater nor less than 0.0f, empty cells tie with zeros.
     */
    private static int compareDesc(MatchLibData lhs, MatchLibData rhs) {
        if (lhs.getOrder() > rhs.getOrder()) {
            return -1;
        } else if (lhs.getOrder() < rhs.getOrder()) {
            return 1;
        }
        return 0;
    }

    /**
     * Mirror of compareDesc: orders 3, 7, 5 become 3, 5, 7.
     */
    private static int compareAsc(MatchLibData lhs, MatchLibData rhs) {
        if (lhs.getOrder() > rhs.getOrder()) {
            return 1;
        } else if (lhs.getOrder() < rhs.getOrder()) {
            return -1;
        }
        return 0;
    }

    /**
     * Stores the sport type in the arguments bundle under MATCH_LIB_SPORT_TYPE.
     */
    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("MATCH_LIB_SPORT_TYPE", type);
        Fragment fragment = new MatchLibDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Selects the button whose football or basketball code matches, turning its text white and the
     * others grey. The click handlers pass only the football codes.
     */
    private void updateButtons(int matchCode) {
        allButton.setSelected(matchCode == MatchEnum.MATCH_FOOTBALL_ALL.code || matchCode == MatchEnum.MATCH_BASKETBALL_ALL.code);
        allButton.setTextColor((matchCode == MatchEnum.MATCH_FOOTBALL_ALL.code || matchCode == MatchEnum.MATCH_BASKETBALL_ALL.code) ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));
        hostButton.setSelected(matchCode == MatchEnum.MATCH_FOOTBALL_HOST.code || matchCode == MatchEnum.MATCH_BASKETBALL_HOST.code);
        hostButton.setTextColor((matchCode == MatchEnum.MATCH_FOOTBALL_HOST.code || matchCode == MatchEnum.MATCH_BASKETBALL_HOST.code) ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));
        awayButton.setSelected(matchCode == MatchEnum.MATCH_FOOTBALL_AWAY.code || matchCode == MatchEnum.MATCH_BASKETBALL_AWAY.code);
        awayButton.setTextColor((matchCode == MatchEnum.MATCH_FOOTBALL_AWAY.code || matchCode == MatchEnum.MATCH_BASKETBALL_AWAY.code) ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindEvent() {
        // Returning false leaves the touch to the RecyclerView, so scrolling still works; the
        // floating layout is only hidden during a move and shown again on release.
        leftRecycler.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    floatLayout.setVisibility(View.INVISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    floatLayout.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        });
        rightRecycler.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    floatLayout.setVisibility(View.INVISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    floatLayout.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        });
        // Retry repeats the whole startup sequence, reloading the season, the tabs and the update
        // time.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading();
                initData();
            }
        });

        allButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibratorManager.INSTANCE.vibrate();
                // Host/guest values used here are 1 for all, 2 for home and 3 for away. Value 1 is
                // also what initData sets, matching allButton's initial selection.
                viewModel.setSeasonAndHostGuest(seasonId, 1);
                updateButtons(MatchEnum.MATCH_FOOTBALL_ALL.code);
                refreshData("");
            }
        });
        hostButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibratorManager.INSTANCE.vibrate();
                viewModel.setSeasonAndHostGuest(seasonId, 2);
                updateButtons(MatchEnum.MATCH_FOOTBALL_HOST.code);
                refreshData("");
            }
        });
        awayButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibratorManager.INSTANCE.vibrate();
                viewModel.setSeasonAndHostGuest(seasonId, 3);
                updateButtons(MatchEnum.MATCH_FOOTBALL_AWAY.code);
                refreshData("");
            }
        });
        // Messages whose season is null or has an empty id are dropped. The tab name only decides
        // whether refreshData shows the loading dialog.
        LiveEventBus
                .get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class)
                .observe(this, new Observer<MatchLibSeason>() {
                    @Override
                    public void onChanged(MatchLibSeason matchLibSeason) {
                        Log.d("打印赛季选择器消息分发", "收到消息12");
                        if (matchLibSeason != null && !TextUtils.isEmpty(matchLibSeason.getSeasonId())) {
                            seasonId = matchLibSeason.getSeasonId();
                            viewModel.setSeasonId(seasonId);
                            refreshData(matchLibSeason.getTabName());
                        }
                    }
                });
    }

    /**
     * A loading dialog is shown when tabName is empty, as on tab and button clicks, or equals
     * "数据"; other names reload silently. The request code is offset by three, so tab 0 asks for 3
     * and tab 2 for 5. The title is rebuilt on each call.
     */
    void refreshData(String tabName) {
        columnIndex = 0;
        if (TextUtils.isEmpty(tabName)) {
            showDialogLoading();
        } else {
            if ("数据".equals(tabName)) {
                showDialogLoading();
            }
        }
        viewModel.loadData(tabIndex + 1 + 2);
        String tempStr = buildTitle(tabIndex);
        TextView custom = (TextView) findView(R.id.tm8);
        custom.setText(tempStr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eo4;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // Only a LiveSeActivity host supplies a season; under any other host seasonId keeps its
        // previous value.
        if (getActivity() != null && getActivity() instanceof LiveSeActivity) {
            seasonId = ((LiveSeActivity) getActivity()).getSeasonId();
            viewModel.setSeasonAndHostGuest(seasonId, 1);
        }
        showDialogLoading();
        // The sport id sent for tabs is fixed at 1.
        int sportId = 1;
        viewModel.loadTabs(sportId);
        // buildTitle reads rankExtend's current value, so until it is set the title shows the
        // device's current time.
        viewModel.loadRankExtend();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibDataVM.class);
        // Both observers are tied to the fragment's lifecycle and forward results to the handlers
        // above.
        viewModel.tabList.observe(this, listLiveDataResult -> onTabsLoaded(listLiveDataResult));
        viewModel.dataList.observe(this, listLiveDataResult -> onDataLoaded(listLiveDataResult));
    }


    @Override
    protected void initView() {
        tabRecyclerView = (RecyclerView) findViewById(R.id.tmw);
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        tabContainer = (LinearLayout) findViewById(R.id.tm4);
        allButton = (Button) findViewById(R.id.tq0);
        // Preselected to match the host/guest value 1 that initData sends.
        allButton.setSelected(true);
        allButton.setTextColor(Color.parseColor("#ffffff"));
        hostButton = (Button) findViewById(R.id.tqa);
        awayButton = (Button) findViewById(R.id.tqu);

        leftRecycler = (RecyclerView) findView(R.id.tmm);
        rightRecycler = (RecyclerView) findView(R.id.tm3);
        leftAdapter = new MatchDataLeftAdapter();
        leftRecycler.setAdapter(leftAdapter);
        arrowImage = (ImageView) findView(R.id.tln);
        MatchLibDataFragment fragment = this;
        // Only the right adapter receives the sort callback, so header taps in that half drive
        // sorting.
        rightAdapter = new MatchDataRightAdapter((state, position) -> onSortRequest(fragment, state, position));
        rightRecycler.setAdapter(rightAdapter);
        // A scroll is mirrored only while the source list is dragging or settling. The mirrored
        // list is moved by scrollBy and stays idle, so its own listener does not echo the scroll
        // back.
        leftRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (leftRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rightRecycler.scrollBy(dx, dy);
                }
            }
        });
        rightRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (rightRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    leftRecycler.scrollBy(dx, dy);
                }
            }
        });
        floatLayout = (LinearLayout) findView(R.id.tgu);
    }

    @Override
    protected void processClick(View view) {
    }

    /**
     * The update time is formatted with the device's local time zone. A loaded rankExtend value
     * replaces the current time with getDataUpdateTime, read as epoch milliseconds.
     */
    String buildTitle(int position) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String updateTime = dateFormat.format(new Date());
        if (viewModel.rankExtend.getValue() != null
                && viewModel.rankExtend.getValue().getData() != null) {
            updateTime = dateFormat.format(new Date(viewModel.rankExtend.getValue().getData().getDataUpdateTime()));
        }
        // 风控模式下前两个标签不显示，标题整体后移两位
        if (SpUtil.getBoolean("riskFlag", true)) {
            if (position == 0) {
                return StringChartConstant.DATA_TAB_TITLE_2 + updateTime;
            } else if (position == 1) {
                return StringChartConstant.DATA_TAB_TITLE_3 + updateTime;
            } else if (position == 2) {
                return StringChartConstant.DATA_TAB_TITLE_4 + updateTime;
            } else if (position == 3) {
                return StringChartConstant.DATA_TAB_TITLE_5 + updateTime;
            } else if (position == 4) {
                return StringChartConstant.DATA_TAB_TITLE_6 + updateTime;
            }
        } else {
            if (position == 0) {
                return StringChartConstant.DATA_TAB_TITLE_0 + updateTime;
            } else if (position == 1) {
                return StringChartConstant.DATA_TAB_TITLE_1 + updateTime;
            } else if (position == 2) {
                return StringChartConstant.DATA_TAB_TITLE_2 + updateTime;
            } else if (position == 3) {
                return StringChartConstant.DATA_TAB_TITLE_3 + updateTime;
            } else if (position == 4) {
                return StringChartConstant.DATA_TAB_TITLE_4 + updateTime;
            } else if (position == 5) {
                return StringChartConstant.DATA_TAB_TITLE_5 + updateTime;
            } else if (position == 6) {
                return StringChartConstant.DATA_TAB_TITLE_6 + updateTime;
            }
        }
        return "";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag records that the hint has played, so the animation runs once per view, even when
        // the arrow is invisible.
        if (arrowImage != null && arrowImage.getTag() == null) {
            arrowImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    arrowImage.setTag("1");
                    // After a one-second delay the arrow slides 300 pixels right over two seconds;
                    // a repeat count of 2 plays it three times.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(arrowImage, "translationX", 0.0f, 300f);
                    animator.setDuration(2000);
                    animator.setRepeatCount(2);
                    animator.start();
                }
            }, 1000);
        }
    }

    /**
     * Precondition: both dataList and tabList hold results with non-null data, and tabIndex is
     * within the tab list; otherwise this throws. State 2 sorts descending, 3 ascending, and any
     * other value, such as 1, keeps the server order.
     */
    void updateTable(int state) {
        List<MatchLibData> data = viewModel.dataList.getValue().getData();
        List<MatchLibDataTab> dataTab = viewModel.tabList.getValue().getData();
        if (data.size() == 0 || dataTab.size() == 0) {
            findView(R.id.tm8).setVisibility(View.GONE);
        } else {
            findView(R.id.tm8).setVisibility(View.VISIBLE);
        }
        // The arrow is shown only when the selected tab has more than five columns.
        if (dataTab.get(tabIndex).getColumnName().size() > 5) {
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.INVISIBLE);
        }
        List<MatchLibData> result = new LinkedList<>();
        // Header row, item type 1, listing the tab's column names. Only the sorted column carries
        // the requested state; every other column shows state 1.
        MatchLibData first = new MatchLibData();
        first.setItemType(1);
        List<MatchLibDataTab2> tab2List = new LinkedList<>();
        for (int i = 0; i < dataTab.get(tabIndex).getColumnName().size(); i++) {
            MatchLibDataTab2 tab2 = new MatchLibDataTab2();
            tab2.setStatName(dataTab.get(tabIndex).getColumnName().get(i));
            if (columnIndex == i) {
                tab2.setState(state);
            } else {
                tab2.setState(1);
            }
            tab2List.add(tab2);
        }
        first.setList(tab2List);
        // 先将右侧部分的字符串转为float
        for (int i = 0; i < data.size(); i++) {
            try {
                data.get(i).setItemType(2);
                // The sort key is the row's value in the chosen column. A value like "3:2" is
                // summed to 5.0, and a plain number such as "12.5" is parsed directly.
                String orderStr = data.get(i).getTotal().get(columnIndex);
                if (!TextUtils.isEmpty(orderStr) && !orderStr.equals("-")) {
                    if (orderStr.contains(":")) {
                        float leftNum = Float.parseFloat(orderStr.split(":")[0]);
                        float rightNum = Float.parseFloat(orderStr.split(":")[1]);
                        data.get(i).setOrder(leftNum + rightNum);
                    } else {
                        data.get(i).setOrder(Float.parseFloat(orderStr));
                    }
                } else {
                    // 空数据或"-"：排序值记为-0，并统一显示为"-"
                    data.get(i).setOrder(-0.0f);
                    // This rewrite changes the row's stored list in place, so later calls see "-"
                    // here.
                    data.get(i).getTotal().set(columnIndex, "-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (state == 2) {
            // Sorting reorders the view model's own list in place. Collections.sort is stable, so
            // tied rows keep their relative order.
            Collections.sort(data, (lhs, rhs) -> compareDesc(lhs, rhs));
        } else if (state == 3) {
            Collections.sort(data, (lhs, rhs) -> compareAsc(lhs, rhs));
        }

        result.add(first);
        result.addAll(data);
        // Both adapters receive the same list, keeping the left and right halves aligned row for
        // row.
        leftAdapter.setNewData(result);
        rightAdapter.setNewData(result);

        // A size below 2 means only the header row is present, so the empty page is shown.
        if (result.size() < 2) {
            showPageEmpty("暂无数据");
        } else {
            hidePage();
        }
    }

}
