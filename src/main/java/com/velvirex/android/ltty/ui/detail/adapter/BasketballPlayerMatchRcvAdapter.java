/*
 * Lists a player's matches in one layout, showing team names, match date and time, playing time,
 * points, full score and half score. Tapping a row opens the match screen. isCompact picks between
 * two ways of styling points: plain skinned text, or white text on a background chosen by the
 * points value. It also decides whether 2 or 1 is passed to startMatchActivity.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.BasketBallPlayerMatch;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty.R;

public class BasketballPlayerMatchRcvAdapter extends BaseQuickAdapter<BasketBallPlayerMatch, BaseViewHolder> {
    private boolean isCompact;
    private float ratio = 1.4f;

    public BasketballPlayerMatchRcvAdapter(boolean isCompact) {
        super(R.layout.ec9, null);
        this.isCompact = isCompact;
    }

    /**
     * Keeps the text before the first ":" or, if there is none, before the first ".": "32:15"
     * becomes "32" and "28.5" becomes "28". Callers pass only non-empty text.
     */
    private  String trimTime(String time){
        if(time.contains(":")){
            return time.split(":")[0];
        }else if(time.contains(".")){
            return time.split("\\.")[0];
        }
        return time;
    }
    private int getScoreColor(BasketBallPlayerMatch match){
        // A missing score on either side gets the fallback color. Otherwise both values are
        // parsed, and non-numeric text throws NumberFormatException.
        if(TextUtils.isEmpty(match.homeTeamScore) || TextUtils.isEmpty(match.awayTeamScore)) return 0xFF55AE56;
        int homeScore = Integer.valueOf(match.homeTeamScore);
        int awayScore = Integer.valueOf(match.awayTeamScore);
        // A draw gets one color, a lower home score a second, and a higher home score a third.
        if(homeScore == awayScore) return 0xFF4185FF;
        if (homeScore < awayScore) return 0xFF009900;
        else if (homeScore > awayScore) return 0xFFFF4343;
        return 0xFF55AE56;
    }
    private void openMatch(BasketBallPlayerMatch match, View view) {
        RouterIntent.startMatchActivity(mContext, match.matchId, isCompact ? 2 : 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasketBallPlayerMatch item, int position) {
        helper.setText(R.id.r7g, item.homeTeamName);
        helper.setText(R.id.r78, item.awayTeamName);
        helper.setText(R.id.r7w, TimeUtil.formatTime(item.matchTime, "MM-dd"));
        helper.setText(R.id.r7l, TimeUtil.formatTime(item.matchTime, "HH:mm"));
        helper.setText(R.id.r7x, TextUtils.isEmpty(item.playerTime) ? "-" : trimTime(item.playerTime));
        if (isCompact) {
            helper.setText(R.id.etk, "" + item.points);
            SkinCompatResources.setTextAppearance(helper.getView(R.id.etk), R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
            SkinCompatResources.setTextAppearance(helper.getView(R.id.r7x), R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
        } else {
            //设置text_color
            helper.setTextColor(R.id.etk, Color.parseColor("#FFFFFF"));
            SkinCompatResources.setTextAppearance(helper.getView(R.id.r7x), R.style.skin_text_9BA7BD_66ffffff, R.color.skin_9BA7BD_66ffffff);
            helper.setText(R.id.etk, "" + item.points);
            //设置background_res
            if (item.points >= 9) {
                helper.setBackgroundRes(R.id.etk, R.drawable.rzu);
            } else if (item.points >= 8) {
                helper.setBackgroundRes(R.id.etk, R.drawable.rze);
            } else if (item.points >= 7) {
                helper.setBackgroundRes(R.id.etk, R.drawable.rz5);
            } else {
                helper.setBackgroundRes(R.id.etk, R.drawable.rz0);
            }
        }
        String score = item.homeTeamScore + "-" + item.awayTeamScore;
        String halfScore = item.homeTeamHalfTimeScore + "-" + item.awayTeamHalfTimeScore;
        helper.setText(R.id.r7m, score);
        helper.setTextColor(R.id.r7m, getScoreColor(item));
        helper.setText(R.id.r73, halfScore);
        // The listener is set on every bind, so a recycled row opens the match it currently shows.
        helper.itemView.setOnClickListener(view -> openMatch(item, view));
    }
}
