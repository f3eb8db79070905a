/*
 * Binds the score area of a hot-list football row by reusing ScoreFootHostStartView with its own
 * layout. Its per-match work is all in bindOdds, which reads the scores through
 * MatchAdapterHelper.getScore and switches between a VS label and the two scores by match status.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;

/**
 * Team part of a hot football row (热门列表): the teams and their score, no odds. A match that has
 * not started or is abnormal (status 1 or 4) shows "VS" with the scores hidden.
 */
public class ScoreFootHotItemView extends ScoreFootHostStartView {

    public ScoreFootHotItemView(Context context) {
        super(context);
    }

    public ScoreFootHotItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreFootHotItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getLayoutId() {
        return R.layout.score_foot_hot_item;
    }

    @Override
    protected void bindOdds(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int type) {
        TextView hostScoreView = findViewById(R.id.t6d);
        TextView guestScoreView = findViewById(R.id.t6b);
        TextView vsView = findViewById(R.id.t6f);
        // Only statuses 1 and 4 hide the scores; any other status, finished matches included,
        // shows both scores with "-" between them, e.g. status 2 gives a selected "-" and two
        // visible scores.
        boolean scoreHidden = matchInfo.status == 1 || matchInfo.status == 4;
        vsView.setText(scoreHidden ? "VS" : "-");
        vsView.setSelected(!scoreHidden);
        // INVISIBLE rather than GONE keeps the score cells' space in the layout while they are
        // hidden.
        hostScoreView.setVisibility(scoreHidden ? View.INVISIBLE : View.VISIBLE);
        guestScoreView.setVisibility(scoreHidden ? View.INVISIBLE : View.VISIBLE);
        // The scores are written even while hidden, so a recycled row never keeps a stale number
        // once its status later reveals the cells.
        hostScoreView.setText(formatScore(MatchAdapterHelper.getScore(true, matchInfo)));
        guestScoreView.setText(formatScore(MatchAdapterHelper.getScore(false, matchInfo)));
    }
}
