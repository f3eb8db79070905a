/*
 * Shows a pull-to-refresh, two-column list of hot matches for one sport type, which subclasses
 * change by overriding getSportType. initView builds the list and its adapter, bindEvent hooks
 * pull-to-refresh to loadMatches, and initData shows the loading page before the first load and
 * then requests data. Each response replaces the rows and switches the placeholder to content,
 * empty or error, and tapping a row opens that match's detail page.
 */
package com.velvirex.android.main.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.baselib.data.live.data.entity.HotMatchEntity;
import com.velvirex.android.baselib.data.live.data.itemdata.RoomMatchItem;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.adapter.MatchItemQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class FootballListFragment extends BaseLiveFragment {

    private LiveHttpApi liveApi = new LiveHttpApi();

    /**
     * The same list is handed to the adapter, and the span lookup reads it by adapter position, so
     * it must stay the list the adapter shows.
     */
    private List<RoomMatchItem> matchItems = new ArrayList<>();

    private MatchItemQuickAdapter matchAdapter;

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;

    /**
     * loaded becomes true after the first response of either kind and is reset in onCreate.
     * loading marks a request in flight.
     */
    private boolean loaded = false;
    private boolean loading = false;

    @Override
    public void retryLoad() {
        showPageLoading();
        loadMatches();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMatches();
            }
        });
        // Only refresh is enabled, so the list has no load-more paging.
        refreshLayout.setEnableLoadMore(false);
    }

    public void loadMatches() {
        // While a request is in flight, further calls (pull-to-refresh, retry) return without
        // sending a new one. The flag is cleared in the callbacks and when the view is rebuilt.
        if (loading) {
            return;
        }
        loading = true;
        addDisposable(liveApi.getHotMatchEntities(getSportType(), new LifecycleCallback<List<HotMatchEntity>>(getActivity()) {
            @Override
            public void onSuccess(List<HotMatchEntity> data) {
                loaded = true;
                loading = false;
                refreshLayout.finishRefresh();
                hidePageLoading();
                // Old rows are dropped before the new ones are added, so a refresh replaces the
                // rows rather than appending to them. Null or empty data leaves the list empty and
                // shows the empty page.
                matchItems.clear();
                if (data != null && data.size() > 0) {
                    for (HotMatchEntity m : data) {
                        // Each entity becomes one row built with the same fixed arguments. Its
                        // span in the two-column grid comes from the row's getSpanSize.
                        matchItems.add(new RoomMatchItem(0, 1, m));
                    }
                    placeholderView.showContent();
                } else {
                    showPageEmpty("");
                }
                matchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String error) {
                loaded = true;
                loading = false;
                refreshLayout.finishRefresh();
                hidePageLoading();
                matchAdapter.getData().clear();
                matchAdapter.notifyDataSetChanged();
                // An error code of 200 shows the empty page instead of the error page.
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
        // The loading page appears only before the first response. Later calls reload while the
        // current rows stay shown.
        if (!loaded) {
            showPageLoading();
        }
        loadMatches();
    }

    @Override
    protected void initView() {
        super.initView();
        // A rebuilt view starts with this flag cleared. The old view's request was disposed in
        // onDestroyView, so without this reset a stale true could block every later load.
        loading = false;
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        recyclerView = (RecyclerView) findView(R.id.xc);

        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());

        // This view is found by the same id as the base class's pageView.
        placeholderView = (PlaceholderView) findView(R.id.r5);
        matchAdapter = new MatchItemQuickAdapter(getContext(), matchItems);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        matchAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return matchItems.get(i).getSpanSize();
            }
        });

        recyclerView.setAdapter(matchAdapter);

        matchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                RoomMatchItem item = (RoomMatchItem) baseQuickAdapter.getItem(i);
                if (item != null) {
                    if (item.getData() != null) {
                        HotMatchEntity match = item.getData();
                        // sportId is stored as a string and is parsed to int for the router.
                        openMatchDetail(match.getMatchId(), Integer.parseInt(match.getSportId()));
                    }
                }
            }
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying runs initData, which shows the loading page only if nothing has loaded
                // yet and then calls loadMatches.
                initData();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment instance starts as never loaded, so its first initData shows the loading
        // page.
        loaded = false;
    }

    /**
     * 请求赛事列表时使用的运动类型
     */
    public  int getSportType()
    {
          return 1;
    }
}
