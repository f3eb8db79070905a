package com.velvirex.android.ltty.ui.p.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.widget.ScoreAnchorView;
import com.velvirex.android.ltty.R;

/**
 * 比分列表行的共用绑定: scores, cards, the hot / 评测 / tips marks, the running clock and the
 * score-push highlights shared by the score adapters and the hot-match handlers.
 */
public class MatchAdapterHelper {

    /**
     * Colour of a freshly pushed score, as the tennis list flashes it.
     */
    private static final int PUSH_COLOR = 0xFF88C31C;

    /**
     * The score a side shows: the list item's score (already merged with the current period by
     * the list parser).
     */
    public static Integer getScore(boolean host, MatchScheduleListItemBean match) {
        return host ? match.hostTeamScore : match.guestTeamScore;
    }

    /**
     * The clock blinks while the status label is a running minute (e.g. 23' or 45+2').
     */
    public static boolean shouldShowClock(String statusLabel) {
        return !TextUtils.isEmpty(statusLabel) && statusLabel.endsWith("'");
    }

    /**
     * A card count: shown with its number, hidden when empty or 0.
     */
    public static void bindCardCount(BaseViewHolder helper, int viewId, Object count) {
        String text = count == null ? "" : String.valueOf(count);
        boolean show = !TextUtils.isEmpty(text) && !"0".equals(text);
        helper.setText(viewId, show ? text : "");
        helper.setGone(viewId, show);
    }

    /**
     * A red card count, bound like the other card counts. The callers pass the match too, but no
     * rule of theirs shows anything more for red cards, so it is not read.
     */
    public static void bindRedCard(BaseViewHolder helper, int viewId, Object count, MatchScheduleListItemBean match) {
        bindCardCount(helper, viewId, count);
    }

    /**
     * 热门 mark: shown when the match is hot (1).
     */
    public static void bindHot(BaseViewHolder helper, int viewId, int hasHot) {
        helper.setGone(viewId, hasHot == 1);
    }

    /**
     * 评测 (竞彩轮次) text: shown when the match has one.
     */
    public static void bindJcRound(BaseViewHolder helper, int viewId, String jcRound) {
        boolean show = !TextUtils.isEmpty(jcRound);
        helper.setText(viewId, show ? jcRound : "");
        helper.setGone(viewId, show);
    }

    /**
     * tips mark: shown when the match has tips (a count above 0).
     */
    public static void bindTips(BaseViewHolder helper, int viewId, int hasTips) {
        helper.setGone(viewId, hasTips > 0);
    }

    /**
     * A short pop of a score that just changed.
     */
    public static void playScoreAnim(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(400L);
        set.start();
    }

    /**
     * A pushed score: both score texts pulse in the push colour for about 7 s, then take their
     * colours back and the match's push flag is cleared.
     */
    public static void showScorePush(TextView hostScore, TextView guestScore, MatchScheduleListItemBean match) {
        int hostColor = hostScore.getCurrentTextColor();
        int guestColor = guestScore.getCurrentTextColor();
        hostScore.setTextColor(PUSH_COLOR);
        guestScore.setTextColor(PUSH_COLOR);
        ObjectAnimator hostPulse = ObjectAnimator.ofFloat(hostScore, "alpha", 0.3f, 1f);
        ObjectAnimator guestPulse = ObjectAnimator.ofFloat(guestScore, "alpha", 0.3f, 1f);
        for (ObjectAnimator pulse : new ObjectAnimator[]{hostPulse, guestPulse}) {
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(6);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(hostPulse, guestPulse);
        set.setDuration(1000L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hostScore.setTextColor(hostColor);
                guestScore.setTextColor(guestColor);
                match.isScorePush = false;
            }
        });
        set.start();
    }

    /**
     * The name of the team that scored shows in the push colour for the given number of seconds.
     */
    public static void highlightTeamName(TextView teamName, MatchScheduleListItemBean match, int seconds) {
        if (teamName == null) {
            return;
        }
        int color = teamName.getCurrentTextColor();
        teamName.setTextColor(PUSH_COLOR);
        teamName.postDelayed(() -> teamName.setTextColor(color), seconds * 1000L);
    }

    /**
     * Remembers the match opened from the list; the list follows it when the user comes back.
     */
    public static void recordClickedMatch(MatchScheduleListItemBean match) {
        AppContext.setCurrentMatch(match);
    }

    /**
     * The score of a side in normal time (the score before extra time and penalties); null when
     * the match has none.
     */
    public static Integer getExtraScore(boolean host, MatchScheduleListItemBean match) {
        String normalScore = host ? match.homeTeamNormalScore : match.awayTeamNormalScore;
        if (TextUtils.isEmpty(normalScore)) {
            return null;
        }
        return StringParser.parseInt(normalScore, -1);
    }

    /**
     * The live icon of a row: video live while the match has not finished, else animation live,
     * else none (the icon is hidden).
     */
    public static void bindStatusIcon(MatchScheduleListItemBean match, ImageView icon, Context context) {
        if (icon == null) {
            return;
        }
        if (match.isHasVideoLive() && match.getStatus() < 3) {
            icon.setImageResource(R.mipmap.lp);
            icon.setVisibility(View.VISIBLE);
        } else if (match.isHasAnimLive()) {
            icon.setImageResource(R.mipmap.lk);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * The live icon and the anchor of a row take turns: a match with an anchor (a positive anchor
     * count and an image) shows the anchor, which opens the match's 直播 tab, and hides the live
     * icon; otherwise the live icon shows as bindStatusIcon sets it.
     */
    public static void bindMatchExtras(MatchScheduleListItemBean match, BaseViewHolder helper, Context context) {
        ImageView liveIcon = helper.getView(R.id.rng);
        bindStatusIcon(match, liveIcon, context);
        ScoreAnchorView anchorView = helper.getView(R.id.rnl);
        if (anchorView == null) {
            return;
        }
        final String anchorImg = match.getAnchorImg();
        boolean showAnchor = match.getHasAnchor() > 0 && !TextUtils.isEmpty(anchorImg);
        anchorView.setVisibility(showAnchor ? View.VISIBLE : View.INVISIBLE);
        if (showAnchor) {
            anchorView.setAnchor(anchorImg);
            anchorView.setLiving(match.getStatus() == 2);
            anchorView.setOnClickListener(v -> RouterIntent.startMatchDetail(context, match.matchId, match.sportType, "直播"));
            if (liveIcon != null) {
                liveIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            anchorView.setOnClickListener(null);
        }
    }

    /**
     * Marks the row body of the match last opened from the list of this sport as selected, so its
     * background shows it; every other row is unmarked.
     */
    public static void applyLayout(ViewGroup container, MatchScheduleListItemBean match, int sportType) {
        if (container == null) {
            return;
        }
        MatchScheduleListItemBean opened = AppContext.getCurrentMatch();
        container.setSelected(opened != null && opened.matchId == match.matchId
                && (opened.sportType == 0 || opened.sportType == sportType));
    }
}
