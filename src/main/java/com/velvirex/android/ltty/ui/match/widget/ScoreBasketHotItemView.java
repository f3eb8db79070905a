/*
 * Shows a basketball match row with a score line and per-team status nodes, inflating layout et1.
 * Its bindOdds override computes both scores, updates the score line, and passes each team's
 * status list to a BasketMatchStatusView. No odds are bound here.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;
import com.velvirex.android.ltty.ui.p.ui.basketball.BasketBallOdsManager;
import com.velvirex.android.widget.BasketMatchStatusView;

public class ScoreBasketHotItemView extends ScoreBasketHostStartView {
    public ScoreBasketHotItemView(Context context) {
        super(context);
    }

    public ScoreBasketHotItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreBasketHotItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getLayoutId() {
        return R.layout.et1;
    }

    /**
     * Returns the larger of the current-period score and the bean's stored team total. A null bean
     * gives 0.
     */
    private int getTeamScore(boolean isHome, MatchScheduleListItemBean bean) {
        int score = 0;
        if (bean != null) {
            MatchScheduleTodayPeriodBean period = bean.getPeriod();
            if (period != null && period.getCurrent() != null) {
                MatchScheduleTodayPeriodItemScoreBean scoreBean = period.getCurrent();
                score = isHome ? scoreBean.getTeam1() : scoreBean.getTeam2();
            }
            int base = isHome ? bean.hostTeamScore : bean.guestTeamScore;
            score = Math.max(score, base);
        }
        return score;
    }

    /**
     * A null or -1 value is shown as "0".
     */
    private String formatScore(Integer value) {
        return (value == null || value == -1) ? "0" : String.valueOf(value);
    }

    private void updateScoreViews(MatchScheduleListItemBean bean, BaseViewHolder helper, int hostScore, int guestScore) {
        TextView tvHostSquare = findViewById(R.id.t6d);
        TextView tvGuestSquare = findViewById(R.id.t6b);
        TextView tvHostVs = this.findViewById(R.id.t6f);
        int status = bean.status;
        // Statuses 1 and 4 hide the scores. INVISIBLE keeps their space, and the middle label
        // shows "VS" unselected. Every other status shows "-" selected with the scores visible.
        boolean isScoreHidden = status == 1 ||  status == 4;

        if (isScoreHidden) {
            tvHostVs.setText("VS");
            tvHostVs.setSelected(false);
            tvHostSquare.setVisibility(View.INVISIBLE);
            tvGuestSquare.setVisibility(View.INVISIBLE);
        } else {
            tvHostVs.setText("-");
            tvHostVs.setSelected(true);
            tvHostSquare.setVisibility(View.VISIBLE);
            tvGuestSquare.setVisibility(View.VISIBLE);
        }

        // Animate the side whose score went up while a live match is pushing scores
        if (bean.isScorePush && 2 == bean.getStatus()) {
            // Old scores come from the text set on the previous bind, so this comparison must come
            // before the setText calls below. Text that does not parse counts as 0. If both sides
            // rose, only the host is animated.
            int hostScoreOld = StringParser.parseInt(tvHostSquare.getText().toString(), 0);
            int guestScoreOld = StringParser.parseInt(tvGuestSquare.getText().toString(), 0);
            TextView tvHostName = findViewById(R.id.r9q);
            TextView tvGuestName = helper.getView(R.id.r94);
            if (hostScore > hostScoreOld) {
                MatchAdapterHelper.highlightTeamName(tvHostName, bean, 4);
                MatchAdapterHelper.playScoreAnim(helper.getView(R.id.t6d));
            } else if (guestScore > guestScoreOld) {
                MatchAdapterHelper.highlightTeamName(tvGuestName, bean, 4);
                MatchAdapterHelper.playScoreAnim(helper.getView(R.id.t6b));
            }
        }
        // The text is set even while the scores are hidden, so the next bind still has a baseline
        // to compare against.
        tvHostSquare.setText(formatScore(hostScore));
        tvGuestSquare.setText(formatScore(guestScore));
    }

    @Override
    protected void bindOdds(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int position, int lastPosition, BasketBallOdsManager basketBallOddsManager) {
        int hostScore = getTeamScore(true, matchInfo);
        int guestScore = getTeamScore(false, matchInfo);
        updateScoreViews(matchInfo, helper, hostScore, guestScore);
        BasketMatchStatusView hostStatusView = findViewById(R.id.t8s);
        BasketMatchStatusView guestStatusView = findViewById(R.id.t8q);
        hostStatusView.setNodes(matchInfo.getHostStatus());
        guestStatusView.setNodes(matchInfo.getAwayStatus());
    }
}
