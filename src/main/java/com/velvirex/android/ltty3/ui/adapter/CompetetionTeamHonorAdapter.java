package com.velvirex.android.ltty3.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.CompetetionTeamInfoBean;

import org.jetbrains.annotations.NotNull;

/**
 * 战队荣誉列表: one honour per row, with the ranking (medal for places 1 to 3), the tournament
 * (middleText) and the date.
 */
public class CompetetionTeamHonorAdapter extends BaseQuickAdapter<CompetetionTeamInfoBean, BaseViewHolder> {

    public CompetetionTeamHonorAdapter() {
        super(R.layout.ltty3_item_team_honor);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CompetetionTeamInfoBean item) {
        if (item == null) return;
        helper.setText(R.id.ltty3_honor_ranking, item.ranking)
                .setText(R.id.ltty3_honor_tournament, item.middleText)
                .setText(R.id.ltty3_honor_time, honorDate(item.honorTime));
        // Like the honour rows of CompetetionTeamInfoAdapter: letters and brackets are dropped and a
        // range counts by its lower bound, so "(3-4)" gets the third-place medal.
        String ranking = item.ranking == null ? "" : item.ranking.replaceAll("[a-zA-Z]*(（|）|\\(|\\))*", "");
        int rankNum = -1;
        if (!TextUtils.isEmpty(ranking)) {
            rankNum = StringParser.parseInt(ranking.contains("-") ? ranking.split("-")[0] : ranking);
        }
        switch (rankNum) {
            case 1:
                helper.setImageResource(R.id.ltty3_honor_medal, R.drawable.eg3);
                break;
            case 2:
                helper.setImageResource(R.id.ltty3_honor_medal, R.drawable.e0n);
                break;
            case 3:
                helper.setImageResource(R.id.ltty3_honor_medal, R.drawable.elg);
                break;
            default:
                helper.setImageResource(R.id.ltty3_honor_medal, R.drawable.egy);
                break;
        }
    }

    /**
     * The date part of "yyyy-MM-dd HH:mm"; empty for a missing time.
     */
    private static String honorDate(String time) {
        if (TextUtils.isEmpty(time) || time.equalsIgnoreCase("null")) return "";
        return time.contains(" ") ? time.split(" ")[0] : time;
    }
}
