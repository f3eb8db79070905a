package com.velvirex.android.ltty3.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.MatchOdsLogData;

import org.jetbrains.annotations.NotNull;

/**
 * Rows of one company's odds changes: the home and away values with their up/down arrows, and the
 * time of the change.
 */
public class MatchOdsLogAdapter extends BaseQuickAdapter<MatchOdsLogData, BaseViewHolder> {
    public MatchOdsLogAdapter() {
        super(R.layout.ltty3_item_odds_log);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MatchOdsLogData item, int position) {
        if (null == item) return;
        helper.setText(R.id.ltty3_odds_log_home, String.valueOf(item.getHomeValue()));
        helper.setText(R.id.ltty3_odds_log_away, String.valueOf(item.getAwayValue()));
        helper.setText(R.id.ltty3_odds_log_time, item.getChangeTime());
        setArrow(helper.getView(R.id.ltty3_odds_log_home_arrow), item.getHomeTeamAOdsUp());
        setArrow(helper.getView(R.id.ltty3_odds_log_away_arrow), item.getAwayTeamAOdsUp());
    }

    /**
     * Same arrows as MatchOdsRcvAdapter: ex2 up, ex6 down, none (space kept) when unchanged.
     */
    private void setArrow(ImageView arrow, int move) {
        if (move > 0) {
            arrow.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.drawable.ex2);
        } else if (move < 0) {
            arrow.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.drawable.ex6);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }
    }
}
