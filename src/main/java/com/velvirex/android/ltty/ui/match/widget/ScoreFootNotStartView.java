/*
 * Binds the score area of a not-started football row by reusing ScoreFootHostStartView with its
 * own layout. bindOdds sets the VS label, then picks two odds entries from the match and passes
 * them to the parent's handicap and over/under binders.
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
 * Team part of a not-started football row: "VS" between the teams and the pre-match handicap and
 * over/under lines.
 */
public class ScoreFootNotStartView extends ScoreFootHostStartView {

    public ScoreFootNotStartView(Context context) {
        super(context);
    }

    public ScoreFootNotStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreFootNotStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getLayoutId() {
        return R.layout.score_foot_not_start;
    }

    @Override
    protected void bindOdds(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int type) {
        TextView vsView = findViewById(R.id.t6f);
        // The null check lets a layout without a t6f view still bind both odds lines.
        if (vsView != null) {
            vsView.setText("VS");
        }
        // The status is read once so that both picks are made for the same match state.
        int status = matchInfo.getStatus();
        bindHandicap(pickOdds(matchInfo.getOds(), 1, status), findViewById(R.id.t8l), findViewById(R.id.t8g));
        // The entry picked with code 3 fills the t8x and t85 cells.
        bindOverUnder(pickOdds(matchInfo.getOds(), 3, status), findViewById(R.id.t8x), findViewById(R.id.t85));
    }
}
