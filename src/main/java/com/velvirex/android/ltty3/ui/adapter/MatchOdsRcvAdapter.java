/*
 * Binds one row of a per-company odds list: the company name, two home values and two away values
 * as text, and beside each value an arrow image picked from the sign of a matching change field.
 * convert is the only binding step. It reads getters of MatchOdsItem and writes into views of the
 * row layout qi, and the adapter keeps no state of its own.
 */
package com.velvirex.android.ltty3.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.MatchOdsItem;

import org.jetbrains.annotations.NotNull;

public class MatchOdsRcvAdapter extends BaseQuickAdapter<MatchOdsItem, BaseViewHolder> {
    public MatchOdsRcvAdapter() {
        // No initial list is passed, so the adapter starts empty and rows appear only once its
        // caller sets data.
        super(R.layout.qi);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MatchOdsItem item, int position) {
        // A null item returns before any view is touched, so the reused row keeps what it showed
        // for its previous item.
        if (null == item) return;
        helper.setText(R.id.ejq, item.getCompanyName());
        helper.setText(R.id.rz2, String.valueOf(item.getHomeValue0()));
        helper.setText(R.id.eal, String.valueOf(item.getHomeValue()));
        helper.setText(R.id.rzt, String.valueOf(item.getAwayValue0()));
        helper.setText(R.id.rzw, String.valueOf(item.getAwayValue()));

        ImageView iv_home_ods0 = helper.getView(R.id.rz6);
        ImageView iv_home_ods1 = helper.getView(R.id.rzs);
        ImageView iv_away_ods0 = helper.getView(R.id.rzk);
        ImageView iv_away_ods1 = helper.getView(R.id.rzl);
        // All four arrows follow the same rule: a positive change shows ex2, a negative one shows
        // ex6 and zero hides the arrow. For example, getHomeTeamAOdsUp0() of -1 puts ex6 in rz6.
        if (item.getHomeTeamAOdsUp0() > 0) {
            iv_home_ods0.setVisibility(View.VISIBLE);
            iv_home_ods0.setImageResource(R.drawable.ex2);
        } else if (item.getHomeTeamAOdsUp0() < 0) {
            iv_home_ods0.setVisibility(View.VISIBLE);
            iv_home_ods0.setImageResource(R.drawable.ex6);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space so the values stay aligned.
            // Setting visibility in every branch also clears an arrow left over from the row's
            // previous item.
            iv_home_ods0.setVisibility(View.INVISIBLE);
        }

        if (item.getHomeTeamAOdsUp() > 0) {
            iv_home_ods1.setVisibility(View.VISIBLE);
            iv_home_ods1.setImageResource(R.drawable.ex2);
        } else if (item.getHomeTeamAOdsUp() < 0) {
            iv_home_ods1.setVisibility(View.VISIBLE);
            iv_home_ods1.setImageResource(R.drawable.ex6);
        } else {
            iv_home_ods1.setVisibility(View.INVISIBLE);
        }

        if (item.getAwayTeamAOdsUp0() > 0) {
            iv_away_ods0.setVisibility(View.VISIBLE);
            iv_away_ods0.setImageResource(R.drawable.ex2);
        } else if (item.getAwayTeamAOdsUp0() < 0) {
            iv_away_ods0.setVisibility(View.VISIBLE);
            iv_away_ods0.setImageResource(R.drawable.ex6);
        } else {
            iv_away_ods0.setVisibility(View.INVISIBLE);
        }

        if (item.getAwayTeamAOdsUp() > 0) {
            iv_away_ods1.setVisibility(View.VISIBLE);
            iv_away_ods1.setImageResource(R.drawable.ex2);
        } else if (item.getAwayTeamAOdsUp() < 0) {
            iv_away_ods1.setVisibility(View.VISIBLE);
            iv_away_ods1.setImageResource(R.drawable.ex6);
        } else {
            iv_away_ods1.setVisibility(View.INVISIBLE);
        }

    }
}
