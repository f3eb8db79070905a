/*
 * Binds a mixed list of tennis schedule rows to four row layouts. Header items
 * (MatchScoreRootBean, MatchTimeBean) only set one text and stop. Match items get league, time,
 * names, follow button, live icon, anchor view and status text, then hot value and rank; type-1
 * rows also get scores, odds and a score-change flash. All rows share scoreMode, the leagueHidden
 * flag and one oddsManager, which is given each match's id so odds colours follow that match
 * across binds. The flash runs only while match.isScorePush is set, and the animation's end
 * callback clears that flag.
 */
package com.velvirex.android.ltty.ui.p.ui.tennis;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.baselib.data.match.MatchOdsItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.ScoreAnchorView;
import com.velvirex.android.common.widget.shinebutton.ShineButton;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.config.match.MatchTennisballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.data.MatchScoreRootBean;
import com.velvirex.android.ltty.data.MatchTimeBean;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;
import com.velvirex.android.ltty.ui.p.ui.basketball.BasketBallOdsManager;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.ltty3.util.TeamNameUtils;
import com.velvirex.android.utils.ClickQuitUtil;
import com.velvirex.android.ltty3.util.DpUtil;
import com.velvirex.android7.loglib.Logan;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ScoreTennisballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private SimpleDateFormat startTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Formats the match start time into hours and minutes for the time cell, using the device's
     * default locale; it is only used from convert.
     */
    private SimpleDateFormat matchTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Fixed for the adapter's lifetime: passed to every Utils.getNameByLanguage call, and the
     * value 3 hides the follow button and shifts the row content.
     */
    private int scoreMode;
    /**
     * One manager for the whole adapter, so every row's odds colouring and highlight clearing goes
     * through the same instance, keyed by match id and odds mode.
     */
    private BasketBallOdsManager oddsManager;
    /**
     * Read only in convert, so changing it through setLeagueHidden affects rows as they are next
     * bound.
     */
    private boolean leagueHidden;

    /**
     * Registers the item-type-to-layout table; an entity's getItemType value must be one of 0 to 3
     * to get a layout from this table.
     */
    public ScoreTennisballAdapter(int scoreMode, List<MultiItemEntity> data) {
        super(data);
        this.scoreMode = scoreMode;
        oddsManager = new BasketBallOdsManager();
        addItemType(1, R.layout.e1c);
        addItemType(2, R.layout.erb);
        addItemType(0, R.layout.ek1);
        addItemType(3, R.layout.lh);
    }

    /**
     * Returns an alpha animator that has not been started, with linear timing, so callers can add
     * repeat settings before starting it; for example 0.3 to 1.0 over 1000 ms with no delay, as in
     * flashScoreChange.
     */
    public static ObjectAnimator createAlphaAnimator(View view, final float start, final float end, long duration, long startDelay) {
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        localObjectAnimator.setInterpolator(linearInterpolator);
        localObjectAnimator.setStartDelay(startDelay);
        localObjectAnimator.setDuration(duration);
        return localObjectAnimator;
    }

    /**
     * Chooses one odds entry from the mode set in the odds setting and the match status. Modes 1,
     * 2 and 3 each pair a preferred getter with a fallback; status 2 returns the preferred one
     * even when it is null, other statuses fall back when it is null. Example: mode 2, status 1,
     * get_128 null gives get_2; the same with status 2 gives null. Any other mode gives null, and
     * bindOdds then leaves all three odds texts empty.
     */
    private MatchOdsItemBean pickOdds(MatchOdsBean ods, int mode, int status) {
        if (ods == null) {
            return null;
        }
        if (mode == 1) {
            if (status == 2) {
                return ods.get_121();
            }
            if (ods.get_121() != null) {
                return ods.get_121();
            }
            return ods.get_1();
        } else if (mode == 2) {
            if (status == 2) {
                return ods.get_128();
            }
            if (ods.get_128() != null) {
                return ods.get_128();
            }
            return ods.get_2();
        } else if (mode == 3) {
            if (status == 2) {
                return ods.get_122();
            }
            if (ods.get_122() != null) {
                return ods.get_122();
            }
            return ods.get_3();
        }
        return null;
    }

    /**
     * Marks a score view with a colour, background and 2dp side padding, then pulses its alpha;
     * when the pulse ends it puts back the plain background, zero padding and the colours recorded
     * by restoreScoreColor.
     */
    private void flashScoreChange(final TextView textView, final MatchScheduleListItemBean match) {
        textView.setTextColor(0xFF88C31C);
        textView.setBackgroundResource(R.drawable.rrq);
        int dp2 = (int) AppUtils.getDimension(R.dimen.dp_2);
        textView.setPadding(dp2, 0, dp2, 0);
        AnimatorSet set = new AnimatorSet();
        // Seven 1000 ms passes in total (one plus six repeats), alternating direction and ending
        // on an upward pass, so the pulse lasts about seven seconds and finishes fully opaque.
        ObjectAnimator animator = createAlphaAnimator(textView, 0.3f, 1.0f, 1000, 0);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(6);
        set.play(animator);
        set.start();

        // The listener is attached after start(), but only the end callback does any work and it
        // arrives seconds later.
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (textView != null) {
                    textView.setBackgroundResource(R.drawable.ip);
                    textView.setPadding(0, 0, 0, 0);
                    restoreScoreColor(textView);
                }

                // Clearing the flag stops the next convert on this match from starting the pulse
                // again.
                if (match != null) {
                    match.isScorePush = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * Keeps the score view's original colours on first use and puts them back on later calls.
     */
    private void restoreScoreColor(TextView textView) {
        // The tag key is shared by both score views, but each view keeps its own tag map, so each
        // stores its own colours; convert calls this before any flash colour is applied, so the
        // first call records the layout's colours.
        Object saved = textView.getTag(R.id.t65);
        if (saved instanceof ColorStateList) {
            textView.setTextColor((ColorStateList) saved);
        } else {
            textView.setTag(R.id.t65, textView.getTextColors());
        }
    }

    /**
     * Handles taps on the row: a fast second tap is ignored, the external item-click callback is
     * told first, then the match screen opens, on the live tab when the match has an anchor. The
     * anchor test (positive count and non-empty image) is the same one convert uses to show the
     * anchor view.
     */
    private void openMatchLive(MultiItemEntity item, int position, MatchScheduleListItemBean match, View view) {
        if (ClickQuitUtil.isFastDoubleClick()) {
            return;
        }

        if (customDialogInterface != null) {
            customDialogInterface.onItemClick(item, position);
        }

        String anchorImg = match.getAnchorImg();
        boolean hasAnchor = match.getHasAnchor() > 0 && !TextUtils.isEmpty(anchorImg);
        if (hasAnchor) {// 有主播时跳转赛事详情的直播tab
            RouterIntent.startMatchActivityWithTab(mContext, match.matchId, 5, "直播");
        } else {
            RouterIntent.startMatchActivity(mContext, match.matchId, 5);
        }
    }

    /**
     * 赔率的显示
     *
     * @param baseViewHolder
     * @param matchBean
     * @param position
     */
    private void bindOdds(BaseViewHolder baseViewHolder, MatchScheduleScoreBean matchBean, int position) {
        // Only item types 1 and 2 bind odds. The odds mode comes from the score setting and falls
        // back to 1 when it cannot be parsed. The three text views get the values in the order
        // first = center, second = left, third = right.
        if (baseViewHolder == null || matchBean == null) {
            return;
        }
        int oddMode = StringParser.parseInt(Constants.ScoreSetConstant.Companion.getTitle(), 1);
        switch (matchBean.getType()) {
            case 1:
            case 2:
                ViewGroup oddLite = baseViewHolder.getView(R.id.t2q);
                String leftValue = "", centerValue = "", rightValue = "";
                final TextView firstView = baseViewHolder.getView(R.id.tos);
                final TextView secondView = baseViewHolder.getView(R.id.toq);
                final TextView thirdView = baseViewHolder.getView(R.id.tow);

                // The last detach listener is kept in the row's tag, so a recycled holder removes
                // it before adding a new one; otherwise listeners would pile up on the same
                // itemView with each bind.
                View.OnAttachStateChangeListener oldDetachListener = (View.OnAttachStateChangeListener) baseViewHolder.itemView.getTag(R.id.t2q);
                if (oldDetachListener != null) {
                    baseViewHolder.itemView.removeOnAttachStateChangeListener(oldDetachListener);
                }
                View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {

                    @Override
                    public void onViewAttachedToWindow(View view) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        if (oddsManager != null) {
                            // 把离屏的实例View都清除掉闪动
                            oddsManager.clearHighlight(firstView);
                            oddsManager.clearHighlight(secondView);
                            oddsManager.clearHighlight(thirdView);

                            Logan.log("0xdetach", "positon=" + position);
                        }
                    }
                };
                baseViewHolder.itemView.addOnAttachStateChangeListener(detachListener);
                baseViewHolder.itemView.setTag(R.id.t2q, detachListener);
                MatchScheduleListItemBean match = matchBean.getMatch();
                if (match != null) {
                    int status = match.getStatus();
                    MatchOdsBean ods = match.getOds();
                    MatchOdsItemBean odsBean = pickOdds(ods, oddMode, status);
                    if (odsBean != null) {
                        // A closed market shows only the marker in the second view; the other two
                        // stay empty.
                        if ("0".equals(odsBean.getActive())) {
                            // 关盘了
                            leftValue = "封"; // stop bet
                        } else {
                            // Statuses 1 and 2 use the current values and 3 and 4 the "0" values.
                            // Mode 2 fills the first and third views; other modes fill only the
                            // second. Example: mode 1, status 3 puts getOvalue0 in the second view
                            // and leaves the others blank. Any other status leaves all three
                            // empty.
                            switch (status) {
                                case 1:
                                case 2:
                                    if (oddMode != 2) {
                                        leftValue = odsBean.getOvalue();
                                    } else {
                                        centerValue = odsBean.getValueForType2();
                                        rightValue = odsBean.getValueForType1();
                                    }
                                    break;
                                case 3:
                                case 4:
                                    if (oddMode != 2) {
                                        leftValue = odsBean.getOvalue0();
                                    } else {
                                        centerValue = odsBean.getValue0ForType2();
                                        rightValue = odsBean.getValue0ForType1();
                                    }
                                    break;
                            }
                        }
                    }
                }
                firstView.setText(centerValue);
                secondView.setText(leftValue);
                thirdView.setText(rightValue);
                if (match != null) {
                    // 计算颜色
                    int[] COL = oddsManager.computeOddsColors(match.getMatchId(), oddMode, centerValue, leftValue, rightValue);
                    oddsManager.highlightOdds(firstView, COL[0]);
                    oddsManager.highlightOdds(secondView, COL[1]);
                    oddsManager.highlightOdds(thirdView, COL[2]);

                    Logan.log("0xmatchhPush", "/gName=" + DefaultV.orEmpty(match.getGuestTeamName())
                            + "/hName=" + DefaultV.orEmpty(match.getHostTeamName()) + "/color1=" + COL[0] + "/color2=" + COL[1] + "/color3=" + COL[2]);
                    oddsManager.updateTag(match.getMatchId(), oddMode, centerValue, leftValue, rightValue);
                }
                break;
        }
    }

    /**
     * Only the name view is written, through TeamNameUtils with the fixed arguments 5 and -1.
     */
    private void bindTeamName(String teamName1, TextView teamNameView, ImageView teamLogo) {
        TeamNameUtils.setTeamNameText(teamName1, teamNameView, 5, -1);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item, int position) {

        MatchScheduleScoreBean multiItem = null;
        if (item instanceof MatchScheduleScoreBean) {
            multiItem = (MatchScheduleScoreBean) item;
        } else if (item instanceof MatchScoreRootBean) {
            helper.setText(R.id.me, ((MatchScoreRootBean) item).value);
            return;
        } else if (item instanceof MatchTimeBean) {
            helper.setText(R.id.me, ((MatchTimeBean) item).getValue());
            return;
        }

        MatchScheduleListItemBean match = multiItem.getMatch();
        int type = multiItem.getType();
        multiItem.getDataType();

        if (match != null && helper != null) {

            // setGone(id, false) makes the view GONE, so leagueHidden removes the league label
            // from the row entirely.
            if (leagueHidden) {
                helper.setGone(R.id.r9t, false);
            } else {
                int R_r9t = R.id.r9t;
                helper.setGone(R_r9t, true);
                int sort = Constants.ScoreTennisballSet.Companion.getGamesPerSet();
                // The games-per-set setting is passed as the selector argument; spaces are then
                // stripped, so "Open Men" would show as "OpenMen".
                String leagueName = Utils.getNameByLanguage(sort, match.leagueName, match.tcLeagueName, match.enLeagueName, 0, scoreMode);
                leagueName = leagueName.replace(" ", "");
                helper.setText(R_r9t, leagueName);
            }
            int R_r9k = R.id.r9k;
            helper.setText(R_r9k, TimeUtils.formatTime(match.matchTime, matchTimeFormat));
            // The full team name is preferred, and the short name is used when the full one is
            // null or empty; the guest name follows the same rule below.
            String hostName = match.hostTeamFullName;
            if (TextUtils.isEmpty(hostName)) {
                hostName = match.hostTeamName;
            }
            Constants.ScoreTennisballSet.Companion companion = Constants.ScoreTennisballSet.Companion;
            int sort3 = companion.getGamesPerSet();
            String teamName1 = Utils.getNameByLanguage(sort3, hostName, match.tcHostTeamName, match.enHostTeamName, 2, scoreMode);
            final TextView teamNameView = helper.getView(R.id.r9q);
            ImageView teamLogoView = helper.getView(R.id.t6t);
            bindTeamName(teamName1, teamNameView, teamLogoView);

            String guestName = match.guestTeamFullName;
            if (TextUtils.isEmpty(guestName)) {
                guestName = match.guestTeamName;
            }
            String teamName = Utils.getNameByLanguage(companion.getGamesPerSet(), guestName, match.tcGuestTeamName, match.enGuestTeamName, 2, scoreMode);
            final TextView teamNameView2 = helper.getView(R.id.r94);
            ImageView teamLogoView2 = helper.getView(R.id.t6k);
            bindTeamName(teamName, teamNameView2, teamLogoView2);

            int R_rn4 = R.id.rn4;
            // Made visible first on every bind, so a recycled row is reset before mode 3 hides it
            // again and moves the content block to a 12dp left margin.
            helper.setVisible(R_rn4, true);
            if (scoreMode == 3) {
                helper.setVisibleGone(R_rn4, false);
                LinearLayout linearLayout = helper.getView(R.id.t66);
                if (null != linearLayout && linearLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
                    lp.leftMargin = DpUtil.dp2px(12);
                }
            }
            // The follow button's click goes to the adapter's child-click listener; its checked
            // state mirrors focus == 1.
            helper.addOnClickListener(R_rn4);
            ShineButton shineButton = helper.getView(R_rn4);
            shineButton.setChecked(match.focus == 1);

            // Video live takes priority only before status 3, and its icon also depends on a
            // per-league feature check. Otherwise animation live gets its icon when that feature
            // is on. Every other case gets the default icon.
            if (match.isHasVideoLive() && match.getStatus() < 3) {
                if (MatchTennisballConfig.isTennisballFeatureForUser(String.valueOf(match.leagueId))) {
                    helper.setImageResource(R.id.rng, R.mipmap.lp);
                } else {
                    helper.setImageResource(R.id.rng, R.drawable.eeq);
                }
            } else {
                if (match.isHasAnimLive()) {
                    if (MatchTennisballConfig.isTennisballFeature2Enabled()) {
                        helper.setImageResource(R.id.rng, R.mipmap.lo);
                    } else {
                        helper.setImageResource(R.id.rng, R.drawable.eeq);
                    }
                } else {
                    helper.setImageResource(R.id.rng, R.drawable.eeq);
                }
            }

            ScoreAnchorView scoreAnchorView = helper.getView(R.id.rnl);
            // While the anchor feature is on, a match with an anchor shows the anchor view and the
            // live icon turns INVISIBLE, so it keeps its space; without an anchor the anchor view
            // is the one made INVISIBLE.
            if (MatchFootballConfig.isFootballFeature3Enabled()) {// 是否显示主播组件
                String anchorImg = match.getAnchorImg();
                boolean hasAnchor = match.getHasAnchor() > 0 && !TextUtils.isEmpty(anchorImg);
                scoreAnchorView.setVisibility(hasAnchor ? View.VISIBLE : View.INVISIBLE);
                if (hasAnchor) { // 有主播时隐藏直播图标，显示主播组件
                    helper.getView(R.id.rng).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.rng).setVisibility(View.VISIBLE);
                }
                if (hasAnchor) {
                    scoreAnchorView.setAnchor(anchorImg);
                }

                // Status 2 marks the anchor view as closed out.
                if (2 == match.getStatus()) {
                    scoreAnchorView.setCloseOut(true);
                }

                final MatchScheduleListItemBean finalMatch = match;
                // Tapping the anchor view always opens the live tab, whatever the anchor state.
                scoreAnchorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterIntent.startMatchActivityWithTab(mContext, finalMatch.matchId, 5, "直播");
                    }
                });
            }

            // The status text is built from time, status, status code, minutes played and added
            // time. Playing matches get the fixed red colour; the others get the skin text
            // appearance.
            helper.setText(R.id.r9x, ConstantStatusCode.getSCString(match.matchTime, match.status, match.statusCode, (int) match.timePlayed, match.getTimeInjuryAdd(), 5));
            int R_r9x = R.id.r9x;
            if (match.isPlaying()) {
                helper.setTextColor(R_r9x, AppUtils.getColor(R.color.color_ff4343));
            } else {
                TextView timeView = helper.getView(R_r9x);
                timeView.setTextAppearance(R.style.skin_text_color_afafaf_66ffffff);
            }
            View r9o = helper.getView(R.id.r9o);
            // The row opens the match through openMatchLive, which also ignores fast double taps.
            r9o.setOnClickListener(v -> openMatchLive(item, position, match, v));
            // Only type-1 rows show scores, serving markers, odds and the score flash.
            if (type == 1) {
                MatchScheduleTodayPeriodBean period = match.period;
                if (period != null) {
                    MatchScheduleTodayPeriodItemBean period1 = period.Period1;
                    MatchScheduleTodayPeriodItemBean period2 = period.Period2;
                    MatchScheduleTodayPeriodItemBean period3 = period.Period3;
                    MatchScheduleTodayPeriodItemBean period4 = period.Period4;
                    MatchScheduleTodayPeriodItemBean period5 = period.Period5;
                    MatchScheduleTodayPeriodItemBean period6 = period.Period6;
                    MatchScheduleTodayPeriodItemBean period7 = period.Period7;

                    // With five periods present the window is moved so the last five show: periods
                    // 6 and 7 both present use 3 to 7, only 6 present uses 2 to 6. Example: seven
                    // periods give period1..period5 = Period3..Period7.
                    if (null != period1 && null != period2 && null != period3 && null != period4 && null != period5) {
                        if (null != period6 && null != period7) {
                            period1 = period3;
                            period2 = period4;
                            period3 = period5;
                            period4 = period6;
                            period5 = period7;
                        } else if (null != period6) {
                            period1 = period2;
                            period2 = period3;
                            period3 = period4;
                            period4 = period5;
                            period5 = period6;
                        }
                    }

                    if (null != period1) {
                        if (null != period1.team1) {
                        }
                    }
                    if (null != period2) {
                        if (null != period2.team1) {
                        }
                    }
                    if (null != period3) {
                        if (null != period3.team1) {

                        }
                    }
                    if (null != period4) {
                        if (null != period4.team1) {

                        }
                    }
                    if (null != period5) {
                        if (null != period5.team1) {

                        }
                    }
                }
                String guestGameScore = match.guestGameScore;
                String hostGameScore = match.hostGameScore;

                // Null game scores show as empty text rather than "null".
                if (guestGameScore == null) {
                    guestGameScore = "";
                }
                if (hostGameScore == null) {
                    hostGameScore = "";
                }
                helper.setText(R.id.t6m, "" + hostGameScore);
                helper.setText(R.id.t65, "" + guestGameScore);
                int R_t68 = R.id.t68;
                // setGone with true keeps the secondary score views visible.
                helper.setGone(R_t68, true); //是否显示副积分
                helper.setText(R_t68, "" + match.guestTeamScore);
                int R_t6g = R.id.t6g;
                helper.setGone(R_t6g, true); //是否显示副积分
                helper.setText(R_t6g, "" + match.hostTeamScore);
                int R_too = R.id.too;
                helper.setText(R_too, String.valueOf(match.hostCurrentDisk));
                int R_tot = R.id.tot;
                helper.setText(R_tot, String.valueOf(match.guestCurrentDisk));

                // The current-game views are shown only while the match is playing and are removed
                // otherwise.
                if (match.isPlaying()) {
                    helper.setGone(R_too, true);
                    helper.setGone(R_tot, true);
                } else {
                    helper.setGone(R_too, false);
                    helper.setGone(R_tot, false);
                }

                // At status 3 or above both marker containers are hidden. Below that, side 1 shows
                // only the second marker, side 2 only the first, and any other side shows neither.
                if (match.getStatus() >= 3) {
                    helper.setVisible(R.id.tov, false);
                    helper.setVisible(R.id.to2, false);
                } else {
                    helper.setVisible(R.id.tov, true);
                    helper.setVisible(R.id.to2, true);
                    if (match.side == 1) {
                        helper.setVisible(R.id.t63, false);
                        helper.setVisible(R.id.t6l, true);

                    } else if (match.side == 2) {
                        helper.setVisible(R.id.t63, true);
                        helper.setVisible(R.id.t6l, false);

                    } else {
                        helper.setVisible(R.id.t63, false);
                        helper.setVisible(R.id.t6l, false);
                    }
                }
                // Status 4 or status code 41 or 42 hides the two views below; every other state
                // shows them.
                boolean special = (4 == match.status) || (41 == match.statusCode) || (42 == match.statusCode);
                helper.setVisible(R.id.t8z, !special);
                helper.setVisible(R.id.t3b, !special);

                bindOdds(helper, multiItem, position);
                // Both score views get their recorded colours back before the flash check, so a
                // recycled view does not keep the flash colour from an earlier bind.
                restoreScoreColor(helper.getView(R.id.t65));
                restoreScoreColor(helper.getView(R.id.t6m));

                // Both scores take the flash colour first, then at most one view pulses. Example:
                // host "0", guest "2" pulses the host score view and highlights the guest name;
                // host "3", guest "1" pulses the guest score view and highlights the host name;
                // host "2", guest "2" pulses neither.
                if (match.isPlaying() && match.isScorePush) {
                    TextView guestScoreTv = helper.getView(R.id.t65);
                    String guestScore = guestScoreTv.getText().toString();
                    TextView hostScoreTv = helper.getView(R.id.t6m);
                    String hostScore = hostScoreTv.getText().toString();
                    guestScoreTv.setTextColor(0xFF88C31C);
                    hostScoreTv.setTextColor(0xFF88C31C);
                    guestScoreTv.clearAnimation();
                    hostScoreTv.clearAnimation();
                    if (match.hostGameScore != null && !match.hostGameScore.isEmpty()) {
                        if (match.hostGameScore.equals(guestScore) || match.hostGameScore.equals("0")) {
                            if (!hostScore.equals(match.guestGameScore) && !"0".equals(match.guestGameScore)) {
                                flashScoreChange(hostScoreTv, match);

                                MatchAdapterHelper.highlightTeamName(teamNameView2, match, 4);


                            }

                        } else {
                            flashScoreChange(guestScoreTv, match);

                            MatchAdapterHelper.highlightTeamName(teamNameView, match, 4);

                        }

                    }
                }
            }

            TextView hotView = helper.getView(R.id.rn2);
            ImageView hotIconView = helper.getView(R.id.rn6);
            LottieAnimationView hotAnimView = helper.getView(R.id.rno);
            // Values above 9999 are capped at "9999+", in a fixed red with the animated icon.
            // Smaller values show the exact number in the skin colour with the static icon.
            if (match.getHotValue() > 9999) {
                hotView.setText("9999+");
                hotView.setTextColor(Color.parseColor("#ff4343"));
                hotIconView.setVisibility(View.GONE);
                hotAnimView.setVisibility(View.VISIBLE);
            } else {
                hotView.setText("" + match.getHotValue());
                hotView.setTextColor(SkinCompatResources.getColor(hotView.getContext(), R.color.skin_74829B_66ffffff));
                hotView.setVisibility(View.VISIBLE);
                hotIconView.setVisibility(View.VISIBLE);
                hotAnimView.setVisibility(View.GONE);
            }
        }

        //--------------------排序----------------------------------------------------------------------
        int R_t6s = R.id.t6s;
        TextView hostRank = helper.getView(R_t6s);
        int R_t6q = R.id.t6q;
        TextView guestRank = helper.getView(R_t6q);
        // Ranks show only when the stored preference is on (default false) and the row has a
        // match. An empty rank gives blank text, and rank "12" shows as "[12]".
        boolean sortOpen = SpUtil.getBoolean("t_matchSort_tenis", false);//默认关闭
        if (sortOpen && match != null) {
            helper.setVisibleGone(R_t6q, true);
            helper.setVisibleGone(R_t6s, true);
            if (!TextUtils.isEmpty(multiItem.getMatch().guestTeamRank)) {
                guestRank.setText("[" + multiItem.getMatch().guestTeamRank + "]");
            } else {
                guestRank.setText("");
            }
            if (!TextUtils.isEmpty(multiItem.getMatch().hostTeamRank)) {
                hostRank.setText("[" + multiItem.getMatch().hostTeamRank + "]");
            } else {
                hostRank.setText("");
            }

        } else {
            helper.setVisibleGone(R_t6q, false);
            helper.setVisibleGone(R_t6s, false);
        }


    }


    /**
     * Only stored here; rows already on screen keep their league label until they are bound again.
     */
    public void setLeagueHidden(boolean hidden) {
        this.leagueHidden = hidden;
    }

    /**
     * Resets a score view after a push, using the same flag flashScoreChange clears. Both fields
     * must be set before run, because run uses them without a null check.
     */
    private static class ScorePushResetTask implements Runnable {
        MatchScheduleListItemBean match;
        TextView scoreView;
        @Override
        public void run() {
            match.isScorePush = false;
            scoreView.setTextColor(0xFF9F6324);
            scoreView.setBackground(null);
        }
    }
}
