/*
 * Shows per-player CS statistics for one match. loadData asks CsMatchDetailVM for the player
 * result, observeRows runs each result through buildRows, and CsPlayerRowAdapter draws the flat
 * list. Title rows and player rows share one CsOutsPlayer type and one layout, told apart by item
 * type. DotaOutsESportsFragment reuses the public adapter for its CS player list.
 */
package com.velvirex.android.ltty3.ui.fragment.cs;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseMatchDetailListFragment;
import com.velvirex.android.ltty3.constant.ListItemType;
import com.velvirex.android.ltty3.model.cs.CsOutsPlayer;
import com.velvirex.android.ltty3.model.cs.CsPlayerRes;
import com.velvirex.android.ltty3.vm.cs.CsMatchDetailVM;

import java.util.ArrayList;
import java.util.List;

/**
 * CS选手: each team's players with their kills, deaths, assists, ADR and rating over the match; each team's rows follow a title row with its name.
 */
public class CsPlayerESportsFragment extends BaseMatchDetailListFragment {
    private CsMatchDetailVM viewModel;
    private CsPlayerRowAdapter listAdapter;

    public static CsPlayerESportsFragment newInstance(MatchInfo info) {
        return withMatch(new CsPlayerESportsFragment(), info);
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CsMatchDetailVM.class);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        listAdapter = new CsPlayerRowAdapter();
        return listAdapter;
    }

    @Override
    protected void loadData() {
        viewModel.loadPlayerRes(matchInfo.getMatchId());
    }

    @Override
    protected void initExtra() {
        observeRows(viewModel.playerRes, listAdapter, this::buildRows);
    }

    /**
     * Host title and players, then away title and players; a team without players gets no rows.
     */
    private List<CsOutsPlayer> buildRows(CsPlayerRes res) {
        // A null result yields an empty list rather than null, so the adapter is handed a list in
        // every case.
        List<CsOutsPlayer> rows = new ArrayList<>();
        if (res == null) {
            return rows;
        }
        // The title text uses the team names from this fragment's matchInfo, not names from the
        // result.
        addTeam(rows, matchInfo.getHostName(), res.getHostPlayers(), true);
        addTeam(rows, matchInfo.getAwayName(), res.getAwayPlayers(), false);
        return rows;
    }

    private void addTeam(List<CsOutsPlayer> rows, String teamName, List<CsOutsPlayer> players, boolean host) {
        if (players == null || players.isEmpty()) {
            return;
        }
        // The title row is a fresh CsOutsPlayer marked with the default item type, which the
        // adapter reads as a title. A team with three players therefore adds four rows.
        CsOutsPlayer title = new CsOutsPlayer();
        title.setItemType(ListItemType.itemTypeDefault);
        title.setHostFlag(host);
        title.setTitle(teamName + "队员数据");
        rows.add(title);
        // The player objects from the result are changed in place. Each gets its team's host flag
        // and its index within that team, so the background striping restarts at 0 for the away
        // team.
        for (int i = 0; i < players.size(); i++) {
            players.get(i).setHostFlag(host);
            players.get(i).setColorIndex(i);
        }
        rows.addAll(players);
    }

    /**
     * 选手行: a title row shows only its title; a player row shows name, K/D/A, ADR and rating, on
     * alternating backgrounds by colorIndex.
     */
    public static class CsPlayerRowAdapter extends BaseQuickAdapter<CsOutsPlayer, BaseViewHolder> {
        public CsPlayerRowAdapter() {
            super(R.layout.ltty3_item_cs_player);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CsOutsPlayer item) {
            boolean title = item.getItemType() == ListItemType.itemTypeDefault;
            holder.setGone(R.id.ltty3_cs_player_title, !title)
                    .setGone(R.id.ltty3_cs_player_content, title);
            if (title) {
                holder.setText(R.id.ltty3_cs_player_title, item.getTitle());
                return;
            }
            // Even colorIndex values get the light tint and odd ones white, so the first player of
            // each team is tinted. For example, indices 0, 1 and 2 give tint, white, tint.
            holder.itemView.setBackgroundColor(item.getColorIndex() % 2 == 0 ? 0xfff8fafd : 0xffffffff);
            holder.setText(R.id.ltty3_cs_player_name, item.getPlayerName())
                    .setText(R.id.ltty3_cs_player_kda, item.getKill() + "/" + item.getDeath() + "/" + item.getAssist())
                    .setText(R.id.ltty3_cs_player_adr, item.getAdr())
                    .setText(R.id.ltty3_cs_player_rating, item.getRating());
        }
    }
}
