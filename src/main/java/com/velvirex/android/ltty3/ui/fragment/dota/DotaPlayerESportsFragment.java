package com.velvirex.android.ltty3.ui.fragment.dota;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseMatchDetailListFragment;
import com.velvirex.android.ltty3.constant.PositionEnum;
import com.velvirex.android.ltty3.model.dota.DotaOutsPlayer;
import com.velvirex.android.ltty3.model.dota.DotaPlayerRes;
import com.velvirex.android.ltty3.vm.dota.DotaDetailVM;

/**
 * MOBA双方阵容: one row per position (1 to 5) with the host's and the away team's player at it. LolPlayerESportsFragment shows the LOL lineup the same way.
 */
public class DotaPlayerESportsFragment extends BaseMatchDetailListFragment {
    private DotaDetailVM viewModel;
    private PositionAdapter listAdapter;

    public static DotaPlayerESportsFragment newInstance(MatchInfo info) {
        return withMatch(new DotaPlayerESportsFragment(), info);
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(DotaDetailVM.class);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        listAdapter = new PositionAdapter(isLol());
        return listAdapter;
    }

    @Override
    protected void loadData() {
        loadPlayers();
    }

    @Override
    protected void initExtra() {
        observeRows(viewModel.players, listAdapter, data -> data);
    }

    /**
     * Requests the lineup; LolPlayerESportsFragment asks for the LOL one.
     */
    protected void loadPlayers() {
        viewModel.loadPlayers(matchInfo.getMatchId(), matchInfo.getHostId(), matchInfo.getAwayId());
    }

    protected DotaDetailVM getDetailVM() {
        return viewModel;
    }

    /**
     * LOL names its positions differently.
     */
    protected boolean isLol() {
        return false;
    }

    /**
     * 位置行: the position's name between the host's player (left) and the away player (right). A
     * player belongs to the host when its teamId is the match's host id; a side without a player
     * at the position stays empty.
     */
    class PositionAdapter extends BaseQuickAdapter<DotaPlayerRes, BaseViewHolder> {
        private final boolean lol;

        PositionAdapter(boolean lol) {
            super(R.layout.ltty3_item_moba_position);
            this.lol = lol;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DotaPlayerRes item) {
            holder.setText(R.id.ltty3_position_name, PositionEnum.typeOfValue(item.getPosition(), lol));
            DotaOutsPlayer host = null;
            DotaOutsPlayer away = null;
            if (item.getPlayers() != null) {
                for (DotaOutsPlayer player : item.getPlayers()) {
                    if (TextUtils.equals(player.getTeamId(), matchInfo.getHostId())) {
                        host = player;
                    } else {
                        away = player;
                    }
                }
            }
            holder.setText(R.id.ltty3_position_host_name, host == null ? "" : host.getPlayerName())
                    .setText(R.id.ltty3_position_away_name, away == null ? "" : away.getPlayerName());
            ImgLoadUtil.loadAvatar(getContext(), host == null ? null : host.getPlayerLogo(), holder.getView(R.id.ltty3_position_host_logo));
            ImgLoadUtil.loadAvatar(getContext(), away == null ? null : away.getPlayerLogo(), holder.getView(R.id.ltty3_position_away_logo));
        }
    }
}
