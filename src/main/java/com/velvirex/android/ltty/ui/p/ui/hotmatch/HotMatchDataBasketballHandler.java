package com.velvirex.android.ltty.ui.p.ui.hotmatch;

import android.content.Context;
import android.graphics.Color;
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
import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.baselib.data.match.MatchOdsItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.widget.FlickerClock;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.shinebutton.ShineButton;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.data.HotMatchScoreBean;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;
import com.velvirex.android.ltty.ui.p.ui.basketball.BasketBallOdsManager;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android7.loglib.Logan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ------------------------------------------------------------
 * <p>
 * 代表item 样式：篮球
 * </p>
 */
public class HotMatchDataBasketballHandler extends HotMatchDataHandler {

    private float marginPx = 0;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * One manager per handler instance. Its per-match tags carry odds values from one bind to the
     * next.
     */
    private BasketBallOdsManager oddsManager;

    public HotMatchDataBasketballHandler(Context context) {
        super(context);
        marginPx = ViewUtils.Companion.dpToPx(8.5f);
        oddsManager = new BasketBallOdsManager();
    }

    /**
     * 选择对应的赔率item，state为2（进行中）时只取滚球赔率
     */
    private MatchOdsItemBean selectOdds(MatchOdsBean key, int typePage, int state) {
        if (key == null) {
            return null;
        }
        if (typePage == 1) {
            if (state == 2) {
                return key.get_121();
            } else {
                if (null != key.get_121()) {
                    return key.get_121();
                }
                return key.get_1();
            }
        } else if (typePage == 2) {
            if (state == 2) {
                return key.get_128();
            } else {
                if (null != key.get_128()) {
                    return key.get_128();
                }
                return key.get_2();
            }
        } else if (typePage == 3) {
            if (state == 2) {
                return key.get_122();
            } else {
                if (null != key.get_122()) {
                    return key.get_122();
                }
                return key.get_3();
            }
        }
        return null;
    }

