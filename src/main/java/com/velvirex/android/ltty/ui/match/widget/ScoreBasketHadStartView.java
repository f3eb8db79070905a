/*
 * Shows a started basketball match row: live scores, score difference and total, one pair of odds
 * with highlight colours, and the quarter scores view. bindOdds drives everything. It works out
 * both scores with getTeamScore and shows the difference and total. Next it picks an odds item
 * with pickOdsItem, sets the odds text and colour, and asks BasketBallOdsManager for highlight
 * colours before recording the same values with updateTag. The quarter view and the score views
 * are updated last.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.baselib.data.match.MatchOdsItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;
import com.velvirex.android.ltty.ui.p.ui.basketball.BasketBallOdsManager;
import com.velvirex.android.ltty.utils.YPanTransformation;
import com.velvirex.android7.loglib.Logan;

public class ScoreBasketHadStartView extends ScoreBasketHostStartView {

    public ScoreBasketHadStartView(Context context) {
        super(context);
    }

    public ScoreBasketHadStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreBasketHadStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getLayoutId() {
        return R.layout.etr;
    }

    /**
     * Maps kind 1, 2 and 3 to a pair of odds getters. When status is 2, only the first getter of
     * the pair is returned, even if it is null. For any other status the second getter is the
     * fallback: kind 1 with status 3 and a null get_121() returns get_1(). A null ods or any other
     * kind gives null.
     */
    private MatchOdsItemBean pickOdsItem(MatchOdsBean ods, int kind, int status) {
        if (ods == null) {
            return null;
        }
        if (kind == 1) {
            if (status == 2) {
                return ods.get_121();
            }
            return ods.get_121() != null ? ods.get_121() : ods.get_1();
        } else if (kind == 2) {
            if (status == 2) {
                return ods.get_128();
            }
            return ods.get_128() != null ? ods.get_128() : ods.get_2();
        } else if (kind == 3) {
            if (status == 2) {
                return ods.get_122();
            }
            return ods.get_122() != null ? ods.get_122() : ods.get_3();
        }
        return null;
    }

    /**
     * Returns the larger of the current-period score and the team total stored on the bean. For
     * example, a current team1 of 20 and a hostTeamScore of 85 give 85. A null bean gives 0, and a
     * missing period or current score leaves only the bean total.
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

    /**
     * The old scores are read back from the views' current text before it is overwritten, so this
     * has to run before setText. Text that does not parse counts as 0. Only one side is animated:
     * if both scores rose, the host side wins.
     */
    private void updateScoreViews(MatchScheduleListItemBean bean, BaseViewHolder helper, int hostScore, int guestScore) {
        TextView tvHostSquare = findViewById(R.id.t6m);
        TextView tvGuestSquare = findViewById(R.id.t65);
        // Animate the side whose score went up while a live match is pushing scores
        if (bean.isScorePush && 2 == bean.getStatus()) {
            int hostScoreOld = StringParser.parseInt(tvHostSquare.getText().toString(), 0);
            int guestScoreOld = StringParser.parseInt(tvGuestSquare.getText().toString(), 0);
            TextView tvHostName = findViewById(R.id.r9q);
            TextView tvGuestName = helper.getView(R.id.r94);
            if (hostScore > hostScoreOld) {
                MatchAdapterHelper.highlightTeamName(tvHostName, bean, 4);
                MatchAdapterHelper.playScoreAnim(helper.getView(R.id.t6m));
            } else if (guestScore > guestScoreOld) {
                MatchAdapterHelper.highlightTeamName(tvGuestName, bean, 4);
                MatchAdapterHelper.playScoreAnim(helper.getView(R.id.t65));
            }
        }
        tvHostSquare.setText(formatScore(hostScore));
        tvGuestSquare.setText(formatScore(guestScore));
    }

    /**
     * Shown only for statuses 2 and 3, and hidden with gone for the rest. Host 88 and guest 80
     * give "分差8" and "总分168". The difference is not made absolute, so 75 against 80 shows "分差-5".
     */
    private void updateDiffAndTotal(MatchScheduleListItemBean bean, BaseViewHolder helper, int hostScore, int guestScore) {
        if (bean.getStatus() == 2 || bean.getStatus() == 3) {
            View diffLayout = findViewById(R.id.ez3);
            TextView diffTextView = findViewById(R.id.r0w);
            TextView bigScoreTextView = findViewById(R.id.r0l);
            ViewUtils.INSTANCE.setVisible(diffLayout, true);
            diffTextView.setText("分差" + (hostScore - guestScore));
            bigScoreTextView.setText("总分" + (hostScore + guestScore));
        } else {
            helper.setVisibleGone(R.id.ez3, false);
        }
    }

    @Override
    protected void bindOdds(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int position, int lastPosition, BasketBallOdsManager basketBallOddsManager) {
        int hostScore = getTeamScore(true, matchInfo);
        int guestScore = getTeamScore(false, matchInfo);
        updateDiffAndTotal(matchInfo, helper, hostScore, guestScore);
        TextView tvHostOdds = findViewById(R.id.tos);
        TextView tvGuestOdds = findViewById(R.id.tow);
        // On detach, the highlight is cleared from both odds views if a manager was given.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Logan.log("0xmatchhPush", "onViewAttachedToWindow");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Logan.log("0xmatchhPush", "onViewDetachedFromWindow");
                if (basketBallOddsManager != null) {
                    basketBallOddsManager.clearHighlight(tvHostOdds);
                    basketBallOddsManager.clearHighlight(tvGuestOdds);
                }
            }
        });
        String homeOdds = "";
        String guestOdds = "";
        int status = matchInfo.getStatus();
        // Kind 1 is the only odds kind this view shows.
        MatchOdsItemBean odsItem = pickOdsItem(matchInfo.getOds(), 1, status);
        if (odsItem != null) {
            // An active flag of "0" shows "封" on both sides, whatever the status or lastPosition.
            if ("0".equals(odsItem.getActive())) {
                homeOdds = "封";
                guestOdds = "封";
            } else if ((status == 2 || status == 3 || status == 4) && lastPosition == 1) {
                // Any other status or lastPosition leaves both values empty.
                // The value goes only on the side that isHostSide picks, and the other side is
                // blanked. Status 2 shows ovalue, while statuses 3 and 4 show ovalue0Slash.
                if (YPanTransformation.isHostSide(odsItem.getOvalue())) {
                    homeOdds = status == 2 ? odsItem.getOvalue() : odsItem.ovalue0Slash;
                    guestOdds = "";
                } else {
                    guestOdds = status == 2 ? odsItem.getOvalue() : odsItem.ovalue0Slash;
                    homeOdds = "";
                }
            }
        }
        // "封" is shown in black. Every other value is shown in orange, and that includes an empty
        // string.
        if ("封".equals(homeOdds)) {
            tvHostOdds.setTextColor(AppUtils.getColor(R.color.black));
        } else {
            tvHostOdds.setTextColor(AppUtils.getColor(R.color.color_fe9100));
        }
        if ("封".equals(guestOdds)) {
            tvGuestOdds.setTextColor(AppUtils.getColor(R.color.black));
        } else {
            tvGuestOdds.setTextColor(AppUtils.getColor(R.color.color_fe9100));
        }
        tvHostOdds.setText(YPanTransformation.format(homeOdds));
        tvGuestOdds.setText(YPanTransformation.format(guestOdds));
        // The middle value is always "0". Only colours 0 and 2 are applied to views, and colour 1
        // is just logged.
        int[] colors = basketBallOddsManager.computeOddsColors(matchInfo.getMatchId(), 1, homeOdds, "0", guestOdds);
        basketBallOddsManager.highlightOdds(tvHostOdds, colors[0]);
        basketBallOddsManager.highlightOdds(tvGuestOdds, colors[2]);
        Logan.log("0xmatchhPush", "/gName=" + DefaultV.orEmpty(matchInfo.getGuestTeamName())
                + "/hName=" + DefaultV.orEmpty(matchInfo.getHostTeamName())
                + "/color1=" + colors[0] + "/color2=" + colors[1] + "/color3=" + colors[2]);
        // Called after computeOddsColors, with the same match id, kind and values.
        basketBallOddsManager.updateTag(matchInfo.getMatchId(), 1, homeOdds, "0", guestOdds);
        ScoreBasketGoingQuarterSView quarterSView = findViewById(R.id.t8c);
        quarterSView.bind(matchInfo, helper, position, lastPosition);
        // Runs last so the score comparison sees the text that was on the views before this bind.
        updateScoreViews(matchInfo, helper, hostScore, guestScore);
    }
}
