/*
 * Fetches one baseball match's score through BaseballMatchOutsVM and draws it as a three-row table
 * built in code. initData finds the match, from the field or from the saved arguments, and starts
 * loading. bindEvent's observer turns the result into an empty, error or table state. Each refresh
 * tick reloads only while the match is live. bindScore turns the ten innings plus the total into
 * rows through buildRow, which TennisMatchOutsFragment also uses.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.im.entity.BaseballAllScore;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.vm.BaseballMatchOutsVM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 棒球赛况: the inning-by-inning score table (innings 1 to 10, then the total), one row per team,
 * reloaded on every refresh tick while the match is live.
 */
public class BaseballMatchOutsFragment extends BaseRefreshFragment {
    /**
     * Created in initVM, so bindEvent and refreshData rely on initVM having run first.
     */
    private BaseballMatchOutsVM viewModel;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Container the table rows are rebuilt into on every successful load.
     */
    private LinearLayout scoreTable;
    /**
     * Null after the fragment is recreated, until initData restores it from the arguments.
     */
    private MatchItemBean matchItem;

    /**
     * The match item is kept in a field, as the other 赛况 pages do; it must be set before the view
     * is created.
     */
    public static BaseballMatchOutsFragment newInstance(MatchItemBean item) {
        BaseballMatchOutsFragment fragment = new BaseballMatchOutsFragment();
        // Also stored in the arguments, because this field is lost when the system recreates the
        // fragment. The cast needs MatchItemBean to be Serializable at runtime.
        fragment.matchItem = item;
        Bundle args = new Bundle();
        args.putSerializable("match_item", (Serializable) item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baseball_match_outs;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(BaseballMatchOutsVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        scoreTable = (LinearLayout) findView(R.id.ll_baseball_score_table);
        initRefreshLayout();
        // The table is one fixed block, so only pull-to-refresh stays on.
        setLoadMoreEnabled(false);
        // The retry shows the loading page again, because the observer hides it only once a result
        // or error comes back.
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            refreshData();
        });
    }

    @Override
    protected void initData() {
        // Recovers the match after recreation, when only the arguments survive.
        if (matchItem == null && getArguments() != null) {
            matchItem = (MatchItemBean) getArguments().getSerializable("match_item");
        }
        // Without a match there is no id to request, so the page shows empty and nothing loads.
        if (matchItem == null) {
            showPageEmpty("暂无数据");
            return;
        }
        showPageLoading();
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Also guards the retry and the refresh tick, which can fire before a match is known.
        if (matchItem != null) {
            viewModel.loadScore(matchItem.getMatchId());
        }
    }

    @Override
    protected void bindEvent() {
        viewModel.scoreData.observe(this, new LiveDataObserver<BaseballAllScore>() {
            @Override
            public void onError(int code, String msg) {
                // Loading and the pull-to-refresh spinner are stopped on both paths, whether the
                // load came from the first open, a retry, a pull or a tick.
                hidePageLoading();
                finishRefresh();
                showPageError(msg);
            }

            @Override
            public void onSuccess(BaseballAllScore data) {
                hidePageLoading();
                finishRefresh();
                // A successful call with no body counts as empty, not as an error.
                if (data == null) {
                    showPageEmpty("暂无数据");
                } else {
                    hidePage();
                    bindScore(data);
                }
            }
        });
        LiveEventBus.get("KEY_REFRESH_RATE_10S", TimeToRefreshScoreDataEvent.class)
                .observe(this, event -> {
                    // A finished or unstarted match keeps the table it has, and ticks cause no
                    // further requests.
                    if (matchItem != null && matchItem.isMatchLiving()) {
                        refreshData();
                    }
                });
    }

    /**
     * No view in this page is given a click target.
     */
    @Override
    protected void processClick(View v) {
    }

    /**
     * A missing inning shows "-". A played inning shows its number, so a scoreless one shows "0",
     * not "-".
     */
    private static String periodScore(MatchScheduleTodayPeriodItemBean period, boolean host) {
        if (period == null) {
            return "-";
        }
        return String.valueOf(host ? period.getTeam1() : period.getTeam2());
    }

    /**
     * Innings not yet played show "-". The total comes from Current (the running score).
     */
    private void bindScore(BaseballAllScore score) {
        // Always ten slots in order, so the column count stays fixed whether or not later innings
        // exist yet.
        List<MatchScheduleTodayPeriodItemBean> innings = new ArrayList<>();
        innings.add(score.getPeriod1());
        innings.add(score.getPeriod2());
        innings.add(score.getPeriod3());
        innings.add(score.getPeriod4());
        innings.add(score.getPeriod5());
        innings.add(score.getPeriod6());
        innings.add(score.getPeriod7());
        innings.add(score.getPeriod8());
        innings.add(score.getPeriod9());
        innings.add(score.getPeriod10());
        MatchScheduleTodayPeriodItemScoreBean current = score.getCurrent();

        // Three parallel lists of 12 cells each: name, innings 1 to 10, total. They must stay the
        // same length so the columns line up across rows.
        List<String> header = new ArrayList<>();
        List<String> hostRow = new ArrayList<>();
        List<String> guestRow = new ArrayList<>();
        header.add("球队");
        hostRow.add(matchItem.getHostTeamName());
        guestRow.add(matchItem.getGuestTeamName());
        for (int i = 0; i < innings.size(); i++) {
            header.add(String.valueOf(i + 1));
            hostRow.add(periodScore(innings.get(i), true));
            guestRow.add(periodScore(innings.get(i), false));
        }
        header.add("总分");
        // Without Current, the total shows "-" even when innings have scores.
        hostRow.add(current == null ? "-" : String.valueOf(current.getTeam1()));
        guestRow.add(current == null ? "-" : String.valueOf(current.getTeam2()));

        // Cleared first, so each refresh replaces the three rows instead of adding more.
        scoreTable.removeAllViews();
        scoreTable.addView(buildRow(getContext(), header, true));
        scoreTable.addView(buildRow(getContext(), hostRow, false));
        scoreTable.addView(buildRow(getContext(), guestRow, false));
    }

    /**
     * A table row of CELLS, the first (a name) three times as wide as each other one in a row of more than two;
     * TennisMatchOutsFragment draws its tables with it too.
     */
    static LinearLayout buildRow(Context context, List<String> cells, boolean isHeader) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Fixed 32dp row height; the width fills the parent and is shared out by weight below.
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(32)));
        for (int i = 0; i < cells.size(); i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(12);
            cell.setSingleLine(true);
            cell.setText(cells.get(i));
            cell.setTextColor(SkinCompatResources.getColor(context,
                    isHeader ? R.color.skin_9BA7BD_66ffffff : R.color.skin_333333_e6ffffff));
            // A width of 0 lets the weights alone split the row. With 12 cells the weights sum to
            // 3 + 11 = 14, so the name gets 3/14 of the width. A two-cell row splits evenly.
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, i == 0 && cells.size() > 2 ? 3f : 1f));
        }
        return row;
    }
}
