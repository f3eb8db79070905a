/*
 * Binds the plain football row of the hot-match list: league, start time, team names, logos,
 * ranks, focus button, event timeline, cards, scores, status text, live clock, tie-break arrows,
 * participant count and an odds strip. bindMatchItem fills the views in one pass and hands the
 * odds strip to bindOdds when the match has odds data. bindOdds picks an odds item through
 * getOdsItem, using the odds type stored in settings. A BasketBallOdsManager held by the handler
 * colors the three odds texts and receives the shown values after coloring; a detach listener
 * clears those highlights when the row leaves the window.
 */
package com.velvirex.android.ltty.ui.p.ui.hotmatch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.data.match.MatchEventBean;
import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.baselib.data.match.MatchOdsItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.widget.FlickerClock;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.shinebutton.ShineButton;
import com.velvirex.android.config.match.MatchConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.data.HotMatchScoreBean;
import com.velvirex.android.ltty.ui.match.manager.MatchEventDataManager;
import com.velvirex.android.ltty.ui.match.widget.ScoreListEventLayout;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;
import com.velvirex.android.ltty.ui.p.ui.basketball.BasketBallOdsManager;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android7.loglib.Logan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotMatchDataFootballHandler extends HotMatchDataHandler {
    /**
     * Shared by all instances; formats times as 24-hour hours and minutes in the locale read at
     * class load.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * One manager for every row bound by this handler; bindOdds passes it the match id with each
     * set of odds texts.
     */
    private BasketBallOdsManager odsManager;
    private Paint textPaint;

    public HotMatchDataFootballHandler(Context context) {
        super(context);

        textPaint= new Paint();
        textPaint.setTextSize(AppUtils.getDimension(R.dimen.sp_14));
        odsManager= new BasketBallOdsManager();
    }

    /**
     * Same rule as the animated row: above 9999 shows "9999+" in red with the animation and no
     * triangle; otherwise it shows the plain count with the triangle. Both branches set every view
     * so reused rows do not keep old state.
     */
    private void bindHotValue(BaseViewHolder helper, int hotValue) {
        TextView tvParticipantNumber = helper.getView(R.id.rn2);  //参与人数
        ImageView ivTriangle = helper.getView(R.id.rn6); //右上角三角
        LottieAnimationView gifImageView = helper.getView(R.id.rno); // 超过9999显示
        if (hotValue > 9999) {
            tvParticipantNumber.setText("9999+");
            tvParticipantNumber.setTextColor(Color.parseColor("#ff4343"));
            ivTriangle.setVisibility(View.GONE);

            gifImageView.setVisibility(View.VISIBLE);
            gifImageView.playAnimation();
        } else {
            tvParticipantNumber.setText("" + hotValue);  //参与用户数
            tvParticipantNumber.setTextColor(SkinCompatResources.getColor(context,R.color.skin_9BA7BD_99FFFFFF));
            tvParticipantNumber.setVisibility(View.VISIBLE);

            ivTriangle.setVisibility(View.VISIBLE);//三角图显示
            gifImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Declares row type 1 with layout er5.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> list = new ArrayList<>();
        list.add(new ItemType(1, R.layout.er5));
        return list;
    }

    /**
     * Returns early without touching the row when the bean has no match. Views are written in
     * every branch below (empty text, GONE, INVISIBLE) so a reused row never keeps another match's
     * state.
     */
    public void bindMatchItem(BaseViewHolder help, HotMatchScoreBean bean, int position) {
        MatchScheduleListItemBean match = bean.getMatch();
        if (match == null) return;

        TextView mTvLeaguleName = help.getView(R.id.e51);
        TextView mTvMatchTime = help.getView(R.id.eiy);
        TextView mTvMatchPeriod = help.getView(R.id.t2n);
        ShineButton mFocus = help.getView(R.id.rn4);  //关注按钮
        ImageView guestTeamLogo = help.getView(R.id.t22);
        ImageView hostTeamLogo = help.getView(R.id.t2v);

        TextView liveStringView1 = help.getView(R.id.t2t);   //左边名称字段
        TextView liveStringView2 = help.getView(R.id.t26);   //右边名称字段

        ImageView t2a = help.getView(R.id.t2a);
        ImageView t20 = help.getView(R.id.t20);

        //球队排名
        TextView guestTeamRank = help.getView(R.id.t2k);  //客队排名
        TextView hostTeamRank = help.getView(R.id.t2o);  //主队排名

        //比分
        TextView t2s = help.getView(R.id.t2s);  //左比分
        TextView t2p = help.getView(R.id.t2p);  //右比分

        ImageView iconTV = help.getView(R.id.t2m); //地图，TV图标

        String leagueName = Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(),match.leagueName, match.tcLeagueName, match.enLeagueName, 0, 0);
        mTvLeaguleName.setText(leagueName);
        mTvLeaguleName.setTextColor(Utils.parseColor(match.getLeagueColor(), SkinCompatResources.getColor(context,R.color.skin_505B71_CCFFFFFF)));

        //set image icon
        ImgLoadUtil.loadImageWithMipmap(context, match.guestTeamLogo, guestTeamLogo);
        ImgLoadUtil.loadImageWithMipmap(context, match.hostTeamLogo, hostTeamLogo);
        mTvMatchTime.setText(TimeUtils.formatTime(match.matchTime, timeFormat));  //时分

        // A rank of "5" shows as "[5]"; an empty rank clears the text instead of leaving the
        // previous row's rank.
        if (!TextUtils.isEmpty(match.guestTeamRank)) {
            guestTeamRank.setText("[" + match.guestTeamRank + "]"); //客队排名
        }else{
            guestTeamRank.setText("");
        }

        if (!TextUtils.isEmpty(match.hostTeamRank)) {
            hostTeamRank.setText("[" + match.hostTeamRank + "]"); // 主队排名
        }else {
            hostTeamRank.setText("");
        }

        // The host name goes to the right-hand view and the guest name to the left, each cut to
        // six characters by setTruncatedText.
        String hostTeamName = Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(),match.hostTeamName, match.tcHostTeamName, match.enHostTeamName, 1, 0);
        setTruncatedText(hostTeamName,liveStringView2);

        String guestTeamName = Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(),match.guestTeamName, match.tcGuestTeamName, match.enGuestTeamName, 1, 0);
        setTruncatedText(guestTeamName,liveStringView1);

        // The checked state follows focus on every bind. The button is shown and clickable only
        // while getStatus() is 1; for other statuses it is hidden and its click listener is also
        // removed.
        mFocus.setChecked(match.focus == 1);

        if (match.getStatus()== 1) {
            mFocus.setVisibility(View.VISIBLE);
            help.addOnClickListener(R.id.rn4);
        } else {
            mFocus.setVisibility(View.GONE);
            help.setOnClickListener(R.id.rn4,null);
        }

        ScoreListEventLayout scoreListEventLayout = help.getView(R.id.t2e);
        if (scoreListEventLayout != null) {
            // Preference f_Axis defaults to true when never saved.
            boolean axisEnabled = SpUtil.getBoolean("f_Axis", true);

            // The timeline appears only for a match that is playing, focused and has the
            // preference on. The event fetched from MatchEventDataManager is also stored on the
            // match bean.
            if (match.isPlaying() && match.focus == 1 && axisEnabled) {
                MatchEventBean matchEventBean = MatchEventDataManager.getInstance().getEvent(match.matchId);
                match.matchEventBean = matchEventBean;
                scoreListEventLayout.setVisibility(View.VISIBLE);
                scoreListEventLayout.bindData(match.hostTeamLogo, match.guestTeamLogo, match.matchId, match.timePlayed, matchEventBean);
            } else {
                scoreListEventLayout.setVisibility(View.GONE);  //时间轴隐藏
            }
        }
        // 电视转播
        MatchAdapterHelper.bindStatusIcon(match, iconTV,context);

        // Without penalty stats, all four card views, including the red-card ones, are bound with
        // a count of zero.
        MatchScheduleTodayStatsResponseItemBean scheduleTodayStatItem = match.penalty;
        if (scheduleTodayStatItem != null) {
            MatchAdapterHelper.bindRedCard(help,R.id.t28,scheduleTodayStatItem.getHostRed(),match);
            MatchAdapterHelper.bindCardCount(help,R.id.t2x,scheduleTodayStatItem.getHostYellow());
            MatchAdapterHelper.bindRedCard(help,R.id.t25,scheduleTodayStatItem.getGuestRed(),match);
            MatchAdapterHelper.bindCardCount(help,R.id.t29,scheduleTodayStatItem.getGuestYellow());
        } else {
            MatchAdapterHelper.bindCardCount(help,R.id.t28,0);
            MatchAdapterHelper.bindCardCount(help,R.id.t2x,0);
            MatchAdapterHelper.bindCardCount(help,R.id.t25,0);
            MatchAdapterHelper.bindCardCount(help,R.id.t29,0);
        }

        MatchAdapterHelper.bindJcRound(help,R.id.r8c,match.getJcRound()); //评测
        MatchAdapterHelper.bindTips(help,R.id.dv,match.getHasTips());  //tips标志
        MatchAdapterHelper.bindHot(help,R.id.t2r,match.getHasHot());   //指数

        //比分
        boolean state = match.status == 4 || match.statusCode == 41 || match.statusCode == 42;
        if (state) {

            if (match.getStatus() == 1 || match.getStatus() == 4) {
                t2s.setText("-");
                t2p.setText("-");
                t2s.setTextColor(SkinCompatResources.getColor(context,R.color.skin_9BA7BD_66ffffff));
                t2p.setTextColor(SkinCompatResources.getColor(context,R.color.skin_9BA7BD_66ffffff));
            } else {
                t2s.setText("0");   //比分
                t2p.setText("0");
                t2s.setTextColor(ContextCompat.getColor(context, R.color.color_ff4343));
                t2p.setTextColor(ContextCompat.getColor(context, R.color.color_ff4343));
            }
        } else {
            if (match.getStatus() == 1 || match.getStatus() == 4) {
                t2s.setText("-");
                t2p.setText("-");
                t2s.setTextColor(SkinCompatResources.getColor(context,R.color.skin_9BA7BD_66ffffff));
                t2p.setTextColor(SkinCompatResources.getColor(context,R.color.skin_9BA7BD_66ffffff));
            } else {
                // The left view gets getScore(false) and the right view gets getScore(true); a
                // null or -1 score shows as empty.
                t2s.setText(formatScore(MatchAdapterHelper.getScore(false, match)));   //比分
                t2p.setText(formatScore(MatchAdapterHelper.getScore(true, match)));
                t2s.setTextColor(ContextCompat.getColor(context, R.color.color_ff4343));
                t2p.setTextColor(ContextCompat.getColor(context, R.color.color_ff4343));
            }
        }

        //比赛状态进行中等。
        String s = ConstantStatusCode.getSCString(match.matchTime, match.status, match.statusCode, (int) match.timePlayed, match.getTimeInjuryAdd(), 1);
        mTvMatchPeriod.setText(s);
        // Period text is red for status 2 and skin grey otherwise.
        mTvMatchPeriod.setTextColor(match.status == 2 ? 0xffff4343 : SkinCompatResources.getColor(context,R.color.skin_9BA7BD_66ffffff));

        // Only status 2 can show the flickering clock, decided by the status label, and only then
        // is the score-push display applied. Every other status hides and stops the clock.
        if (match.status == 2) {
            boolean showClock = MatchAdapterHelper.shouldShowClock(match.statusLable);
            help.setGone(R.id.r0u,showClock);
            FlickerClock flickerClock = help.getView(R.id.r0u);
            flickerClock.setFlicker(showClock);

            if (match.isScorePush) {
                MatchAdapterHelper.showScorePush(t2p,t2s,match);
            }
        } else {
            help.setGone(R.id.r0u,false);
            FlickerClock flickerClock = help.getView(R.id.r0u);
            flickerClock.setFlicker(false);
        }

        //设置箭头
        t2a.setVisibility(View.INVISIBLE);
        t20.setVisibility(View.INVISIBLE);
        if (match.hostTeamScore == match.guestTeamScore) {
            if (match.period != null && match.period.getCurrent() != null) {
                int team1 = match.period.getCurrent().getTeam1();
                int team2 = match.period.getCurrent().getTeam2();
                if (team1 > team2) {
                    t20.setVisibility(View.VISIBLE);
                    t2a.setVisibility(View.INVISIBLE);
                } else if (team1 < team2) {
                    t20.setVisibility(View.INVISIBLE);
                    t2a.setVisibility(View.VISIBLE);
                }
            }
        }

        MatchAdapterHelper.bindMatchExtras(match,help,context);

        MatchAdapterHelper.applyLayout((ViewGroup) help.getView(R.id.r9o),match,1);

        bindHotValue(help, match.getHotValue());

        // With no adO the odds strip is hidden and bindOdds is skipped; bindOdds itself reads the
        // odds from getOds().
        if (match.adO != null) {
            bindOdds(help, match,position);
        }else {
            help.setVisible(R.id.t2q,false);
        }

        help.addOnClickListener(R.id.t24);
    }

    /**
     * Maps null and -1 to an empty string; any other score prints as its number.
     */
    private String formatScore(Integer score) {
        if (score == null || score == -1) {
            return "";
        }

        return String.valueOf(score);
    }

    /**
     * Texts longer than six characters keep the first six plus "...", so "Barcelona" becomes
     * "Barcel...". Shorter, empty or null texts are set unchanged, as is the text when any
     * exception is thrown.
     */
    private void setTruncatedText(String text,TextView textView) {
        try{
            if (!TextUtils.isEmpty(text) && text.length() > 6) {
                String modifiedString = text.substring(0, 6) + "...";
                textView.setText(modifiedString);
            } else {
                textView.setText(text);
            }
        }catch (Exception e) {
            textView.setText(text);
        }
    }

    /**
     * Hides t2q and returns early unless the match is finished, playing or waiting. The
     * odds type comes from settings and defaults to 1 when it cannot be parsed.
     */
    public void bindOdds(BaseViewHolder helper, MatchScheduleListItemBean matchScheduleListItemBean,int position) {
        // A null holder or match leaves the strip untouched.
        if (helper == null || matchScheduleListItemBean == null) {
            return;
        }

        int scoreOddsType = StringParser.parseInt(Constants.ScoreSetConstant.Companion.getTitle(), 1);
        if (!matchScheduleListItemBean.isFinished() && !matchScheduleListItemBean.isPlaying() && !matchScheduleListItemBean.isWaiting()) {
            helper.setVisible(R.id.t2q,false);
            return;
        }

        ViewGroup mOtherLyt = helper.getView(R.id.t2q);
        mOtherLyt.setVisibility(View.VISIBLE);

        int status = matchScheduleListItemBean.getStatus();
        TextView forHost = helper.getView(R.id.t2u);  //左
        TextView europe = helper.getView(R.id.t27);   //中间文字
        TextView yapan = helper.getView(R.id.t2h);   //右文字

        // The listener from the previous bind of this item view is stored in its tag under key t2q
        // and removed first. A reused view therefore carries only one detach listener, which
        // refers to the current bind's text views and position.
        Object oldDetachListener = helper.itemView.getTag(R.id.t2q);
        if (oldDetachListener instanceof View.OnAttachStateChangeListener) {
            helper.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldDetachListener);
        }
        View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (odsManager != null) {
                    odsManager.clearHighlight(forHost);
                    odsManager.clearHighlight(europe);
                    odsManager.clearHighlight(yapan);
                    Logan.log("0xdetach",  "positon=" + position);
                }
            }
        };
        helper.itemView.addOnAttachStateChangeListener(detachListener);
        helper.itemView.setTag(R.id.t2q, detachListener);

        // Overrides the VISIBLE set above: with the feature off, the strip keeps its space but is
        // not drawn.
        if (MatchConfig.isMatchFeature6Enabled()) {
            mOtherLyt.setVisibility(View.VISIBLE);
        } else {
            mOtherLyt.setVisibility(View.INVISIBLE);
        }

        String pankouText = "";
        String europeText = "";
        String yapanText = "";

        // A non-null item drives the texts. Active "0" puts the 封 marker in the middle view.
        // Otherwise statuses 1 and 2 take the current values and statuses 3 and 4 take the value0
        // ones, with type 2 filling the left and right views and any other type the middle one.
        // Any other status leaves all three texts empty.
        MatchOdsItemBean oddsItem = getOdsItem(matchScheduleListItemBean.getOds(), scoreOddsType, status);
        if (oddsItem != null) {
            if ("0".equals(oddsItem.getActive())) {
                pankouText = "封";
            } else {
                if (status == 1 || status == 2) {
                    switch (scoreOddsType) {
                        case 2:
                            europeText = oddsItem.getValueForType2();
                            yapanText = oddsItem.getValueForType1();
                            break;
                        default:
                            pankouText = oddsItem.getOvalue();
                            break;
                    }
                } else if (status == 3 || status == 4) {
                    switch (scoreOddsType) {
                        case 2:
                            europeText = oddsItem.getValue0ForType2();
                            yapanText = oddsItem.getValue0ForType1();
                            break;
                        default:
                            pankouText = oddsItem.getOvalue0();
                            break;
                    }
                }

            }
        } else { // 赔率缺失，显示预抓赔率
            // A missing searchOds gives an empty text, so the middle view is cleared.
            pankouText = DefaultV.orEmpty(matchScheduleListItemBean.getSearchOds());
        }

        // pankouText goes to the middle view, europeText to the left and yapanText to the right. A
        // text equal to the string "null" skips its setText, so that view keeps whatever it showed
        // before.
        if (!yapanText.equals("null")) {
            yapan.setText(yapanText);
        }
        if (!pankouText.equals("null")) {
            europe.setText(pankouText);
        }
        if (!europeText.equals("null")) {
            forHost.setText(europeText);
        }

        //计算颜色设置
        int[] mColors = odsManager.computeOddsColors(matchScheduleListItemBean.getMatchId(), scoreOddsType, europeText, pankouText, yapanText);
        odsManager.highlightOdds(forHost, mColors[0]);
        odsManager.highlightOdds(europe, mColors[1]);
        odsManager.highlightOdds(yapan, mColors[2]);

        odsManager.updateTag(matchScheduleListItemBean.getMatchId(), scoreOddsType, europeText, pankouText, yapanText);
    }

    /**
     * Picks the odds item for the selected type: 1 uses _121, 2 uses _128, 3 uses _122. For a live
     * match (status 2) only that item is used, so null stays null; for other statuses a null item
     * falls back to _1, _2 or _3. Example: type 2, status 3 and no _128 gives _2. A null odds bean
     * or any other type returns null.
     */
    private MatchOdsItemBean getOdsItem(MatchOdsBean matchOdsBean, int selectOtype, int matchStatus) {
        if (matchOdsBean == null) {
            return null;
        }

        MatchOdsItemBean itemBean = null;
        if (selectOtype == 1) {
            if (matchStatus == 2) { // 进行中
                itemBean = matchOdsBean.get_121();
            } else {
                itemBean = matchOdsBean.get_121() != null ? matchOdsBean.get_121() : matchOdsBean.get_1();
            }
        } else if (selectOtype == 2) {
            if (matchStatus == 2) {
                itemBean = matchOdsBean.get_128();
            } else {
                itemBean = matchOdsBean.get_128() != null ? matchOdsBean.get_128() : matchOdsBean.get_2();
            }
        } else if (selectOtype == 3) {
            if (matchStatus == 2) {
                itemBean = matchOdsBean.get_122();
            } else {
                itemBean = matchOdsBean.get_122() != null ? matchOdsBean.get_122() : matchOdsBean.get_3();
            }
        }

        return itemBean;
    }
}
