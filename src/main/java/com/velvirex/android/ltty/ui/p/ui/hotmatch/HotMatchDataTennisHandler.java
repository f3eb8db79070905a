/*
 * Binds one sport-specific hot-match row (item type 5) from a HotMatchScoreBean into its views:
 * league line, team logos, names and ranks, start time, status text, scores, focus button,
 * round/tips/hot badges and a popularity counter. ScoreHotMatchAdapter registers the row layout
 * through buildItemTypes and calls bindMatch on every full or partial bind of a type-5 row. Scores
 * come from MatchAdapterHelper and pass through formatScore. Team names are shortened by
 * setTruncatedText. The inherited context field supplies colours and image loading.
 */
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

public class HotMatchDataTennisHandler extends HotMatchDataHandler {

    /**
     * Static, so one formatter is shared by every instance; it shows the start time as hour:minute
     * in the device's default locale.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    
    public HotMatchDataTennisHandler(Context context) {
        super(context);
    }

    /**
     * Maps view type 5 to this row layout; the adapter adds the returned list to its type table in
     * its constructor, so the type here must match the one it dispatches to bindMatch.
     */
    public List<ItemType> buildItemTypes() {
        List<ItemType> itemTypes = new ArrayList<>();
        itemTypes.add(new ItemType(5, R.layout.er0));
        return itemTypes;
    }
    
    /**
     * With no match the method returns before touching any view, so a recycled row keeps whatever
     * its previous bind set.
     */
    public void bindMatch(BaseViewHolder holder, HotMatchScoreBean item, int adapterPosition) {
        MatchScheduleListItemBean match = item.getMatch();
        if (match == null) {
            return;
        }
        
        TextView leagueName = holder.getView(R.id.e51); // 联赛名称
        TextView matchTime = holder.getView(R.id.eiy); // 比赛时间
        TextView matchStatus = holder.getView(R.id.t2n); // 比赛状态
        ShineButton btnFocus = holder.getView(R.id.rn4); // 关注按钮
        
        ImageView ivVistTeamLogo = holder.getView(R.id.t22); // 客队logo
        ImageView ivHostTeamLogo = holder.getView(R.id.t2v); // 主队logo
        TextView tvVistTeamName = holder.getView(R.id.t2t); // 客队名称
        TextView tvHostTeamName = holder.getView(R.id.t26); // 主队名称
        TextView tvVistTeamRank = holder.getView(R.id.t2k); // 客队排名
        TextView tvHostTeamRank = holder.getView(R.id.t2o); // 主队排名
        TextView tvVistScore = holder.getView(R.id.t2s); // 客队比分
        TextView tvHostScore = holder.getView(R.id.t2p); // 主队比分
        ImageView liveTypeIcon = holder.getView(R.id.t2m); // 状态图标
        
        Constants.ScoreBasketballSet.Companion scoreBasketballSet = Constants.ScoreBasketballSet.Companion;
        String name = Utils.getNameByLanguage(scoreBasketballSet.getPeriod(), match.leagueName, match.tcLeagueName, match.enLeagueName, 0,0);
        leagueName.setText(name); // 联赛名称
        // The league's own colour is used when it parses, otherwise the skin colour given as the
        // fallback.
        leagueName.setTextColor(Utils.parseColor(match.getLeagueColor(), SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF)));

        ImgLoadUtil.loadImageWithMipmap(context, match.guestTeamLogo, ivVistTeamLogo); // 客队logo
        ImgLoadUtil.loadImageWithMipmap(context, match.hostTeamLogo, ivHostTeamLogo); // 主队logo
        matchTime.setText(TimeUtils.formatTime(match.matchTime, timeFormat)); // 比赛时间
        
        // 显示客队排名
        if (!TextUtils.isEmpty(match.guestTeamRank)) {
            // A rank of "12" shows as "[12]"; an empty or null rank sets empty text explicitly so
            // a recycled row does not keep the previous match's rank.
            tvVistTeamRank.setText("[" + match.guestTeamRank + "]");
        } else {
            tvVistTeamRank.setText("");
        }
        // 显示主队排名
        if (!TextUtils.isEmpty(match.hostTeamRank)) {
            tvHostTeamRank.setText("[" + match.hostTeamRank + "]");
        } else {
            tvHostTeamRank.setText("");
        }
        
        // 截取主队名称，超过6个字符显示省略号
        String hostTeamName = Utils.getNameByLanguage(scoreBasketballSet.getPeriod(), match.hostTeamName, match.tcHostTeamName, match.enHostTeamName, 1,0);
        // Team names use the same language lookup as the league name but with different trailing
        // arguments, then go through the six-character cut.
        setTruncatedText(hostTeamName, tvHostTeamName);
        // 截取客队名称，超过6个字符显示省略号
        String guestTeamName = Utils.getNameByLanguage(scoreBasketballSet.getPeriod(), match.guestTeamName, match.tcGuestTeamName, match.enGuestTeamName, 1,0);
        setTruncatedText(guestTeamName, tvVistTeamName);
        
        btnFocus.setSelected(match.focus == 1);
        
        // 轮次、提示、热门标记
        MatchAdapterHelper.bindJcRound(holder, R.id.r8c, match.getJcRound());
        MatchAdapterHelper.bindTips(holder, R.id.dv, match.getHasTips());
        MatchAdapterHelper.bindHot(holder, R.id.t2r, match.getHasHot());
        
