/*
 * Shows the odds index for one match, one bookmaker at a time, with a row of market tabs and a
 * selector of bookmakers. The IndexParams passed in the intent pick the display strategy by match
 * type and the cache key by odds type. The bookmaker list comes from the static indexCache, and
 * rows come from IndexDetailVM for the selected bookmaker. Pull-to-refresh, tab and bookmaker
 * clicks, the error retry button and the 60-second refresh event all go through loadData. The
 * result observer drops any answer whose tag is not the current bookmaker's id. initVM must set
 * indexParams before initView reads it, and initView must create the adapter and head title before
 * a tab click rebuilds the strategy.
 */
package com.velvirex.android.ltty.ui.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.SmoothScrollLayoutManager;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.MatchIndexUtil;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.ui.detail.adapter.IndexDetailAdapter;
import com.velvirex.android.ltty.ui.detail.vm.IndexDetailVM;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.s.adapter.BBIndexDetailStrategy;
import com.velvirex.android.ltty.ui.s.adapter.FBIndexDetailStrategy;
import com.velvirex.android.ltty.ui.s.adapter.IndexDetailStrategy;
import com.velvirex.android.ltty.ui.s.adapter.TBIndexDetailStrategy;
import com.velvirex.android.manager.VibratorManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SBaseBSetActivity extends BaseRefreshActivity {
    private RecyclerView recyclerView;
    private IndexDetailAdapter indexAdapter;
    private SmartRefreshLayout refreshLayout;
    private MultTextView<StyleString> headTitleView;
    private Selector bookSelector;
    private IndexDetailStrategy detailStrategy;

    private IndexParams indexParams;
    private PlaceholderView placeholderView;
    private IndexDetailVM indexViewModel;

    // 处理周期
    LifecycleHandler lifecycleHandler = new LifecycleHandler(this);
    private boolean instanceSaved;

    /**
     * Index of the first running entry in the loaded list, or -1 when there is none; it drives the
     * back-to-top button and its scroll target.
     */
    int firstMatchPosition = -1;   //开赛第一场位置

    ImageView backToTopView;      //返回第一个比赛
    SmoothScrollLayoutManager layoutManager;

    /**
     * Returns null for a negative index or one past the end, for example selector index 3 with
     * only two cached bookmakers. Callers treat null as "no bookmaker to load".
     */
    private MatchIndex getMatchIndexAt(int position) {
        if (getMatchList() != null && position >= 0 && getMatchList().size() > position) {
            return getMatchList().get(position);
        }
        return null;
    }

    /**
     * Match type 2 gets the BB strategy, types 3 and 5 get TB, and any other value gets FB, all
     * built from the current odds type. It only sets the field, because initView calls it before
     * the adapter exists.
     */
    private IndexDetailStrategy createDefaultStrategy() {
        if (indexParams.getMatchType() == 2) {
            detailStrategy = new BBIndexDetailStrategy(this, indexParams.getOdsType(), false, indexParams.getMatchTime());
        } else if (indexParams.getMatchType() == 5 || indexParams.getMatchType() == 3) {
            detailStrategy = new TBIndexDetailStrategy(this, indexParams.getOdsType(), false, indexParams.getMatchTime());
        } else {
            detailStrategy = new FBIndexDetailStrategy(this, indexParams.getOdsType(), false, indexParams.getMatchTime());
        }
        return detailStrategy;
    }

    /**
     * Uses the same match-type mapping as createDefaultStrategy, but with the given type. It also
     * pushes the new strategy into the adapter and head title, so it needs initView to have
     * created both.
     */
    private IndexDetailStrategy createStrategyForType(String type) {
        if (indexParams.getMatchType() == 2) {
            detailStrategy = new BBIndexDetailStrategy(this, type, false, indexParams.getMatchTime());
        } else if (indexParams.getMatchType() == 5 || indexParams.getMatchType() == 3) {
            detailStrategy = new TBIndexDetailStrategy(this, type, false, indexParams.getMatchTime());
        } else {
            detailStrategy = new FBIndexDetailStrategy(this, type, false, indexParams.getMatchTime());
        }

        indexAdapter.setStrategy(detailStrategy);

        headTitleView.setTexts(detailStrategy.getHeadTitle());
        return detailStrategy;
    }

    /**
     * Casts every child of the tab row to TextView. It then maps the clicked tab's numeric tag 0,
     * 1, 2, 3 to odds categories 1, 2, 3, 9. The params keep the getOdsType(..., true) value and
     * the strategy gets the false variant. A tag outside 0–3 changes nothing, and a non-numeric
     * tag throws NumberFormatException.
     */
    private void onTabClick(LinearLayout ray, TextView item, View view) {
        VibratorManager.INSTANCE.vibrate();
        for (int i = 0; i < ray.getChildCount(); i++) {
            TextView temp = (TextView) ray.getChildAt(i);
            temp.setSelected(false);
        }

        item.setSelected(true);
        int id = Integer.parseInt(item.getTag().toString());
        //更新Type
        if (id == 0) {
            indexParams.setOdsType(MatchIndexUtil.getOdsType(1, indexParams.isHalf(), true));
            createStrategyForType(MatchIndexUtil.getOdsType(1, indexParams.isHalf(), false));
        } else if (id == 1) {
            indexParams.setOdsType(MatchIndexUtil.getOdsType(2, indexParams.isHalf(), true));
            createStrategyForType(MatchIndexUtil.getOdsType(2, indexParams.isHalf(), false));
        } else if (id == 2) {
            indexParams.setOdsType(MatchIndexUtil.getOdsType(3, indexParams.isHalf(), true));
            createStrategyForType(MatchIndexUtil.getOdsType(3, indexParams.isHalf(), false));
        } else if (id == 3) {
            indexParams.setOdsType(MatchIndexUtil.getOdsType(9, indexParams.isHalf(), true));
            createStrategyForType(MatchIndexUtil.getOdsType(9, indexParams.isHalf(), false));
        }

        //更新公司列表
        refreshBookTabs(false);
        showDialogLoading();
        loadData();
    }

    /**
     * Static, so it is shared by every instance and outlives this activity. Keys are
     * three-character zero-padded type ids built as in getMatchList. This class only reads it, so
     * entries must be present before the tabs are built.
     */
    public static Map<String, List<MatchIndex>> indexCache = new HashMap<>();

    /**
     * SNAP_TO_START lands the first running entry at the top of the list rather than just on
     * screen. Any failure, for example with no valid target, is printed and ignored.
     */
    private void scrollToFirstMatch(View view) {
        try {
            RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };

            linearSmoothScroller.setTargetPosition(firstMatchPosition);
            layoutManager.startSmoothScroll(linearSmoothScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showEmptyData() {
        hideDialogLoading();
        showPageEmpty("暂无数据");
    }

    private void loadData() {
        // A new load drops the empty page a previous load without books still has pending.
        lifecycleHandler.removeCallbacksAndMessages(null);
        // The selector's current index is used directly as an index into getMatchList, so the tab
        // order must match the cache list order.
        MatchIndex matchIndex = getMatchIndexAt(bookSelector.getCurrentSelected());

        if (matchIndex != null) {
            // The view model tags its result with this bookmaker id, and the observer in bindEvent
            // compares that tag against the selection.
            indexViewModel.loadIndex(matchIndex.getMatchId(), matchIndex.getBookId(), matchIndex.getTypeId4Query(indexParams.isHalf()));

        } else {
            // Clearing the rows at once keeps the old bookmaker's data from showing during the
            // delay. The delayed task goes through lifecycleHandler, so the next loadData cancels
            // it.
            indexAdapter.setNewData(new LinkedList<>());
            //无数据时延迟一秒显示空页面
            lifecycleHandler.postDelayed(() -> showEmptyData(), 1000L);
        }
    }

    /**
     * The params go under the "params" key that initVM reads back. Setting FootballDataManager's
     * last update time to 0 happens after the launch call.
     */
    public static void start(Activity activity, IndexParams indexParams, List<MatchIndex> list) {
        Intent intent = new Intent(activity, SBaseBSetActivity.class);
        intent.putExtra("params", indexParams);
        activity.startActivity(intent);

        FootballDataManager.getInstance().setLastUpdateTime(0L);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        loadData();
    }

    /**
     * Builds the cache key on every call, so it always follows the current odds type. For example,
     * a formatted type id of "1" is padded to "001". A missing key returns a new empty list that
     * is not stored in the cache, so the result is never null.
     */
    List<MatchIndex> getMatchList() {

        StringBuilder typeidStringBuilder;
        typeidStringBuilder = new StringBuilder(indexParams.getOdsType());
        StringBuilder odsT = new StringBuilder(MatchIndexUtil.formatTypeId(typeidStringBuilder.toString()));
        while (odsT.length() < 3) {
            odsT.insert(0, "0");
        }

        List<MatchIndex> list = indexCache.get(odsT.toString());
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    @Override
    protected void bindEvent() {
        final LinearLayout ray = (LinearLayout) findView(R.id.ray);

        // Only match type 1 uses the first set, whose fourth tab is the corner market. For every
        // other match type the fourth tab is hidden.
        String[] titles = new String[]{StringChartConstant.j, StringChartConstant.r, StringChartConstant.t, "角球"};
        String[] titles2 = new String[4];
        titles2[0] = StringChartConstant.s;
        titles2[1] = "胜负";
        titles2[2] = "总分";
        titles2[3] = "";
        String[] titles3 = new String[]{StringChartConstant.s, "胜负", "总分", ""};
        String[] titles4 = new String[]{StringChartConstant.s, "胜负", "总分", ""};

        for (int i = 0; i < ray.getChildCount(); i++) {
            final TextView item = (TextView) ray.getChildAt(i);
            item.setSelected(false);

            //匹配类型，第四项对应类型9
            int type = i == 3 ? 9 : i + 1;
            // Marks as selected the tab whose category matches the odds type received at launch.
            // If none matches, no tab starts selected.
            if (MatchIndexUtil.isSameOdsType(indexParams.getOdsType(), type)) {
                item.setSelected(true);
            }

            //设置text
            if (indexParams.getMatchType() == 1) {
                item.setText(titles[i]);
            } else if (indexParams.getMatchType() == 2) {
                item.setText(titles2[i]);

                //隐藏角球
                if (i == 3) {
                    item.setVisibility(View.GONE);
                }
            } else if (indexParams.getMatchType() == 5) {
                item.setText(titles3[i]);

                //隐藏角球
                if (i == 3) {
                    item.setVisibility(View.GONE);
                }
            } else {
                item.setText(titles4[i]);

                //隐藏角球
                if (i == 3) {
                    item.setVisibility(View.GONE);
                }
            }

            //设置点击
            item.setOnClickListener((view) -> {
                onTabClick(ray, item, view);
            });
        }


        // Closes the page.
        findView(R.id.w6).setOnClickListener(view -> finish());

        // The selector has already updated its current selection by the time this runs, and
        // loadData reads that selection.
        bookSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showDialogLoading();
                loadData();
            }
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading();
                loadData();
            }
        });

        indexViewModel.indexResult.observe(this, new Observer<LiveDataResult<List<MatchIndex>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchIndex>> listLiveDataResult) {
                // Loading indicators and the refresh spinner are cleared before any filtering, so
                // even a stale or untagged result stops them.
                hideDialogLoading();
                hidePageLoading();
                refreshLayout.finishRefresh();

                Object tag = listLiveDataResult.getTag();

                if (tag == null || !(tag instanceof String)) {
                    return;
                }

                String bookid = (String) tag;
                MatchIndex matchIndex = getMatchIndexAt(bookSelector.getCurrentSelected());
                // Drops responses for a bookmaker the user has since left. For example, after a
                // switch from A to B, a late answer tagged A is ignored.
                if (matchIndex != null && matchIndex.getBookId().equals(bookid)) {
                    if (listLiveDataResult.isSuccess()) {
                        List<MatchIndex> matchIndexList = listLiveDataResult.getData();

                        if (matchIndexList != null && !matchIndexList.isEmpty() && matchIndexList.size() > 0) {

                            // Reset before scanning, so a list with no running entry leaves -1 and
                            // the back-to-top button stays hidden. Suppose entries 0 and 1 are not
                            // running and entry 2 is. Then entry 2 gets the icon, entry 1 gets
                            // setFisertJS, and firstMatchPosition becomes 2. A non-numeric type id
                            // throws.
                            firstMatchPosition = -1;
                            for (int i = 0; i < matchIndexList.size(); i++) {
                                int typeId = Integer.parseInt(matchIndexList.get(i).getTypeId());
                                if (MatchIndexUtil.isRunningType(typeId)) {
                                    matchIndexList.get(i).setShowIcon(true);
                                    if (i > 0) {
                                        matchIndexList.get(i - 1).setFisertJS(true);
                                    }
                                    firstMatchPosition = i;
                                    break;
                                }
                            }
                            hidePageLoading();
                            indexAdapter.setNewData(matchIndexList);
                        } else {
                            // A successful but empty result shows the resource text. A failure
                            // shows the server message instead.
                            showPageEmpty(AppUtils.getString(R.string.jg));
                        }
                    } else {
                        showPageEmpty(listLiveDataResult.getMessage());
                    }
                }


            }
        });


        /**
         * 监听刷新指数速率改变
         */
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
            @Override
            public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
                // Null events are ignored. Each other event reloads the current bookmaker
                // silently, without the dialog shown for user actions.
                if (timeToRefreshScoreDataEvent == null) {
                    return;
                }
                loadData();
            }
        });

        backToTopView.setOnClickListener(this::scrollToFirstMatch);
        VibratorManager.INSTANCE.bindVibrate(backToTopView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No running entry means there is nowhere to jump, so the button stays hidden.
                if (firstMatchPosition == -1) {
                    backToTopView.setVisibility(View.GONE);
                    return;
                }

                try {
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Hidden once the first running entry sits above the last visible row. For
                    // example, with first match 5 and last visible 8 it is hidden, and with first
                    // match 12 and last visible 8 it shows. A layout manager that is not linear
                    // throws, and the button is left as it was.
                    if (firstMatchPosition < lastVisibleItemPosition) {
                        backToTopView.setVisibility(View.GONE);
                    } else {
                        backToTopView.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {

                }


            }
        });
    }

    /**
     * Rebuilds the bookmaker tabs from the cache for the current odds type, and leaves the
     * selector empty when that list is empty. Null entries are skipped. The default is the last
     * entry whose name equals indexParams' bookmaker name, otherwise 0. The first build from
     * initView uses setSelectItem, and rebuilds after a tab click use setSelectItem2.
     */
    void refreshBookTabs(boolean isFirst) {
        bookSelector.removeAllViews();

        if (getMatchList().isEmpty()) {
            return;
        }

        int defaultSelected = 0;
        List<String> titleList = new ArrayList<>();

        for (int i = 0; i < getMatchList().size(); i++) {
            MatchIndex temp = getMatchList().get(i);
            if (temp != null) {
                String title = temp.getBookName();
                //如果是默认赔率,并且已经获取数据，那么切换岁赔率后还是当前选中
                if (indexParams != null && indexParams.getBookName() != null) {
                    if (indexParams.getBookName().equals(title)) {
                        defaultSelected = i;
                    }
                }

                titleList.add(title);
            }
        }

        bookSelector.setItems(titleList);
        if (isFirst) {
            bookSelector.setSelectItem(defaultSelected);
        } else {
            bookSelector.setSelectItem2(defaultSelected);
        }

    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return (CommonTitleBar) findView(R.id.rm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nb;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void initVM() {
        indexViewModel = getViewModel(IndexDetailVM.class);

        // Falls back to a blank IndexParams when the extra is missing or of another type, so later
        // code never dereferences a null indexParams.
        Intent intent = getIntent();
        if (intent != null) {
            Serializable childComponent = intent.getSerializableExtra("params");
            if (childComponent != null && childComponent instanceof IndexParams) {
                indexParams = (IndexParams) childComponent;
            }
        }
        if (indexParams == null) {
            indexParams = new IndexParams();
        }
    }

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.r5);
        // Assigned before initRefreshLayout runs, because getRefreshLayout hands out this field.
        refreshLayout = findViewById(R.id.r8);

        ((TextView) findViewById(R.id.rab)).setText(indexParams.getHostName());
        ((TextView) findViewById(R.id.ruc)).setText(indexParams.getGuestName());

        backToTopView = (ImageView) findView(R.id.rur);


        ((TextView) findViewById(R.id.raf)).setText(StringChartConstant.j);
        ((TextView) findViewById(R.id.rad)).setText(StringChartConstant.i);
        ((TextView) findViewById(R.id.raj)).setText(StringChartConstant.t);


        backToTopView = (ImageView) findView(R.id.rur);

        bookSelector = findViewById(R.id.run);
        recyclerView = findViewById(R.id.xc);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        initRefreshLayout();
        layoutManager = new SmoothScrollLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        //设置 layoutmanager
        recyclerView.setLayoutManager(layoutManager);
        // The strategy has to exist before the adapter, which is built around it, and before the
        // head title, which reads its column texts.
        detailStrategy = createDefaultStrategy();
        indexAdapter = new IndexDetailAdapter(detailStrategy);
        recyclerView.setAdapter(indexAdapter);

        headTitleView = findViewById(R.id.ruz);
        headTitleView.setTexts(detailStrategy.getHeadTitle());

        // Passes true so the first selection goes through setSelectItem, preferring the bookmaker
        // named in the launch params.
        refreshBookTabs(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void processClick(View widget) {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        instanceSaved = true;
    }
}
