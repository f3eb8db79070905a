/*
 * Binds each ScheduleMatch to one list row showing team names and start date and time. Once the
 * match state is 2 or more, the row also shows score, half-time score, red cards and corners;
 * before that it shows team ranks and the vs label. Odds cells are colored by getRateColor from
 * their text, the result and the match state. Their text appears only when the stored "riskFlag"
 * preference is false; otherwise they read "--" and the over/under rows are hidden. sportType, set
 * through setSportType, picks which score fields are read, the score column weight and whether the
 * corners row shows.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.ScheduleMatch;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.utils.YPanTransformation;

import java.util.List;

public class ScheduleMatchRcvAdapter extends BaseQuickAdapter<ScheduleMatch, BaseViewHolder> {
    /**
     * Starts at 1, while scoreWeight below starts at the value setSportType assigns for type 2, so
     * the two only line up once setSportType is called.
     */
    private int sportType = 1;
    /**
     * Applied as the layout weight of the score column in every bound row.
     */
    private float scoreWeight=1.4F;

    /**
     * Receives the adapter position captured when the tapped row was last bound.
     */
    public interface OnMatchItemClickListener {
        void itemClick(int position);
    }

    private OnMatchItemClickListener clickListener;

    public void setOnMatchItemClickListener(OnMatchItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only types 1 and 2 change scoreWeight; any other value keeps the previous weight. Nothing is
     * rebound here, so rows already on screen keep their old weight and corners visibility until
     * they are bound again.
     */
    public void setSportType(int sportType) {
        this.sportType = sportType;
        if (sportType == 1){
            scoreWeight = 1.0F;
        }else if (sportType == 2){
            scoreWeight = 1.4F;
        }
    }

    public ScheduleMatchRcvAdapter(@Nullable List<ScheduleMatch> data) {
        // Every row is inflated from R.layout.eob, and the data list may be null.
        super(R.layout.eob, data);
    }

    /**
     * Runs for each visible row, so every view state set here must be set in each branch, because
     * recycled rows keep what the previous item left behind.
     */
    @Override
    protected void convert(BaseViewHolder helper, ScheduleMatch result, int position) {
        helper.setText(R.id.r7g, result.getHostTeamName());
        helper.setText(R.id.r78, result.getGuestTeamName());
        helper.setText(R.id.r7w, result.getStartDate());
        helper.setText(R.id.r7l, result.getStartTime());
        FrameLayout rootLayout = helper.getView(R.id.r7q);
        TextView tvHostRank = helper.getView(R.id.t3q);
        TextView tvGuestRank = helper.getView(R.id.t3g);
        TextView tvVsText = helper.getView(R.id.t3l);
        TextView tvHostScore = helper.getView(R.id.r7m);
        TextView tvHalfScore = helper.getView(R.id.r73);
        TextView tvHostRedCard = helper.getView(R.id.t3w);
        TextView tvGuestRedCard = helper.getView(R.id.t34);
        LinearLayout layoutScore = (LinearLayout) helper.getView(R.id.r74);
        // The existing LayoutParams object is changed in place, so each rebind re-applies the
        // current scoreWeight to a recycled row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layoutScore.getLayoutParams();
        layoutParams.weight=scoreWeight;

        TextView tvAsiaSubRate = helper.getView(R.id.t3x);
        // A blank or "-" sub-rate, or a missing Asian result, gives the neutral color whatever the
        // match state.
        tvAsiaSubRate.setTextColor(getRateColor(result.getAsiaRate2ndStr(), result.getAsiaResult(), result.getMatchState()));
        TextView tvAsiaResult = helper.getView(R.id.t35);
        // The result text is passed as both the rate and the result, so an empty result alone
        // makes this cell neutral.
        tvAsiaResult.setTextColor(getRateColor(result.getAsiaResult(), result.getAsiaResult(), result.getMatchState()));

        TextView tvDyRate = helper.getView(R.id.t30);
        tvDyRate.setTextColor(getRateColor(result.getDxRateStr(), result.getDxResult(), result.getMatchState()));
        TextView tvDXResult = helper.getView(R.id.t3a);
        // 大小盘口
        LinearLayout layoutDxBt = helper.getView(R.id.t38);
        LinearLayout layoutXiaoBt = helper.getView(R.id.t39);

        tvDXResult.setText(isEmptyText(result.getDxResult()));
        tvDXResult.setTextColor(getRateColor(result.getDxResult(), result.getDxResult(), result.getMatchState()));

        // Defaults to true, so when "riskFlag" was never stored the odds cells stay masked.
        boolean isRiskFlag = SpUtil.getBoolean("riskFlag", true);
        if (!isRiskFlag) {
            // The sub-rate is reformatted first, and isEmptyText then maps an empty or "null"
            // outcome to "-".
            tvAsiaSubRate.setText(isEmptyText(YPanTransformation.transform(result.getAsiaRate2ndStr())));
            tvDyRate.setText(isEmptyText(result.getDxRateStr()));
            tvAsiaResult.setText(isEmptyText(result.getAsiaResult()));
            tvDXResult.setText(isEmptyText(result.getDxResult()));
        } else {
            tvAsiaSubRate.setText("--");
            tvDyRate.setText("--");
            tvAsiaResult.setText("--");
            tvDXResult.setText("--");
            // The two over/under rows are hidden only in this masked branch.
            layoutXiaoBt.setVisibility(View.GONE);
            layoutDxBt.setVisibility(View.GONE);
        }

        TextView tvCornorName = helper.getView(R.id.t3m);
        TextView tvCornorScore = helper.getView(R.id.t33);

        // The corners row is the corner name's parent layout and shows only for sport type 1.
        if (sportType == 1) {
            ((LinearLayout) tvCornorName.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) tvCornorName.getParent()).setVisibility(View.GONE);
        }

        // Even positions 0, 2, 4 take the first skin color and odd positions the second, giving
        // striped rows that follow the active skin.
        if (position % 2 == 0) {
            rootLayout.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_ffffff_05ffffff));
        } else {
            rootLayout.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_fbfbfb_OAFFFFFF));
        }
        // State 2 and above count as started here, while getRateColor gives outcome colors only at
        // state 3.
        if (result.getMatchState() >= 2) {
            //比赛已经开始，显示比分等信息
            tvHostRank.setVisibility(View.GONE);
            tvGuestRank.setVisibility(View.GONE);
            tvVsText.setVisibility(View.GONE);
            tvHostScore.setVisibility(View.VISIBLE);
            tvHalfScore.setVisibility(View.VISIBLE);
            String homeScore;
            String bestHalfScore;
            // Type 1 joins the normal-time scores and any other type the plain scores, so host 3
            // and guest 1 give "3-1"; the half score reads the same fields for both.
            if (sportType == 1) {
                homeScore = result.getHostTeamNormalScore() + "-" + result.getGuestTeamNormalScore();
                bestHalfScore = result.getHostTeamHalfScore() + "-" + result.getGuestTeamHalfScore();
            } else {
                homeScore = result.getHostTeamScore() + "-" + result.getGuestTeamScore();
                bestHalfScore = result.getHostTeamHalfScore() + "-" + result.getGuestTeamHalfScore();
            }
            tvHostScore.setText(homeScore);
            tvHalfScore.setText(bestHalfScore);
            // getScoreColor compares the normal-time scores for every sport type.
            tvHostScore.setTextColor(getScoreColor(result, tvHostScore));

            // A badge appears only for a count above zero, so 0 hides it.
            if (result.getHostRedCard() > 0) {
                tvHostRedCard.setVisibility(View.VISIBLE);
                tvHostRedCard.setText(String.valueOf(result.getHostRedCard()));
            } else {
                tvHostRedCard.setVisibility(View.GONE);
            }
            if (result.getGuestRedCard() > 0) {
                tvGuestRedCard.setVisibility(View.VISIBLE);
                tvGuestRedCard.setText(String.valueOf(result.getGuestRedCard()));
            } else {
                tvGuestRedCard.setVisibility(View.GONE);
            }
            // Empty corners text puts "-" in both cells with the placeholder color; otherwise the
            // score cell joins host and guest counts, e.g. 5 and 2 give "5-2".
            if (TextUtils.isEmpty(result.getCorners())) {
                tvCornorName.setText("-");
                tvCornorScore.setText("-");
                tvCornorName.setTextColor(-3421237);
            } else {
                tvCornorName.setText(result.getCorners());
                tvCornorScore.setText(result.getHostCorner() + "-" + result.getGuestCorner());
                tvCornorName.setTextColor(-10066330);
            }

        } else {
            // A rank of 3 shows as "[3]", while zero or a negative rank hides the label.
            tvVsText.setVisibility(View.VISIBLE);
            tvHostScore.setVisibility(View.GONE);
            tvHalfScore.setVisibility(View.GONE);
            tvHostRedCard.setVisibility(View.GONE);
            tvGuestRedCard.setVisibility(View.GONE);
            int homeRank = result.getHostTeamRank();
            int guestRank = result.getGuestTeamRank();
            if (homeRank > 0) {
                tvHostRank.setText("[" + homeRank + "]");
                tvHostRank.setVisibility(View.VISIBLE);
            } else {
                tvHostRank.setVisibility(View.GONE);
            }
            if (guestRank > 0) {
                tvGuestRank.setText("[" + guestRank + "]");
                tvGuestRank.setVisibility(View.VISIBLE);
            } else {
                tvGuestRank.setVisibility(View.GONE);
            }
            tvCornorName.setText("-");
            tvCornorScore.setText("-");
            tvCornorName.setTextColor(-3421237);
        }
        // The position is the one passed to this bind, so the listener gets the row index as of
        // the last bind.
        rootLayout.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.itemClick(position);
            }
        });
    }

    /**
     * Empty rateData, rateData "-" or empty resultData give -3421237. Only state 3 colors by
     * outcome: win or win-half share one value, lose or lose-half another, draw a third, and any
     * other text falls back to -3421237. Any state other than 3 with data gives -10066330, e.g.
     * state 2 with RESULT_WIN still returns -10066330.
     */
    private int getRateColor(String rateData, String resultData, int state) {
        int riskColor;
        if (TextUtils.isEmpty(rateData) || TextUtils.equals("-", rateData) || TextUtils.isEmpty(resultData)) {
            riskColor = -3421237;
        } else {
            if (state == 3) {
                if (resultData.equals(StringChartConstant.RESULT_WIN) || resultData.equals(StringChartConstant.RESULT_WIN_HALF)) {
                    riskColor = -64251;
                } else if (resultData.equals(StringChartConstant.RESULT_LOSE) || resultData.equals(StringChartConstant.RESULT_LOSE_HALF)) {
                    riskColor = -12483073;
                } else if (resultData.equals(StringChartConstant.RESULT_DRAW)) {
                    riskColor = -16738048;
                } else {
                    riskColor = -3421237;
                }
            } else {
                riskColor = -10066330;
            }
        }
        return riskColor;
    }

    /**
     * Host ahead returns the value getRateColor uses for a win, and guest ahead the lose value. A
     * level score or any exception returns the draw value, e.g. 2 and 2 give -16738048. tvScore is
     * not read.
     */
    private int getScoreColor(ScheduleMatch matchBean, TextView tvScore) {
        try {
            int homeScore = matchBean.getHostTeamNormalScore();
            int guestScore = matchBean.getGuestTeamNormalScore();
            if (homeScore > guestScore) {
                return -64251;
            } else if (homeScore < guestScore) {
                return -12483073;
            }
        } catch (Exception e) {
        }
        return -16738048;
    }

    /**
     * Joins the guest score first and the host second, then spans one color over the larger
     * number. Guest 1 and host 3 give "1-3"; indexOf("3") is 2, so characters 2 to 3 are colored.
     * Guest 3 and host 1 color 0 to 1, and a tie spans 0 to 0, coloring nothing.
     */
    private void setBasketballScoreColor(ScheduleMatch matchBean, TextView tvScore) {
        int homeScore = matchBean.getGuestTeamScore();
        int guestScore = matchBean.getHostTeamScore();
        String finalScore = homeScore + "-" + guestScore;
        String homeScoreStr = String.valueOf(homeScore);
        String guestScoreStr = String.valueOf(guestScore);
        int colorStart = 0;
        int colorEnd = 0;
        if (homeScore > guestScore) {
            //客队红色 单独处理
            colorEnd = homeScoreStr.length();
        } else if (homeScore < guestScore) {
            //主队红色
            colorStart = finalScore.indexOf(guestScoreStr);
            colorEnd = finalScore.length();
        }
        SpannableString span = new SpannableString(finalScore);
        span.setSpan(new ForegroundColorSpan(-64251), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvScore.setText(span);
    }

    /*判断元素null和为空*/
    private String isEmptyText(String content) {
        // The literal text "null" also counts as empty, so both "" and "null" become "-".
        if (TextUtils.isEmpty(content) || "null".equals(content)) {
            return "-";
        }
        return content;
    }
}
