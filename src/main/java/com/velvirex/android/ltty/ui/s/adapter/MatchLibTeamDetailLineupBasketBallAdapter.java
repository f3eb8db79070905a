/*
 * Binds a multi-item list of TeamDataBasketPlayer, where each item's own type picks the layout
 * registered in the constructor. A header item only gets fixed column titles; a player item gets
 * its texts passed through orDash, its photo loaded without a fade, and a click listener that
 * depends on its player id.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.TeamDataBasketPlayer;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.basketball.ArNLActivity;

import java.util.List;

/**
 * 资料库篮球球队阵容: a header row (type 1) of column titles, then one row per player (type 2) with
 * photo, name, position and the season's games, points, rebounds and assists. A missing value
 * shows "-". A player row opens the basketball player page.
 */
public class MatchLibTeamDetailLineupBasketBallAdapter extends BaseMultiItemQuickAdapter<TeamDataBasketPlayer, BaseViewHolder> {

    public MatchLibTeamDetailLineupBasketBallAdapter(@Nullable List<TeamDataBasketPlayer> data) {
        super(data);
        addItemType(1, R.layout.item_match_lib_lineup_basketball_header);
        addItemType(2, R.layout.item_match_lib_lineup_basketball);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDataBasketPlayer item, int position) {
        // The header writes its titles into the same view ids the player layout uses for its
        // values, then returns, so it gets no photo and no click listener.
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_lineup_name, "球员");
            helper.setText(R.id.tv_lineup_count, "出场");
            helper.setText(R.id.tv_lineup_points, "得分");
            helper.setText(R.id.tv_lineup_rebounds, "篮板");
            helper.setText(R.id.tv_lineup_assists, "助攻");
            return;
        }
        helper.setText(R.id.tv_lineup_name, orDash(item.getPlayerCnName()));
        helper.setText(R.id.tv_lineup_position, orDash(item.getPlayerPosition()));
        helper.setText(R.id.tv_lineup_count, orDash(item.getPlayerCount()));
        helper.setText(R.id.tv_lineup_points, orDash(item.getPoints()));
        helper.setText(R.id.tv_lineup_rebounds, orDash(item.getRebounds()));
        helper.setText(R.id.tv_lineup_assists, orDash(item.getAssists()));
        ImgLoadUtil.loadImageNoFade(mContext, item.getPlayerPicUrl(), (ImageView) helper.getView(R.id.iv_lineup_avatar));
        // Without a player id the listener is set to null rather than left alone, so a recycled
        // row keeps no click from an earlier player.
        helper.itemView.setOnClickListener(TextUtils.isEmpty(item.getPlayerId()) ? null
                : (View.OnClickListener) v -> ArNLActivity.start(mContext, item.getPlayerId(), true));
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either becomes "-", while "12" stays "12".
     */
    private static String orDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }
}
