/*
 * Shows a tournament's schedule as one list page in which header rows and match rows share one
 * item layout. loadData asks MatchDataVM for the match list with the sport, the league and the
 * current user's uid, and initExtra passes the answer unchanged to the adapter through
 * observeRows. ScheduleAdapter hides the part of the layout that a row does not use. A tap on a
 * match row that has a matchId opens its detail screen.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseListPageFragment;
import com.velvirex.android.ltty3.model.TournamentMatchListBean;
import com.velvirex.android.ltty3.vm.MatchDataVM;

/**
 * 赛事赛程 of a tournament: its matches grouped under a stage-and-day header. Tapping a match opens
 * its detail screen.
 */
public class TournamentMatchListFragment extends BaseListPageFragment {
    private MatchDataVM viewModel;
    private ScheduleAdapter scheduleAdapter;
    private int sportId;
    /**
     * Passed to the view model as the string it arrived as, with no conversion.
     */
    private String leagueId;

    public static TournamentMatchListFragment newInstance(int sportId, String leagueId) {
        TournamentMatchListFragment fragment = new TournamentMatchListFragment();
        Bundle args = new Bundle();
        args.putInt("sportId", sportId);
        args.putString("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            sportId = bundle.getInt("sportId");
            leagueId = bundle.getString("leagueId");
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchDataVM.class);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        scheduleAdapter = new ScheduleAdapter();
        return scheduleAdapter;
    }

    @Override
    protected void loadData() {
        // The uid is sent as a string through String.valueOf.
        viewModel.loadMatchList(sportId, leagueId, String.valueOf(LoginManager.getUid2()));
    }

    @Override
    protected void initExtra() {
        observeRows(viewModel.matchList, scheduleAdapter, data -> data, null);
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TournamentMatchListBean match = scheduleAdapter.getItem(position);
        // Header rows (itemType 1) and rows without a matchId open nothing.
        if (match == null || match.itemType == 1 || TextUtils.isEmpty(match.matchId)) {
            return;
        }
        RouterIntent.startMatchDetail(getContext(), sportId, match.matchId, "", false);
    }

    /**
     * 赛程行: a header row shows the stage and the day ("MM-dd"); a match row its time, both teams
     * and the score.
     */
    private static class ScheduleAdapter extends BaseQuickAdapter<TournamentMatchListBean, BaseViewHolder> {
        ScheduleAdapter() {
            super(R.layout.ltty3_item_tournament_match);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TournamentMatchListBean item) {
            boolean header = item.itemType == 1;
            // Each row hides one of the two parts, because a recycled view may have shown the
            // other kind of row before.
            holder.setGone(R.id.ltty3_schedule_header, !header)
                    .setGone(R.id.ltty3_schedule_content, header);
            if (header) {
                // The header is the stage name, a space, then the day as MM-dd; with no stage name
                // it is just the day.
                holder.setText(R.id.ltty3_schedule_header, (item.stageName == null ? "" : item.stageName + " ")
                        + TimeUtil.formatDate(TimeUtil.parseDate(item.matchTime), "MM-dd"));
                return;
            }
            // Match rows show the time of day as HH:mm, and the score joins both numbers with " :
            // ", so home 2 and away 1 gives "2 : 1".
            holder.setText(R.id.ltty3_schedule_time, TimeUtil.formatDate(TimeUtil.parseDate(item.matchTime), "HH:mm"))
                    .setText(R.id.ltty3_schedule_home_name, item.homeTeamName)
                    .setText(R.id.ltty3_schedule_away_name, item.awayTeamName)
                    .setText(R.id.ltty3_schedule_score, item.homeScore + " : " + item.awayScore);
            // Both logos are loaded on every bind, so a recycled row does not keep the previous
            // match's images.
            ImgLoadUtil.loadTeamLogo(getContext(), item.homeTeamLogo, holder.getView(R.id.ltty3_schedule_home_logo));
            ImgLoadUtil.loadTeamLogo(getContext(), item.awayTeamLogo, holder.getView(R.id.ltty3_schedule_away_logo));
        }
    }
}
