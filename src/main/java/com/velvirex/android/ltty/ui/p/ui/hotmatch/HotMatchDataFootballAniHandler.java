/*
 * Binds a hot-match list row whose card embeds a MatchWebView playing the match animation, along
 * with the league, time, period, clock, badge and participant-count views. bindAniItem sets up the
 * web view and loads the animation URL, then calls bindMatchInfo for the text views, which ends
 * with bindHotValue. Between binds, the web view's tag holds the match id of the last load, so a
 * reused row reloads only when its match changes or the earlier load did not finish. Every load
 * URL gets a fresh _tt timestamp through addTimestampParam.
 */
package com.velvirex.android.ltty.ui.p.ui.hotmatch;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.widget.FlickerClock;
import com.velvirex.android.common.webview.MatchWebView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.data.HotMatchScoreBean;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;
import com.velvirex.android.ltty.utils.Constants;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotMatchDataFootballAniHandler extends HotMatchDataHandler {
    /**
     * Shared by every instance; formats match times as 24-hour hours and minutes in the device
     * locale read when the class loads.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public HotMatchDataFootballAniHandler(Context context) {
        super(context);
    }

    private String addTimestampParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String query = URI.create(url).getQuery();

        String fragment = "";
        int hashIndex = url.indexOf('#');
        if (hashIndex >= 0) {
            fragment = url.substring(hashIndex);
            url = url.substring(0, hashIndex);
        }

        if (TextUtils.isEmpty(query)) {
            url += ("?_tt=" + System.currentTimeMillis()) ;
        } else {
            url += ("&_tt=" + System.currentTimeMillis()) ;
        }

        return url + fragment;
    }

    /**
     * Both branches set all three views, because a reused row may still show the other branch's
     * state. Example: 12000 shows "9999+" in red with the animation playing and the triangle
     * hidden; 9999 shows "9999" in the skin color with the triangle shown.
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
     * Retry path for page errors: loads the same animation URL again with a new timestamp; the
     * view argument is not read.
     */
    private void reloadAnimation(MatchWebView matchWebView, MatchScheduleListItemBean matchScheduleListItemBean, View view) {
        matchWebView.loadAnimUrl(addTimestampParam(matchScheduleListItemBean.animUrl), matchScheduleListItemBean.sportType, false);
    }

    private void onMatchClick(MatchScheduleListItemBean matchScheduleListItemBean, View view) {
        MatchAdapterHelper.recordClickedMatch(matchScheduleListItemBean);
        RouterIntent.startMatchActivity(context, matchScheduleListItemBean.matchId, 1);
    }

    /**
     * Declares the single row type 11, inflated from layout er9.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> list = new ArrayList<>();
        list.add(new ItemType(11, R.layout.er9));
        return list;
    }

    /**
     * Does nothing when the bean carries no match, leaving the row as last bound. Listeners are
     * set on every bind so their lambdas hold the current match rather than one from an earlier
     * use of the reused view.
     */
    public void bindAniItem(BaseViewHolder help, HotMatchScoreBean bean, final int position) {
        MatchScheduleListItemBean matchScheduleListItemBean = bean.getMatch();
        if (matchScheduleListItemBean == null) {
            return;
        }

        MatchWebView matchWebView = help.getView(R.id.efo);
        matchWebView.prepare();
        matchWebView.setControlsVisible(false);
        matchWebView.setHeaderVisible(false,null);
        matchWebView.setPageErrorRetryListener((webView) -> {
            reloadAnimation(matchWebView,matchScheduleListItemBean,webView);
        });

        matchWebView.setClickViewListener((webView) -> {
           onMatchClick(matchScheduleListItemBean,webView);
        });

        // A missing tag, or one that is not an Integer, means this handler has not yet loaded an
        // animation into this view, so the else branch loads unconditionally.
        if(matchWebView.getTag() != null && matchWebView.getTag() instanceof Integer) {
            try {
                int oldId = (int)matchWebView.getTag();
                int newId = matchScheduleListItemBean.matchId;

                // Reload when the match changed or the previous load did not succeed
                if(newId != oldId || (newId == oldId && !matchWebView.isLoaded())) {
                    matchWebView.loadAnimUrl(addTimestampParam(matchScheduleListItemBean.animUrl),matchScheduleListItemBean.sportType,false);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            matchWebView.loadAnimUrl(addTimestampParam(matchScheduleListItemBean.animUrl),matchScheduleListItemBean.sportType,false);
        }

        // Stored after the load decision so the next bind compares against this match.
        matchWebView.setTag(matchScheduleListItemBean.matchId);

        bindMatchInfo(help, bean, position);
    }

    /**
     * Also called at the end of bindAniItem; returns early when the bean has no match.
     */
    public void bindMatchInfo(BaseViewHolder help, HotMatchScoreBean bean, int position) {
        MatchScheduleListItemBean matchScheduleListItemBean = bean.getMatch();
        if (matchScheduleListItemBean == null) {
            return;
        }
        TextView mTvLeaguleName = help.getView(R.id.e51);
        TextView mTvMatchStartTime = help.getView(R.id.eiy);
        TextView mTvMatchPeriod = help.getView(R.id.t2n);
        String leagueName = Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(),matchScheduleListItemBean.leagueName, matchScheduleListItemBean.tcLeagueName, matchScheduleListItemBean.enLeagueName, 0, 0);
        mTvLeaguleName.setText(leagueName);
        mTvLeaguleName.setTextColor(Utils.parseColor(matchScheduleListItemBean.getLeagueColor(), SkinCompatResources.getColor(context,R.color.skin_505B71_CCFFFFFF)));
        mTvMatchStartTime.setText(TimeUtils.formatTime(matchScheduleListItemBean.matchTime, timeFormat));

        // Live matches (status 2) get the clock set here; the block after the badge bindings sets
        // the clock the same way for every status.
        if(matchScheduleListItemBean.status == 2) {
            boolean show =  MatchAdapterHelper.shouldShowClock(matchScheduleListItemBean.statusLable);
            help.setGone(R.id.r0u,show);
            FlickerClock flickerClock = help.getView(R.id.r0u);
            flickerClock.setFlicker(show);
        }

        mTvMatchPeriod.setText(ConstantStatusCode.getSCString(matchScheduleListItemBean.matchTime, matchScheduleListItemBean.status, matchScheduleListItemBean.statusCode, (int) matchScheduleListItemBean.timePlayed, matchScheduleListItemBean.getTimeInjuryAdd(), 1));
        // Start time turns red for status 2 and uses the skin color otherwise.
        mTvMatchStartTime.setTextColor(matchScheduleListItemBean.status == 2 ? 0xfff26161 : SkinCompatResources.getColor(context,R.color.skin_9BA7BD_66ffffff));

        MatchAdapterHelper.bindJcRound(help,R.id.r8c,matchScheduleListItemBean.getJcRound()); //评测
        MatchAdapterHelper.bindTips(help,R.id.dv,matchScheduleListItemBean.getHasTips());  //tips标志
        MatchAdapterHelper.bindHot(help,R.id.t2r,matchScheduleListItemBean.getHasHot());   //指数
        boolean show =  MatchAdapterHelper.shouldShowClock(matchScheduleListItemBean.statusLable);
        help.setGone(R.id.r0u,show);
        FlickerClock flickerClock = help.getView(R.id.r0u);
        flickerClock.setFlicker(show);

        MatchAdapterHelper.bindMatchExtras(matchScheduleListItemBean, help,context);
        MatchAdapterHelper.applyLayout((ViewGroup) help.getView(R.id.r9o), matchScheduleListItemBean,1);

        bindHotValue(help, matchScheduleListItemBean.getHotValue());
    }
}
