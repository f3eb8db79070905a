/*
 * Lists one team's recent matches page by page, under a header with two tabs that choose finished
 * or upcoming matches. The header is built in createAdapter and added to the adapter. Switching
 * tabs updates both tabs' selection, shows a dialog loader and reloads with the new flag. loadData
 * and loadMoreData take their page from the base fragment's paging helpers, and observePages feeds
 * viewModel.recentMatches into matchAdapter. Each row is one card whose match lines are inflated
 * in convert.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseListPageFragment;
import com.velvirex.android.ltty3.model.CompetetionRecentMatchBean;
import com.velvirex.android.ltty3.vm.CompetitionTeamVM;

/**
 * 战队比赛: the team's finished or upcoming matches (the switch above the list), ten a page, one
 * card per day and tournament with its matches. Tapping a match opens its detail screen.
 */
public class CompetetionTeamMatchFragment extends BaseListPageFragment {
    private CompetitionTeamVM viewModel;
    private RecentMatchAdapter matchAdapter;
    private int teamId;
    private int sportId;
    /**
     * true means finished matches and is the starting tab. The current value is sent with every
     * page request.
     */
    private boolean finished = true;
    private TextView finishedTab;
    private TextView upcomingTab;

    public static CompetetionTeamMatchFragment newInstance(int teamId, int sportId) {
        CompetetionTeamMatchFragment fragment = new CompetetionTeamMatchFragment();
        Bundle args = new Bundle();
        // The team id is stored under the key "leagueId", and getIntentData reads it back into
        // teamId.
        args.putInt("leagueId", teamId);
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getInt("leagueId");
            sportId = bundle.getInt("sportId");
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        matchAdapter = new RecentMatchAdapter(sportId);
        // The header is inflated with no parent, so the layout params on its XML root are not
        // applied.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.ltty3_header_team_match, null);
        finishedTab = header.findViewById(R.id.ltty3_team_match_finished);
        upcomingTab = header.findViewById(R.id.ltty3_team_match_upcoming);
        finishedTab.setOnClickListener(v -> switchTo(true));
        upcomingTab.setOnClickListener(v -> switchTo(false));
        // updateTabs reads both tab fields, so it must run after the two findViewById calls. Here
        // it sets the starting selection.
        updateTabs();
        matchAdapter.addHeaderView(header);
        return matchAdapter;
    }

    private void switchTo(boolean finished) {
        // Tapping the tab that is already active returns at once, so it causes no reload.
        if (this.finished == finished) {
            return;
        }
        this.finished = finished;
        updateTabs();
        showDialogLoading();
        loadData();
    }

    private void updateTabs() {
        finishedTab.setSelected(finished);
        upcomingTab.setSelected(!finished);
    }

    @Override
    protected void initView() {
        super.initView();
        setLoadMoreEnabled(true);
    }

    @Override
    protected void loadData() {
        // Both this and loadMoreData send the current finished flag, so every page loaded after a
        // switch belongs to the new tab.
        viewModel.loadRecentMatches(sportId, teamId, resetPageIndex(), finished);
    }

    @Override
    protected void loadMoreData() {
        viewModel.loadRecentMatches(sportId, teamId, getNextPage(), finished);
    }

    @Override
    protected void initExtra() {
        // Observed once, so pages for both tabs come through the same LiveData into matchAdapter.
        observePages(viewModel.recentMatches, matchAdapter);
    }

    /**
     * 一天一个赛事的比赛卡片: the tournament and day, then one line per match.
     */
    private static class RecentMatchAdapter extends BaseQuickAdapter<CompetetionRecentMatchBean, BaseViewHolder> {
        private final int sportId;

        RecentMatchAdapter(int sportId) {
            super(R.layout.ltty3_item_team_match);
            this.sportId = sportId;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CompetetionRecentMatchBean item) {
            holder.setText(R.id.ltty3_team_match_tournament, item.tournamentName)
                    .setText(R.id.ltty3_team_match_day, item.matchTime == null ? "" : item.matchTime.split(" ")[0]);
            ImgLoadUtil.loadLogo(getContext(), item.tournamentLogo, holder.getView(R.id.ltty3_team_match_logo));
            LinearLayout lines = holder.getView(R.id.ltty3_team_match_lines);
            // Card views are reused, so the previous card's lines must be removed first, or they
            // would stay next to this card's lines.
            lines.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (CompetetionRecentMatchBean.MatchMainInfo match : item.getMatchList()) {
                // Inflated against lines but not attached, so each line gets LinearLayout params
                // and is added on its own below.
                View line = inflater.inflate(R.layout.ltty3_item_team_match_line, lines, false);
                ((TextView) line.findViewById(R.id.ltty3_team_match_home_name)).setText(match.homeTeamName);
                ((TextView) line.findViewById(R.id.ltty3_team_match_away_name)).setText(match.awayTeamName);
                ((TextView) line.findViewById(R.id.ltty3_team_match_score)).setText(
                        (match.hostScore == null ? "-" : match.hostScore) + " : " + (match.awayScore == null ? "-" : match.awayScore));
                ImgLoadUtil.loadTeamLogo(getContext(), match.hostLogo, line.findViewById(R.id.ltty3_team_match_home_logo));
                ImgLoadUtil.loadTeamLogo(getContext(), match.awayLogo, line.findViewById(R.id.ltty3_team_match_away_logo));
                // Each line opens the detail of its own match, with the card's sportId, an empty
                // string and false.
                line.setOnClickListener(v -> RouterIntent.startMatchDetail(getContext(), sportId, match.matchId, "", false));
                lines.addView(line);
            }
        }
    }
}