    private void setHotCount(BaseViewHolder helper, int hotCount) {
        TextView tvHotNum = helper.getView(R.id.rn2);
        ImageView imgHot = helper.getView(R.id.rn6);
        LottieAnimationView lottieAnimationView = helper.getView(R.id.rno);
        if (hotCount > 9999) {
            tvHotNum.setText("9999+");
            tvHotNum.setTextColor(Color.parseColor("#ff4343"));
            imgHot.setVisibility(View.GONE);
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
        } else {
            tvHotNum.setText(hotCount + "");
            tvHotNum.setTextColor(SkinCompatResources.getColor(context,R.color.skin_9BA7BD_99FFFFFF));
            tvHotNum.setVisibility(View.VISIBLE);
            imgHot.setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.GONE);

        }
    }

    private String formatScore(Integer vaule) {
        return (vaule == null || vaule == -1) ? "" : String.valueOf(vaule);
    }

    /**
     * 处理赔率信息
     */
    private void bindOddsViews(BaseViewHolder viewHolder, MatchScheduleListItemBean item, int position) {
        if (viewHolder == null || item == null) {
            return;
        }
        // Values that do not parse fall back to 1. Only 2 fills the left and right views. Any
        // other value fills the center.
        int typeVaule = StringParser.parseInt(Constants.ScoreSetConstant.Companion.getTitle(), 1);
        // Only finished, playing or waiting rows reach the odds logic and show the container. For
        // the others INVISIBLE keeps its space in the layout.
        if (item.isFinished() || item.isPlaying() || item.isWaiting()) {
            final ViewGroup subContainer = viewHolder.getView(R.id.t2q);
            final TextView tvLeft = (TextView) viewHolder.getView(R.id.t2w);
            final TextView tvCenter = (TextView) viewHolder.getView(R.id.t2l);
            final TextView tvRight = (TextView) viewHolder.getView(R.id.t2g);
            // The highlight is cleared when the row leaves the window, so a recycled view does not
            // keep an old color.
            Object oldListener = viewHolder.itemView.getTag(R.id.t2q);
            if (oldListener instanceof View.OnAttachStateChangeListener) {
                viewHolder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldListener);
            }
            View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (oddsManager != null) {
                        oddsManager.clearHighlight(tvLeft);
                        oddsManager.clearHighlight(tvCenter);
                        oddsManager.clearHighlight(tvRight);
                        Logan.log("0xdetach", "positon="+position);
                    }
                }
            };
            viewHolder.itemView.setTag(R.id.t2q, detachListener);
            viewHolder.itemView.addOnAttachStateChangeListener(detachListener);
            subContainer.setVisibility(View.VISIBLE);
            MatchOdsItemBean betItem = selectOdds(item.getOds(), typeVaule
                    , item.getStatus());
            // These start as empty strings, so any status not handled below leaves all three views
            // blank.
            String visValue = "";
            String centerValue = "";
            String text12 = "";
            if (null != betItem) {
                // An active value of "0" puts "封" only in the center. The side values stay empty.
                if ("0".equals(betItem.getActive())) {
                    text12 = "封";
                } else {
                    // Statuses 1 and 2 read the current values, and 3 and 4 read the getters with
                    // 0 in their names. Type 2 fills the left view from ForType2 and the right
                    // view from ForType1.
                    switch (item.getStatus()) {
                        case 1: {
                            if (typeVaule != 2) {
                                text12 = betItem.getOvalue();
                            } else {
                                centerValue = betItem.getValueForType2();
                                visValue = betItem.getValueForType1();
                            }
                            break;
                        }
                        case 2: {
                            if (typeVaule != 2) {
                                text12 = betItem.getOvalue();
                            } else {
                                centerValue = betItem.getValueForType2();
                                visValue = betItem.getValueForType1();
                            }
                        }
                        break;
                        case 3: {
                            if (typeVaule != 2) {
                                text12 = betItem.getOvalue0();
                            } else {
                                centerValue = betItem.getValue0ForType2();
                                visValue = betItem.getValue0ForType1();

                            }
                            break;
                        }
                        case 4: {
                            if (typeVaule != 2) {
                                text12 = betItem.getOvalue0();
                            } else {
                                centerValue = betItem.getValue0ForType2();
                                visValue = betItem.getValue0ForType1();
                            }
                            break;
                        }
                    }
                }
            } else {
                // Without a selected item the center shows searchOds, or nothing when it is missing.
                text12 = DefaultV.orEmpty(item.getSearchOds());
            }
            // A "null" string leaves the view's earlier text in place, but an empty string still
            // overwrites it.
            if (!centerValue.equals("null")) {
                tvLeft.setText(centerValue);
            }
            if (!text12.equals("null")) {
                tvCenter.setText(text12);
            }
            if (!visValue.equals("null")) {
                tvRight.setText(visValue);
            }

            // computeOddsColors runs before updateTag records these values for the match. Keep
            // that order.
            int[] colors = oddsManager.computeOddsColors(item.getMatchId(), typeVaule, centerValue, text12, visValue);
            oddsManager.highlightOdds(tvLeft, colors[0]);
            oddsManager.highlightOdds(tvCenter, colors[1]);
            oddsManager.highlightOdds(tvRight, colors[2]);
            oddsManager.updateTag(item.getMatchId(), typeVaule, centerValue, text12, visValue);
        } else {
            viewHolder.getView(R.id.t2q).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置战队名称，长度大于6时，后面用...
     */
    private void setTruncatedText(String name, TextView tv) {
        try {
            if (!TextUtils.isEmpty(name) && name.length() > 6) {
                tv.setText(name.substring(0, 6) + "...");
            } else {
                tv.setText(name);
            }
        }catch (Exception e){
            tv.setText(name);
        }

    }

    /**
     * Only view type 2 is registered here. The same 2 is passed to getSCString and
     * bindOddsContainer.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> types = new ArrayList<>();
        types.add(new ItemType(2, R.layout.erx));
        return types;
    }

    public void bindMatchItem(BaseViewHolder helper, HotMatchScoreBean item, int position) {
        MatchScheduleListItemBean match = item.getMatch();
        if (match == null) {
            return;
        }
        TextView mBasketLeagual = helper.getView(R.id.e51);
        TextView tvMatchTime = helper.getView(R.id.eiy);
        TextView statusTextArray = helper.getView(R.id.t2n);

        ShineButton focusButton = helper.getView(R.id.rn4);
        ImageView mHostIcon = helper.getView(R.id.t22);
        ImageView mGuestIcon = helper.getView(R.id.t2v);
        TextView mHostText = helper.getView(R.id.t2t);
        TextView mGuestText = helper.getView(R.id.t26);

        TextView guestRank = helper.getView(R.id.t2k);
        TextView hostRank = helper.getView(R.id.t2o);
        TextView mHostScore = helper.getView(R.id.t2s);
        TextView mGuestScore = helper.getView(R.id.t2p);
        ImageView needTip = helper.getView(R.id.t2m);

        mBasketLeagual.setText(Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(),
                match.leagueName, match.tcLeagueName,match.enLeagueName, 0,0));
        mBasketLeagual.setTextColor(Utils.parseColor(match.getLeagueColor()
                , SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF)));
        ImgLoadUtil.loadImageWithMipmap(context, match.guestTeamLogo, mHostIcon);
        ImgLoadUtil.loadImageWithMipmap(context, match.hostTeamLogo, mGuestIcon);
        tvMatchTime.setText(TimeUtils.formatTime(match.matchTime, timeFormat));
        if (!TextUtils.isEmpty(match.guestTeamRank)) {
            guestRank.setText("[" + match.guestTeamRank + "]");
        } else {
            guestRank.setText("");
        }
        if (!TextUtils.isEmpty(match.hostTeamRank)) {
            hostRank.setText("[" + match.hostTeamRank + "]");
        } else {
            hostRank.setText("");
        }
        setTruncatedText(Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(),
                match.hostTeamName, match.tcHostTeamName,match.enHostTeamName, 1,0), mGuestText);
        setTruncatedText(Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(),
                match.guestTeamName, match.tcGuestTeamName,match.enGuestTeamName,  1,0), mHostText);
        focusButton.setChecked(match.focus == 1);
        MatchAdapterHelper.bindJcRound(helper, R.id.r8c, match.getJcRound());
        MatchAdapterHelper.bindTips(helper, R.id.dv, match.getHasTips());
        MatchAdapterHelper.bindHot(helper, R.id.t2r, match.getHasHot());
        if (match.getStatus() == 1) {
            focusButton.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.rn4);
        } else {
            focusButton.setVisibility(View.GONE);
            helper.setOnClickListener(R.id.rn4, null);
        }
        MatchAdapterHelper.bindStatusIcon(match, needTip, context);
        // The odds are bound before the score section, using the status value that the rest of the
        // bind also reads.
        bindOddsViews(helper, match, position);

        boolean isEpRa = (4 == match.status
                || 41 == match.statusCode
                || 42 == match.statusCode);
        if (!(isEpRa)) {
            if (match.getStatus() != 1 && match.getStatus() != 4) {
                helper.setText(R.id.t2p, formatScore(MatchAdapterHelper.getScore(true, match)));
                helper.setText(R.id.t2s, formatScore(MatchAdapterHelper.getScore(false, match)));
                helper.setTextColor(R.id.t2p, ContextCompat.getColor(context, R.color.color_ff4343));
                helper.setTextColor(R.id.t2s, ContextCompat.getColor(context, R.color.color_ff4343));
            } else {
                helper.setText(R.id.t2p, "-");
                helper.setText(R.id.t2s, "-");
                helper.setTextColor(R.id.t2p, SkinCompatResources.getColor(context,R.color.skin_9BA7BD_66ffffff));
                helper.setTextColor(R.id.t2s, SkinCompatResources.getColor(context,R.color.skin_9BA7BD_66ffffff));
            }

        } else {
            if (match.getStatus() != 1 && match.getStatus() != 4) {
                helper.setText(R.id.t2p, "0");
                helper.setText(R.id.t2s, "0");
                helper.setTextColor(R.id.t2p, ContextCompat.getColor(context, R.color.color_ff4343));
                helper.setTextColor(R.id.t2s, ContextCompat.getColor(context, R.color.color_ff4343));
            } else {
                helper.setText(R.id.t2p, "-");
                helper.setText(R.id.t2s, "-");
                helper.setTextColor(R.id.t2p, SkinCompatResources.getColor(context,R.color.skin_9BA7BD_66ffffff));
                helper.setTextColor(R.id.t2s, SkinCompatResources.getColor(context,R.color.skin_9BA7BD_66ffffff));
            }

        }
        statusTextArray.setText(ConstantStatusCode.getSCString(match.matchTime
                , match.status
                , match.statusCode
                , (int) match.timePlayed,
                match.getTimeInjuryAdd(), 2));
        statusTextArray.setTextColor(match.status == 2 ? 0xFFFF4343 : SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
        // The clock is shown only while status is 2. For any other status it is hidden and stops
        // flickering.
        if (match.status == 2) {
            // The same shouldShowClock result drives both the clock's visibility and its
            // flickering, so they stay in step.
            helper.setGone(R.id.r0u, MatchAdapterHelper.shouldShowClock(match.statusLable));
            FlickerClock flickerClock = helper.getView(R.id.r0u);
            flickerClock.setFlickering(MatchAdapterHelper.shouldShowClock(match.statusLable));

        } else {
            helper.setGone(R.id.r0u, false);
            ((FlickerClock) helper.getView(R.id.r0u)).setFlickering(false);
        }
        if (match.isScorePush && match.getStatus() == 2) {
            MatchAdapterHelper.showScorePush(mHostScore, mGuestScore, match);
        }

        ViewGroup ll1 = helper.getView(R.id.r9o);

        MatchAdapterHelper.applyLayout(ll1, match, 2);
        helper.addOnClickListener(R.id.t24);
        //设置热度
        setHotCount(helper, match.getHotValue());
    }
}
