/*
 * Binds the score area of a not-started hot football row by reusing ScoreFootHostStartView with
 * its own layout. bindOdds sets the VS label and hands the odds picked from the match to the
 * parent's handicap binder.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.ltty.R;

/**
 * Team part of a not-started hot football row: the teams with "VS" between them and the
 * pre-match handicap line.
 */
public class ScoreFootHotNotStartView extends ScoreFootHostStartView {

    public ScoreFootHotNotStartView(Context context) {
        super(context);
    }

    public ScoreFootHotNotStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreFootHotNotStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getLayoutId() {
        return R.layout.score_foot_hot_not_start;
    }

    @Override
    protected void bindOdds(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int type) {
        TextView vsView = findViewById(R.id.t6f);
        // The label is fixed and no status check is made here; the row type alone decides that
        // this view is used.
        vsView.setText("VS");
        // The odds are picked with code 1 and the match status, then written into the t8l and t8g
        // cells by bindHandicap.
        bindHandicap(pickOdds(matchInfo.getOds(), 1, matchInfo.getStatus()), findViewById(R.id.t8l), findViewById(R.id.t8g));
    }
}
