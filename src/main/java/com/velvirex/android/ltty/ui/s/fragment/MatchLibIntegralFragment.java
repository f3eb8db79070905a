/*
 * Shows a season's standings table and lets the user filter it by match type through a floating
 * tab. Every reload goes through viewModel.fetchFootballIntegral with the shared seasonId,
 * matchType and sportType fields: the first load, pull-to-refresh, a tab pick, an error retry and
 * a season event all take this path. The single observer on integralUse then fills the adapter,
 * resyncs the filter button label and, for some types, appends a promotion legend. initData and
 * bindEvent dereference viewModel and the views, so initVM and initView must have run before them.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.IntegralUseData;
import com.velvirex.android.baselib.api.data.MatchLibSeason;
import com.velvirex.android.baselib.api.data.Promotion;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.AnimUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.match.widget.MatchFloatTab;
import com.velvirex.android.ltty.ui.s.activity.LiveSeActivity;
import com.velvirex.android.ltty.ui.s.adapter.IntegralAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibIntegralVM;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 积分榜
 */
public class MatchLibIntegralFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private BaseMultiItemQuickAdapter<IntegralUseData.IntegralBean, BaseViewHolder> integralAdapter;

    private MatchLibIntegralVM viewModel;
    /**
     * Filter code sent with every request and checked by the result observer: 1 to 5 are the
     * football filters and 10 to 12 the basketball ones. It starts at 1, so the first request uses
     * the football "all" filter.
     */
    private int matchType = 1;
    private String seasonId;
    private int sportType;
    private Button filterButton;
    private MatchFloatTab matchTab;
    protected LifecycleHandler lifecycleHandler;
    private int delayMillis = 5000;

    /**
     * Builds a nested list of promotion colour swatches and names and attaches it as a footer,
     * below the table rows. It returns without adding anything for a null or empty list. Each call
     * adds another footer, so callers must clear the old ones first, as the result observer does.
     */
    private void addPromotionHeader(List<Promotion> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        View headerView = View.inflate(mContext, R.layout.e1k, null);
        RecyclerView rvList = (RecyclerView) headerView.findViewById(R.id.ttk);
        // The list is passed straight in as the adapter's data, so each row binds one Promotion: a
        // tinted icon and its name.
        BaseQuickAdapter<Promotion, BaseViewHolder> headerAdapter = new BaseQuickAdapter<Promotion, BaseViewHolder>(R.layout.e1t, result) {
            @Override
            protected void convert(BaseViewHolder helper, Promotion item, int position) {
                ImageView icon = (ImageView) helper.getView(R.id.tto);
                // Color.parseColor throws on a colour string it can't read. The catch leaves that
                // icon untinted, and the row still gets its name.
                try {
                    icon.setColorFilter(Color.parseColor(item.getPromotionColour()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((TextView) helper.getView(R.id.ttt)).setText(item.getPromotionCnName());
            }
        };
        rvList.setAdapter(headerAdapter);
        // The legend goes in as a footer view, after all standings rows.
        integralAdapter.addFooterView(headerView);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    private BaseMultiItemQuickAdapter<IntegralUseData.IntegralBean, BaseViewHolder> createAdapter() {
        BaseMultiItemQuickAdapter<IntegralUseData.IntegralBean, BaseViewHolder> mAdapter = new IntegralAdapter(new ArrayList<IntegralUseData.IntegralBean>());
        return mAdapter;
    }

    /**
     * Shows the floating tab over 400 ms. It runs on init, on pull-to-refresh, when the filter
     * button is clicked and when scrolling stops.
     */
    private void animateMatchTab() {
        AnimUtil.showView(matchTab, 400L);
    }

    /**
     * Pull-to-refresh path. It refetches with the current season and filter but does not call
     * showPageLoading, unlike the tab, retry and season paths.
     */
    @Override
    protected void refreshData() {
        animateMatchTab();
        viewModel.fetchFootballIntegral(seasonId, matchType, sportType);
    }

    @Override
    protected void bindEvent() {

        filterButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // A hidden filter button does nothing, even if a click still reaches it.
                if (filterButton.getVisibility() == View.GONE) {
                    return;
                }
                animateMatchTab();
            }
        });
        // Maps the chosen tab id to a matchType and a button label. An id that matches none of the
        // eight branches keeps the previous matchType and label, but the fetch below still runs.
        matchTab.setOnMatchTabSelectedListener(new MatchFloatTab.OnMatchTabSelectedListener() {
            @Override
            public void onTabSelected(String name, int id) {

                if (id == MatchEnum.MATCH_FOOTBALL_ALL.code) {
                    matchType = 1;
                    filterButton.setText(MatchEnum.MATCH_FOOTBALL_ALL.desc);
                } else if (id == MatchEnum.MATCH_FOOTBALL_HOST.code) {
                    matchType = 2;
                    filterButton.setText(MatchEnum.MATCH_FOOTBALL_HOST.desc);
                } else if (id == MatchEnum.MATCH_FOOTBALL_AWAY.code) {
                    matchType = 3;
                    filterButton.setText(MatchEnum.MATCH_FOOTBALL_AWAY.desc);
                } else if (id == MatchEnum.MATCH_FOOTBALL_HALF_UP.code) {
                    matchType = 4;
                    filterButton.setText(MatchEnum.MATCH_FOOTBALL_HALF_UP.desc);
                } else if (id == MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code) {
                    matchType = 5;
                    filterButton.setText(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.desc);
                } else if (id == MatchEnum.MATCH_BASKETBALL_ALL.code) {
                    matchType = 10;
                    filterButton.setText(MatchEnum.MATCH_BASKETBALL_ALL.desc);
                } else if (id == MatchEnum.MATCH_BASKETBALL_HOST.code) {
                    matchType = 11;
                    filterButton.setText(MatchEnum.MATCH_BASKETBALL_HOST.desc);
                } else if (id == MatchEnum.MATCH_BASKETBALL_AWAY.code) {
                    matchType = 12;
                    filterButton.setText(MatchEnum.MATCH_BASKETBALL_AWAY.desc);
                }
                // Shows the full-page loader; the result observer hides it again whatever the
                // outcome.
                showPageLoading();
                viewModel.fetchFootballIntegral(seasonId, matchType, sportType);
            }
        });

        // Retry from the error page repeats the request with the unchanged season and filter.
        placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showPageLoading();
                viewModel.fetchFootballIntegral(seasonId, matchType, sportType);
            }
        });
        integralAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    IntegralUseData.IntegralBean data = (IntegralUseData.IntegralBean) adapter.getData().get(position);
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.getTeamId())) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Season picks come over the event bus, observed with this fragment as lifecycle owner. A
        // null event or an empty season id is ignored. A new season keeps the current matchType;
        // for example, choosing another season while on "host" (2) fetches that season's host
        // table.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(MatchLibIntegralFragment.this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(MatchLibSeason data) {
                Log.d("打印赛季选择器消息分发", "收到消息6");
                if (data != null && !TextUtils.isEmpty(data.getSeasonId())) {
                    seasonId = data.getSeasonId();
                    showPageLoading();
                    viewModel.fetchFootballIntegral(seasonId, matchType, sportType);
                }
            }
        });

        // Every outcome first hides the loader and ends the refresh header. Success with data
        // replaces the rows; success with null data shows the empty page; failure shows the error
        // message from the result.
        viewModel.integralUse.observe(this, new Observer<LiveDataResult<IntegralUseData>>() {
            @Override
            public void onChanged(LiveDataResult<IntegralUseData> liveDataResult) {
                hidePageLoading();
                refreshLayout.finishRefresh();
                if (liveDataResult.isSuccessed()) {
                    if (liveDataResult.getData() != null) {
                        integralAdapter.setNewData(liveDataResult.getData().getIntegralList());
                        // Clearing footers before addPromotionHeader keeps at most one legend.
                        // Without it, each refresh would stack another legend under the table.
                        integralAdapter.removeAllFooterView();
                        // The label is resynced from matchType, and only types 1 (football all)
                        // and 10 (basketball all) get the promotion legend. For example, matchType
                        // 11 sets the basketball host label and leaves the table without a legend.
                        if (matchType == 1) {
                            filterButton.setText(MatchEnum.MATCH_FOOTBALL_ALL.desc);
                            addPromotionHeader(liveDataResult.getData().getDesc());
                        } else if (matchType == 2) {
                            filterButton.setText(MatchEnum.MATCH_FOOTBALL_HOST.desc);
                        } else if (matchType == 3) {
                            filterButton.setText(MatchEnum.MATCH_FOOTBALL_AWAY.desc);
                        } else if (matchType == 4) {
                            filterButton.setText(MatchEnum.MATCH_FOOTBALL_HALF_UP.desc);
                        } else if (matchType == 5) {
                            filterButton.setText(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.desc);
                        } else if (matchType == 10) {
                            filterButton.setText(MatchEnum.MATCH_BASKETBALL_ALL.desc);
                            addPromotionHeader(liveDataResult.getData().getDesc());
                        } else if (matchType == 11) {
                            filterButton.setText(MatchEnum.MATCH_BASKETBALL_HOST.desc);
                        } else if (matchType == 12) {
                            filterButton.setText(MatchEnum.MATCH_BASKETBALL_AWAY.desc);
                        }

                    } else {
                        showPageEmpty("暂无数据~");
                    }
                } else {
                    showPageError(liveDataResult.getErrorMsg());
                }

            }
        });

    }

    @Override
    protected void getIntentData() {
        // seasonId may later be replaced by the season event in bindEvent.
        super.getIntentData();
        // The season comes from the host when it is a LiveSeActivity. Otherwise it is read from the
        // MATCH_SEASON_ID argument, if arguments were supplied.
        if (getActivity() instanceof LiveSeActivity) {
            seasonId = ((LiveSeActivity) getActivity()).getSeasonId();
        } else if (getArguments() != null) {
            seasonId = getArguments().getString("MATCH_SEASON_ID");
        }
        // sportType is read only from arguments; getInt returns 0 when the key is absent, and it
        // also stays 0 when there are no arguments. It must be set before initView, which passes
        // it to the tab.
        if (getArguments()!=null){
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        }
    }

    /**
     * Stores both values under the same keys that getIntentData reads back.
     */
    public static MatchLibIntegralFragment newInstance(int sportType, String seasonId) {
        MatchLibIntegralFragment fragment = new MatchLibIntegralFragment();
        Bundle args = new Bundle();
        args.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        args.putString("MATCH_SEASON_ID", seasonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eo3;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * First load with the full-page loader, using whatever getIntentData set; seasonId may still
     * be null here.
     */
    @Override
    protected void initData() {
        showPageLoading();
        viewModel.fetchFootballIntegral(seasonId, matchType, sportType);
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
        lifecycleHandler = new LifecycleHandler(this);
    }

    @Override
    protected void initView() {
        // refreshLayout is assigned before initRefreshLayout, because getRefreshLayout returns
        // this field.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.t4j);
        initRefreshLayout();
        // There is no paging; each fetch replaces the whole list through setNewData.
        refreshLayout.setEnableLoadMore(false);
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.t4b);
        this.integralAdapter = createAdapter();
        rvList.setAdapter(integralAdapter);
        filterButton = (Button) findViewById(R.id.tmc);
        matchTab = (MatchFloatTab) findViewById(R.id.tmz);
        // The tab needs the sport type that getIntentData already read from arguments.
        matchTab.setSportType(sportType);
        animateMatchTab();
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The tab hides within 100 ms when the user starts dragging and reappears once
                // scrolling is idle. Settling, the fling after release, leaves the tab as it is
                // until the idle state arrives.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: //滑动中
                        AnimUtil.hideView(matchTab, 100L, sportType);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE: //空闲
                        animateMatchTab();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: //刹车中

                        break;
                }

            }
        });
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void processClick(View view) {

    }
}