        // 状态为1时才显示可用的关注按钮
        if (match.getStatus() == 1) {
            // The focus button is shown and routed to the adapter's child-click handling only when
            // getStatus() is 1; in every other status it is hidden and its listener is cleared so
            // a recycled row cannot fire it.
            btnFocus.setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.rn4);
        } else {
            btnFocus.setVisibility(View.GONE);
            holder.setOnClickListener(R.id.rn4, null);
        }

        MatchAdapterHelper.bindStatusIcon(match, liveTypeIcon, context);
        boolean statusRestr;
        // statusRestr is true for status 4 or status code 41 or 42, and only changes what is shown
        // when getStatus() is neither 1 nor 4.
        if (4 == match.status || 41 == match.statusCode || 42 == match.statusCode) {
            statusRestr = true;
        } else {
            statusRestr = false;
        }
        if (statusRestr) {
            // When getStatus() is 1 or 4 both score views show "-" in the muted skin colour,
            // whatever statusRestr is.
            if (match.getStatus() == 1 || match.getStatus() == 4) {
                tvHostScore.setText("-");
                tvVistScore.setText("-");
                tvHostScore.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
                tvVistScore.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
            } else {
                // For a restricted row in any other status, such as status code 41 with
                // getStatus() 2, both sides show "0" in red rather than the stored scores.
                tvHostScore.setText("0");
                tvVistScore.setText("0");
                tvHostScore.setTextColor(ContextCompat.getColor(context, R.color.color_ff4343));
                tvVistScore.setTextColor(ContextCompat.getColor(context, R.color.color_ff4343));
            }
        } else {
            if (match.getStatus() == 1 || match.getStatus() == 4) {
                tvHostScore.setText("-");
                tvVistScore.setText("-");
                tvHostScore.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
                tvVistScore.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff));
            } else {
                // Scores of -1 or null become empty text through formatScore, so a side without a
                // score shows nothing rather than "-1".
                tvHostScore.setText(formatScore(MatchAdapterHelper.getScore(true, match)));
                tvVistScore.setText(formatScore(MatchAdapterHelper.getScore(false, match)));
                tvHostScore.setTextColor(ContextCompat.getColor(context, R.color.color_ff4343));
                tvVistScore.setTextColor(ContextCompat.getColor(context, R.color.color_ff4343));
            }
        }
        
        // The status text is built from start time, status, status code, minutes played and added
        // time, with 5 passed as the last argument.
        matchStatus.setText(ConstantStatusCode.getSCString(match.matchTime, match.status, match.statusCode, (int) match.timePlayed, match.getTimeInjuryAdd(), 5));
        
        // 设置比赛状态文本颜色
        if (match.status == 2) { // 比赛中
            // Only status 2 gets the red status text; every other status uses the muted skin
            // colour, which resets a recycled row.
            matchStatus.setTextColor(0xFFFF4343);
        } else {
            matchStatus.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_66ffffff)); // 其他状态使用默认颜色
        }
        
        // 比分推送且状态为2时更新比分显示
        if (match.isScorePush && match.getStatus() == 2) {
            // Runs after the score texts are set above, so the score-push display acts on the
            // values just written.
            MatchAdapterHelper.showScorePush(tvHostScore, tvVistScore, match);
        }
        
        // 调整比分容器布局
        ViewGroup scoreContainer = holder.getView(R.id.r9o);
        // The score container's layout is adjusted last, once its texts are in place.
        MatchAdapterHelper.applyLayout(scoreContainer, match, 5);
        holder.addOnClickListener(R.id.t24);
        bindHotValue(holder, match.getHotValue());
    }

    /**
     * Shows the hot value as text plus either a static icon or a looping Lottie animation.
     */
    private void bindHotValue(BaseViewHolder holder, int hotValue) {
        TextView hotTv = holder.getView(R.id.rn2);
        ImageView hotIv = holder.getView(R.id.rn6);
        LottieAnimationView lottie = holder.getView(R.id.rno);

        // Above 9999 the count is capped: 12345 shows "9999+" in red with the animation playing,
        // while 9999 shows "9999" with the icon and the animation hidden.
        if (hotValue > 9999) {
            hotTv.setText("9999+");
            hotTv.setTextColor(Color.parseColor("#ff4343"));
            hotIv.setVisibility(View.GONE);
            lottie.setVisibility(View.VISIBLE);
            lottie.playAnimation();
        } else {
            hotTv.setText(hotValue + "");
            hotTv.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_99FFFFFF));
            hotTv.setVisibility(View.VISIBLE);
            hotIv.setVisibility(View.VISIBLE);
            lottie.setVisibility(View.GONE);
        }
    }
    
    /**
     * 格式化比分，-1时显示空字符串
     */
    private String formatScore(Integer score) {
        // A null Integer is checked before the -1 comparison, which unboxes it and would otherwise
        // throw.
        if (score == null || score == -1) {
            return "";
        }
        return String.valueOf(score);
    }
    
    /**
     * 设置截取后的文本，超过6个字符显示省略号
     */
    private void setTruncatedText(String text, TextView textView) {
        try {
            // Counts UTF-16 chars: an eight-character name such as "Abcdefgh" becomes "Abcdef...",
            // while six characters or fewer, empty or null pass through unchanged.
            if (!TextUtils.isEmpty(text) && text.length() > 6) {
                textView.setText(text.substring(0, 6) + "...");
            } else {
                textView.setText(text);
            }
        } catch (Exception e) {
            // If anything in the cut throws, the full text is set instead, so the row still shows
            // a name.
            textView.setText(text);
        }
    }

}
