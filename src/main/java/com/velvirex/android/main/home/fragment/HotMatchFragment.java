/*
 * Builds the hot-match home page as one two-column list of sections from a single response. The
 * list starts with an optional recommendation block, then for the live list and each of the four
 * match lists it adds a header row followed by one row per entry. loadHotMatches fetches the
 * response, showHotMatches flattens it into rows and refreshes the adapter, and the placeholder
 * switches between loading, content, empty and error. Tapping a row opens the live room for a live
 * entry or the detail page for a match entry, while a header's click posts its section number on
 * the event bus.
 */
package com.velvirex.android.main.home.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.baselib.data.live.data.entity.HotMatchEntity;
import com.velvirex.android.baselib.data.live.data.entity.MatchLiveEntity;
import com.velvirex.android.baselib.data.live.data.itemdata.HotMatchDataItem;
import com.velvirex.android.baselib.data.live.data.itemdata.JumpLinkItem;
import com.velvirex.android.baselib.data.live.data.response.HotMatchResponse;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.adapter.HotMatchItemQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotMatchFragment extends BaseLiveFragment {
    private LiveHttpApi liveApi = new LiveHttpApi();
    /**
     * Shared with the adapter and read by the span lookup by position, so it must keep the same
     * rows, in the same order, that the adapter shows.
     */
    private List<HotMatchDataItem> matchItems = new ArrayList<>();
    private HotMatchItemQuickAdapter matchAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    public void retryLoad() {
        // The base hook does nothing, so this amounts to showing the loading page and reloading.
        super.retryLoad();
        showPageLoading();
        loadHotMatches();
    }

    public void showHotMatches(HotMatchResponse matchResponse) {

        // A null response empties the adapter's rows and skips building the sections.
        if(matchResponse == null) {
            matchAdapter.getData().clear();
            matchAdapter.notifyDataSetChanged();
            return;

        }
        // Rows go into a new list first and are swapped into matchItems in one step at the end, so
        // the adapter never sees a half-built list.
        List<HotMatchDataItem> matchDataItems = new ArrayList<>();
        if (matchResponse.recommendInfoList != null && matchResponse.recommendInfoList.size() > 0) {
            // The whole recommendation list becomes a single row, not one row per entry.
            matchDataItems.add(new HotMatchDataItem(1, 2, matchResponse.recommendInfoList));

        }

        if (matchResponse.matchLiveList != null && matchResponse.matchLiveList.size() > 0) {
            // Each section opens with a header row whose click listener carries the section's
            // number: 1 for live, then 2 to 5 for the match lists in the order below.
            matchDataItems.add(new HotMatchDataItem(2, 2, JumpLinkItem.createMatchLiveJump(new MyOnClickListener(1))));
            int spanType = 3;
            int spanSize = 1;
            // The entries' item type is the row count right after the header, so it depends on
            // which sections came earlier. With a recommendation row and three live entries, live
            // rows get type 2. The football header then makes the count 6, so football rows get
            // type 6.
            int itemType=matchDataItems.size();
            for (MatchLiveEntity matchLiveEntity : matchResponse.matchLiveList) {
                matchDataItems.add(new HotMatchDataItem(itemType, spanType, spanSize, matchLiveEntity));
            }
        }

        if (matchResponse.footballMatch != null && matchResponse.footballMatch.size() > 0) {
            matchDataItems.add(new HotMatchDataItem(2, 2, JumpLinkItem.createFootballMatchJump(new MyOnClickListener(2))));
            int spanType = 4;
            int spanSize = 1;
            int itemType=matchDataItems.size();
            for (HotMatchEntity hotMatch : matchResponse.footballMatch) {
                matchDataItems.add(new HotMatchDataItem(itemType, spanType, spanSize, hotMatch));
            }
        }

        if (matchResponse.basketballMatch != null && matchResponse.basketballMatch.size() > 0) {
            matchDataItems.add(new HotMatchDataItem(2, 2, JumpLinkItem.createBasketballMatchJump(new MyOnClickListener(3))));
            int spanType = 4;
            int spanSize = 1;
            int itemType=matchDataItems.size();
            for (HotMatchEntity hotMatch : matchResponse.basketballMatch) {
                matchDataItems.add(new HotMatchDataItem(itemType, spanType, spanSize, hotMatch));
            }
        }

        if (matchResponse.tennisMatch != null && matchResponse.tennisMatch.size() > 0) {
            matchDataItems.add(new HotMatchDataItem(2, 2, JumpLinkItem.createTennisMatchJump(new MyOnClickListener(4))));
            int spanType = 4;
            int spanSize = 1;
            int itemType=matchDataItems.size();
            for (HotMatchEntity hotMatch : matchResponse.tennisMatch) {
                matchDataItems.add(new HotMatchDataItem(itemType, spanType, spanSize, hotMatch));
            }
        }
        if (matchResponse.baseballMatch != null && matchResponse.baseballMatch.size() > 0) {
            //棒球
            matchDataItems.add(new HotMatchDataItem(2, 2, JumpLinkItem.createBaseballMatchJump(new MyOnClickListener(5))));
            int spanType = 4;
            int spanSize = 1;
            int itemType=matchDataItems.size();
            for (HotMatchEntity hotMatch : matchResponse.baseballMatch) {
                matchDataItems.add(new HotMatchDataItem(itemType, spanType, spanSize, hotMatch));
            }
        }



        matchItems.clear();
        matchItems.addAll(matchDataItems);
        matchAdapter.notifyDataSetChanged();


    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadHotMatches();
            }
        });
        refreshLayout.setEnableLoadMore(false);

        // This is set after super.bindEvent on the same pageView, so the initData listener is the
        // one set last. A retry then shows the loading page and reloads.
        pageView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }

    public void loadHotMatches() {
        // Each call sends a new request, and every request is added to the base class's
        // disposables, which are cleared when the view is destroyed.
        addDisposable(liveApi.getHotMatchIndex(new LifecycleCallback<HotMatchResponse>(getActivity()) {
            @Override
            public void onSuccess(HotMatchResponse data) {
                refreshLayout.finishRefresh();
                hidePageLoading();
                // A null body shows the empty page and leaves the current rows as they are.
                if (data != null) {
                    showHotMatches(data);
                    pageView.showContent();
                } else {
                    showPageEmpty("");
                }

            }

            @Override
            public void onFailed(int errorCode, String error) {
                refreshLayout.finishRefresh();
                hidePageLoading();
                matchAdapter.getData().clear();
                matchAdapter.notifyDataSetChanged();
                // Failure is handled as in the sport list: the rows are cleared, and error code
                // 200 shows the empty page rather than the error page.
                if (errorCode == 200) {
                    showPageEmpty("");
                } else {
                    showPageError(error);
                }

            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.i3;
    }

    @Override
    protected void initData() {
        super.initData();
        // Unlike the sport list, this shows the loading page on every initData call, including
        // retries from the error page.
        showPageLoading();
        loadHotMatches();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        recyclerView = (RecyclerView) findView(R.id.xc);
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());


        matchAdapter = new HotMatchItemQuickAdapter(getContext(), matchItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(gridLayoutManager);

        matchAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // A row's span in the two-column grid is its own getSpanSize, set when
                // showHotMatches built it.
                return matchItems.get(i).getSpanSize();
            }
        });

        recyclerView.setAdapter(matchAdapter);

        matchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position 0 is never handled, and only clicks whose view id is rx count. With a
                // recommendation block, that block sits at position 0.
                if (i > 0 && view.getId() == R.id.rx) {
                    HotMatchDataItem item = (HotMatchDataItem) baseQuickAdapter.getItem(i);
                    if (item != null) {
                        // A live entry opens the room by its anchor id. A match entry opens the
                        // detail page with its sportId parsed from a string.
                        if (item.getData() instanceof MatchLiveEntity) {

                            MatchLiveEntity match = (MatchLiveEntity) item.getData();
                            //这里打开直播间
                            LiveParams params = new LiveParams(match.getAnchorId());
                            LiveLauncher.startLive(getActivity(), params);
                        }
                        else if(item.getData() instanceof HotMatchEntity){
                            HotMatchEntity match = (HotMatchEntity) item.getData();
                            HotMatchFragment.this.openMatchDetail(match.getMatchId(), Integer.parseInt(match.getSportId()));
                        }
                    }
                }
            }
        });
    }

    class MyPagerAdapter extends PagerAdapter {

        private List<View> views;
        private List<String> titles;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));//删除页卡
        }

        @Override
        public int getCount() {
            return views.size();//页卡数
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        //这个方法用来实例化页卡
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));//添加页卡
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    class MyOnClickListener implements View.OnClickListener {
        private int jumpType;

        public MyOnClickListener(int jumpType) {

            this.jumpType = jumpType;
        }

        @Override
        public void onClick(View view) {
            // Posts the section number set in showHotMatches under the main-event key, and
            // whatever observes that key decides where to go.
            LiveEventBus.get("KEY_LiveMainEvent").post(jumpType);

        }
    }

}
