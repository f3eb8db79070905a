/*
 * Lists a league's team honours under a header of first, second and third place counts. initData
 * first loads the honour statistics; that observer, on success or error, adds the count header and
 * then requests the first page of team info with size 10. Later pages come from onLoadMore2, and
 * each page goes through handleLoadSuccess or handleLoadFailure into the adapter. A scroll
 * listener fades the top bar view in as the list scrolls, using a header height measured after the
 * first layout pass.
 */
package com.velvirex.android.ltty3.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.data.PageResponse;
import com.velvirex.android.baselib.widget.OffsetLinearLayoutManager;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseRecyclerViewActivity;
import com.velvirex.android.ltty3.model.CompetetionTeamHonorStatisticsBean;
import com.velvirex.android.ltty3.model.CompetetionTeamInfoBean;
import com.velvirex.android.ltty3.ui.adapter.CompetetionTeamHonorAdapter;
import com.velvirex.android.ltty3.vm.CompetitionTeamVM;
import com.velvirex.android.skin.SkinUpdateManager;

public class CompMatchHonorActivity extends BaseRecyclerViewActivity {
    private CompetitionTeamVM teamViewModel;
    private CompetetionTeamHonorAdapter honorAdapter;
    /**
     * Read from the intent with a default of 0, and passed unchanged to every statistics and
     * team-info request.
     */
    private int leagueId, sportId;
    private String teamLogoUrl;
    private FrameLayout headerContainer;
    private View headerView;
    private OffsetLinearLayoutManager layoutManager;
    /**
     * headerHeight is 0 until the posted measurement runs; scrollOffset is recomputed on every
     * scroll event.
     */
    private int headerHeight, scrollOffset;

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The context is used without a null check.
     */
    public static void start(Context context, int leagId, int sptId, String teamLogo) {
        Intent intent = new Intent(context, CompMatchHonorActivity.class);
        intent.putExtra("leagueId", leagId);
        intent.putExtra("sportId", sptId);
        intent.putExtra("teamLogo", teamLogo);
        context.startActivity(intent);
    }

    @Override
    protected void registerListeners() {
        this.findView(R.id.e3p).setOnClickListener(this::onBackClick);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset = layoutManager.computeVerticalScrollOffset(null);
                // The top header fades in over the first headerHeight pixels of scroll, from 0
                // up to 1 alpha. With headerHeight 200, an offset of 100 gives
                // 0.5. While headerHeight is still 0, any offset sets alpha 1.
                if (scrollOffset >= headerHeight) {
                    headerView.setAlpha(1);
                } else if (scrollOffset < headerHeight && scrollOffset > 0) {
                    headerView.setAlpha((float) (scrollOffset * 1.0 / headerHeight));
                } else {
                    headerView.setAlpha(0);
                }
            }
        });
        // Runs after the views have been laid out, so getMeasuredHeight returns a real height
        // instead of 0.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerView.getMeasuredHeight();
            }
        });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Kept in a field so that addHonorHeader and the team-info observer use this same adapter.
        honorAdapter = new CompetetionTeamHonorAdapter();
        return honorAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {

        // Kept in a field because the scroll listener reads its vertical scroll offset.
        layoutManager = new OffsetLinearLayoutManager(this);
        return layoutManager;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Later pages use getNextPage. The first page is requested from the statistics observer with
     * resetPageIndex.
     */
    @Override
    protected void onLoadMore2() {
        // The page size of 10 matches the first-page request made from the statistics observer.
        teamViewModel.loadTeamInfos(sportId, leagueId, getNextPage(), 10);
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void getIntentData() {
        // Missing extras give ids of 0 and a null logo URL.
        leagueId = getIntent().getIntExtra("leagueId", 0);
        sportId = getIntent().getIntExtra("sportId", 0);
        teamLogoUrl = getIntent().getStringExtra("teamLogo");
    }

    @Override
    public int getLayoutId() {
        return R.layout.f9;
    }

    @Override
    protected void initData() {
        // Only the statistics are requested here; the team list waits for the statistics result.
        teamViewModel.loadHonorStatistics(sportId, leagueId);
    }

    @Override
    protected void initImmersionBar() {
        // Night mode uses light status bar icons and day mode uses dark ones; every other setting
        // is the same.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }

    }

    @Override
    protected void initVM() {
        teamViewModel = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        headerContainer = (FrameLayout) this.findView(R.id.e3k);
        headerView = this.findView(R.id.e3t);
        // Paging is driven only by load more; pull-to-refresh stays off.
        setLoadMoreEnabled(true);
        setRefreshEnabled(false);
    }

    /**
     * Uses a local headerView that shadows the field, so the fading top bar is a different view
     * from this list header. A null data value shows "0" for each of the three counts.
     */
    public void addHonorHeader(CompetetionTeamHonorStatisticsBean data) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.s5, null);
        ImageView ivLogo = headerView.findViewById(R.id.kp);
        ImgLoadUtil.loadLogo(this, this.teamLogoUrl, ivLogo);
        TextView second = headerView.findViewById(R.id.e0b);
        second.setText(data == null ? "0" : data.secondCount);
        TextView first = headerView.findViewById(R.id.eaz);
        first.setText(data == null ? "0" : data.firstCount);
        TextView third = headerView.findViewById(R.id.ear);
        third.setText(data == null ? "0" : data.thirdCount);
        // Attaches the header only if the adapter has none yet, so a second call fills a view that
        // is never shown.
        if (honorAdapter != null && honorAdapter.getHeaderLayoutCount() == 0) {
            honorAdapter.addHeaderView(headerView);
        }
        TextView tvDesc = headerView.findViewById(R.id.eav);
        tvDesc.setText(StringChartConstant.HONOR_DESCRIPTION);
    }

    @Override
    protected void afterInitView() {
        // Both outcomes go to the base class helpers with the honour adapter.
        teamViewModel.teamInfos.observe(this, new LiveDataObserver<PageResponse<CompetetionTeamInfoBean>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                super.onError(code, message);
                handleLoadFailure(message, honorAdapter);
            }

            @Override
            public void onSuccess(PageResponse<CompetetionTeamInfoBean> data) {
                handleLoadSuccess(data, honorAdapter);
            }
        });
        teamViewModel.honorStatistics.observe(this, new LiveDataObserver<CompetetionTeamHonorStatisticsBean>() {
            @Override
            public void onError(int code, @Nullable String message) {
                super.onError(code, message);
                // The list still loads after a statistics error, with a header that shows zeros.
                addHonorHeader(null);
                teamViewModel.loadTeamInfos(sportId, leagueId, resetPageIndex(), 10);
            }

            @Override
            public void onSuccess(CompetetionTeamHonorStatisticsBean data) {
                addHonorHeader(data);
                // Starting from resetPageIndex makes later onLoadMore2 calls continue from the
                // first page.
                teamViewModel.loadTeamInfos(sportId, leagueId, resetPageIndex(), 10);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onRetry() {

    }
}
