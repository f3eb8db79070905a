/*
 * Binds rows of past matches for one team, with the same date, league, team and score columns as
 * the other history adapters. In place of a result column it shows three values, for types 1, 2
 * and X, each formatted by MatchIndexUtil.formatEurValue. Mode 2 puts the guest team first. Mode 1
 * colours the score by the outcome. Scores go through a float re-parse before they are shown.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DateUtil;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.MatchIndexUtil;
import com.velvirex.android.ltty.data.IndexHistoryItem;

import java.util.ArrayList;

public class IndexHistoryEurAdapter extends BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> {

    private int mode;//1:主队  2:客队

    public IndexHistoryEurAdapter(int mode) {
        super(R.layout.evi, new ArrayList<>());
        this.mode = mode;
    }

    /**
     * A numeric string is rewritten through Float, so "2" becomes "2.0" and a score of 2 to 1
     * shows as "2.0-1.0". A string that does not parse is returned unchanged, and an empty or null
     * one gives the default.
     */
    private String formatValue(String source, String defaultValue) {
        if (TextUtils.isEmpty(source)) {
            return defaultValue;
        }
        try {
            source = String.valueOf(Float.parseFloat(source));
        } catch (Exception ignore) {
        }
        return source;
    }

    private SpannableStringBuilder buildScore(IndexHistoryItem item) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String score = formatValue(mode == 2 ? item.getGuestTeamScore() : item.getHostTeamScore(), "0") + "-" +
                        formatValue(mode == 2 ? item.getHostTeamScore() : item.getGuestTeamScore(), "0");
        ssb.append(score);
        return ssb;
    }

    /**
     * The raw score strings are parsed as ints with -1 as the fallback. Any missing or non-numeric
     * score, or any mode other than 1, falls through to the fixed grey.
     */
    private int scoreColor(IndexHistoryItem item) {
        if (mode == 1) {
            int hostScore = StringParser.toInt(item.getHostTeamScore(), -1);
            int guestScore = StringParser.toInt(item.getGuestTeamScore(), -1);
            if (hostScore >= 0 && guestScore >= 0) {
                if (hostScore > guestScore) {
                    return 0xFFFF0505;
                } else if (hostScore < guestScore) {
                    return 0xFF4185FF;
                }
                return 0xFF009900;
            }
        }
        // This grey is a fixed value, not a skin colour, so it stays the same when the theme
        // changes.
        return 0xFF333333;
    }

    @Override
    protected void convert(BaseViewHolder holder, IndexHistoryItem item, int pos) {
        holder.setText(R.id.s, DateUtil.formatDate(StringParser.toLong(item.getMatchTime()), "yy/MM/dd"));
        holder.setText(R.id.tp0, item.getLeagueName());
        String teamA = mode == 2 ? item.getGuestTeamName() : item.getHostTeamName();
        String teamB = mode == 2 ? item.getHostTeamName() : item.getGuestTeamName();
        holder.setText(R.id.tpa, SubStringUtil.truncate(teamA, 4));
        holder.setText(R.id.etk, buildScore(item));
        holder.setText(R.id.tpu, SubStringUtil.truncate(teamB, 4));
        holder.setTextColor(R.id.etk, scoreColor(item));
        // Each of the three values goes through the same formatter, one column per type.
        holder.setText(R.id.tp7, MatchIndexUtil.formatEurValue(item.getOvalueForType1()));
        holder.setText(R.id.tpe, MatchIndexUtil.formatEurValue(item.getOvalueForType2()));
        holder.setText(R.id.tph, MatchIndexUtil.formatEurValue(item.getOvalueForTypeX()));
        // Even and odd positions alternate between the stripe colour and the transparent colour.
        holder.itemView.setBackgroundColor(pos % 2 == 0 ? SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_f6f7f9_14ffffff) :
                SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_white_transparent));
    }
}
