package com.velvirex.android.ltty.ui.s.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.HistoryHonor;
import com.velvirex.android.ltty.R;

import java.util.List;

/**
 * 资料库球队历史荣誉: one row per honour with its title, the number of times (e.g. "x3") and the
 * seasons; a row without seasons hides that line.
 */
public class MatchLibTeamDetailInfoHisteryDialogAdapter extends BaseQuickAdapter<HistoryHonor, BaseViewHolder> {

    public MatchLibTeamDetailInfoHisteryDialogAdapter(@Nullable List<HistoryHonor> data) {
        super(R.layout.item_match_lib_team_honor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryHonor item, int position) {
        helper.setText(R.id.tv_honor_name, item.getName());
        helper.setText(R.id.tv_honor_count, TextUtils.isEmpty(item.getCount()) ? "" : "x" + item.getCount());
        helper.setText(R.id.tv_honor_seasons, item.getSeasons());
        helper.setGone(R.id.tv_honor_seasons, !TextUtils.isEmpty(item.getSeasons()));
    }
}
