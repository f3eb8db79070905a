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
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.shinebutton.ShineButton;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.data.HotMatchScoreBean;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;
import com.velvirex.android.ltty.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ------------------------------------------------------------
 * <p>
 *    代表item 样式：棒球
 * </p>
 */
public class HotMatchDataBaseballHandler extends HotMatchDataHandler {

    /**
     * The format is static, so every instance shares it. SimpleDateFormat is not thread-safe, so
     * use it only from the thread that binds items. The default locale is read once, when the
     * class loads.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public HotMatchDataBaseballHandler(Context context) {
        super(context);
    }

    /**
     * Both branches set the visibility of the icon and the animation, because a recycled holder
     * may still show the other state.
     */
    private void setHotCount(BaseViewHolder helper, int hotCount) {
        TextView tvHotNum = helper.getView(R.id.rn2);
        ImageView imgHot = helper.getView(R.id.rn6);
        LottieAnimationView lottieAnimationView = helper.getView(R.id.rno);
        // The cap starts at 10000. A count of 9999 shows "9999", and 10000 shows "9999+" in red
        // with the animation.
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

    /**
     * Null and -1 both show as an empty string; 0 shows as "0".
     */
    private String formatScore(Integer vaule) {
        return (vaule == null || vaule == -1) ? "" : String.valueOf(vaule);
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
            // Any failure shows the full name without truncation.
            tv.setText(name);
        }

    }

    /**
     * Only view type 3 is registered here. The same 3 is passed to getSCString and
     * bindOddsContainer, and the ids read in bindMatchItem must exist in this layout.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> types = new ArrayList<>();
        types.add(new ItemType(3, R.layout.er8));
        return types;
    }

    public void bindMatchItem(BaseViewHolder helper, HotMatchScoreBean item, int position) {
        MatchScheduleListItemBean match = item.getMatch();
        // With no match the holder keeps whatever a previous bind left in it.
        if (match == null) {
            return;
        }
        TextView m6cHandicap = helper.getView(R.id.e51);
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

        m6cHandicap.setText(Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(),
                match.leagueName, match.tcLeagueName,match.enLeagueName, 0,0));
        m6cHandicap.setTextColor(Utils.parseColor(match.getLeagueColor()
                , SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF)));

        // The guest logo and name go into the views named host, and the host logo and name into
        // the views named guest. Change both pairs together.
        ImgLoadUtil.loadImageWithMipmap(context, match.guestTeamLogo, mHostIcon);
        ImgLoadUtil.loadImageWithMipmap(context, match.hostTeamLogo, mGuestIcon);
        tvMatchTime.setText(TimeUtils.formatTime(match.matchTime, timeFormat));
        // An empty rank clears the text so a recycled row does not show an old rank.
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
                match.guestTeamName, match.tcGuestTeamName,match.enGuestTeamName, 1,0), mHostText);

        focusButton.setChecked(match.focus == 1);
        MatchAdapterHelper.bindJcRound(helper, R.id.r8c, match.getJcRound());
        MatchAdapterHelper.bindTips(helper, R.id.dv, match.getHasTips());
        MatchAdapterHelper.bindHot(helper, R.id.t2r, match.getHasHot());
        // The focus button is shown and clickable only for status 1. Otherwise its listener is
        // removed as well as hidden.
        if (match.getStatus() == 1) {
            focusButton.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.rn4);
        } else {
            focusButton.setVisibility(View.GONE);
            helper.setOnClickListener(R.id.rn4, null);
        }
        MatchAdapterHelper.bindStatusIcon(match, needTip, context);
        // This reads the status field, while the branches below use getStatus(). Forced "0" scores
        // appear only when statusCode is 41 or 42 and the status is neither 1 nor 4.
        boolean isEpRa = (4 == match.status
                || 41 == match.statusCode
                || 42 == match.statusCode);

        if (!(isEpRa)) {
            // Status 1 or 4 shows "-" in the muted color in both outer branches.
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
        statusTextArray.setText(ConstantStatusCode.getSCString(match.matchTime,
                match.status
                , match.statusCode
                , (int) match.timePlayed,
                match.getTimeInjuryAdd(), 3));
        // This is an opaque ARGB literal, red only while status is 2.
        statusTextArray.setTextColor(match.status == 2 ? 0xFFFF4343 : SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));

        // This runs after the scores are set, so the push display is applied over them, only while
        // status is 2.
        if (match.isScorePush && match.getStatus() == 2) {
            MatchAdapterHelper.showScorePush(mHostScore, mGuestScore, match);
        }
        ViewGroup ll1 = helper.getView(R.id.r9o);
        MatchAdapterHelper.applyLayout(ll1, match, 3);
        // The t24 click is registered for every status.
        helper.addOnClickListener(R.id.t24);
        //设置热度
        setHotCount(helper, match.getHotValue());
    }
}
