package com.velvirex.android.ltty.ui.s.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.LineupPlayer;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.basketball.ArNLActivity;

import java.util.List;

/**
 * 资料库球队阵容 fixed left column: the header row (type 1) and, per player row (type 2), the rank
 * after sorting, photo, name and position. It gets the same list as
 * MatchLibTeamDetailLineupRightAdapter, so the rows of both columns line up. A player row opens
 * the football player page.
 */
public class MatchLibTeamDetailLineupLeftAdapter extends BaseMultiItemQuickAdapter<LineupPlayer, BaseViewHolder> {

    public MatchLibTeamDetailLineupLeftAdapter(@Nullable List<LineupPlayer> data) {
        super(data);
        addItemType(1, R.layout.item_match_lib_lineup_left_header);
        addItemType(2, R.layout.item_match_lib_lineup_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineupPlayer item, int position) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_lineup_title, "球员");
            return;
        }
        helper.setText(R.id.tv_lineup_rank, String.valueOf(item.getRank()));
        helper.setText(R.id.tv_lineup_name, TextUtils.isEmpty(item.getPlayerCnName()) ? "-" : item.getPlayerCnName());
        helper.setText(R.id.tv_lineup_position, TextUtils.isEmpty(item.getPlayerPosition()) ? "-" : item.getPlayerPosition());
        ImgLoadUtil.loadImageNoFade(mContext, item.getPlayerPicUrl(), (ImageView) helper.getView(R.id.iv_lineup_avatar));
        helper.itemView.setOnClickListener(TextUtils.isEmpty(item.getPlayerId()) ? null
                : (View.OnClickListener) v -> ArNLActivity.start(mContext, item.getPlayerId(), false));
    }
}
