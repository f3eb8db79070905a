/*
 * Fills the score, card and live odds area of a started football row, as the layout-specific part
 * of ScoreFootHostStartView. bindOdds writes the scores first, then both sides' red and yellow
 * card counts from the match's penalty stats, then the handicap and over/under lines chosen
 * through pickOdds. For a pushed score of a going match, bindScores compares the new scores with
 * the ones still shown and animates the side whose score rose.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;

/**
 * Team part of a started football row (滚球): the score, red and yellow cards, and the live
 * handicap and over/under lines. A pushed goal of a going match pops the score of the side that
 * scored and highlights its name.
 */
public class ScoreFootHadStartItemView extends ScoreFootHostStartView {

    public ScoreFootHadStartItemView(Context context) {
        super(context);
    }

    public ScoreFootHadStartItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreFootHadStartItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getLayoutId() {
        return R.layout.score_foot_had_start_item;
    }

    @Override
    protected void bindOdds(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int type) {
        bindScores(matchInfo);
        MatchScheduleTodayStatsResponseItemBean stats = matchInfo.penalty;
        if (stats != null) {
            MatchAdapterHelper.bindRedCard(helper, R.id.t28, stats.getHostRed(), matchInfo);
            MatchAdapterHelper.bindRedCard(helper, R.id.t25, stats.getGuestRed(), matchInfo);
            MatchAdapterHelper.bindCardCount(helper, R.id.t2x, stats.getHostYellow());
            MatchAdapterHelper.bindCardCount(helper, R.id.t29, stats.getGuestYellow());
        } else {
            // Without penalty stats, all four card views, the red ones included, go through
            // bindCardCount with a null count.
            MatchAdapterHelper.bindCardCount(helper, R.id.t28, null);
            MatchAdapterHelper.bindCardCount(helper, R.id.t25, null);
            MatchAdapterHelper.bindCardCount(helper, R.id.t2x, null);
            MatchAdapterHelper.bindCardCount(helper, R.id.t29, null);
        }
        int status = matchInfo.getStatus();
        // Kind 1 is the handicap and kind 3 is over/under. With status 2 (going), pickOdds returns
        // only the live entry, so a going match without one passes a null entry.
        bindHandicap(pickOdds(matchInfo.getOds(), 1, status), findViewById(R.id.tos), findViewById(R.id.tow));
        bindOverUnder(pickOdds(matchInfo.getOds(), 3, status), findViewById(R.id.t8x), findViewById(R.id.t85));
    }

    /**
     * The old scores are read back from the views before they are rewritten, so a pushed goal can
     * be told from a plain rebind.
     */
    private void bindScores(MatchScheduleListItemBean matchInfo) {
        TextView hostScoreView = findViewById(R.id.t6m);
        TextView guestScoreView = findViewById(R.id.t65);
        if (hostScoreView == null || guestScoreView == null) {
            return;
        }
        int hostScore = MatchAdapterHelper.getScore(true, matchInfo);
        int guestScore = MatchAdapterHelper.getScore(false, matchInfo);
        // Only a push for a going match can animate; a plain rebind only rewrites the text. If
        // both sides rose, only the host side is animated.
        if (matchInfo.isScorePush && matchInfo.getStatus() == 2) {
            // Example: the host view shows "1" and the push gives host 2, guest 0; since 2 > 1,
            // the host name is highlighted and its score pops.
            int hostOld = StringParser.parseInt(hostScoreView.getText().toString(), 0);
            int guestOld = StringParser.parseInt(guestScoreView.getText().toString(), 0);
            if (hostScore > hostOld) {
                MatchAdapterHelper.highlightTeamName(findViewById(R.id.r9q), matchInfo, 4);
                MatchAdapterHelper.playScoreAnim(hostScoreView);
            } else if (guestScore > guestOld) {
                MatchAdapterHelper.highlightTeamName(findViewById(R.id.r94), matchInfo, 4);
                MatchAdapterHelper.playScoreAnim(guestScoreView);
            }
        }
        // A score of -1 is written as "0", so the next push reads it back as 0.
        hostScoreView.setText(formatScore(hostScore));
        guestScoreView.setText(formatScore(guestScore));
    }
}
