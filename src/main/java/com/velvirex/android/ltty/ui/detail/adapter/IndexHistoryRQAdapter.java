/*
 * Binds rows of past matches for one team: date, league, team names cut to four characters, the
 * score, a value column and a coloured result. It uses the same row layout as the DX history
 * adapter. Mode 2 puts the guest team and its score first. Only mode 1 colours the score by the
 * outcome. The value is shown as it comes, and the result is coloured by the lose, win and draw
 * constants.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DateUtil;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.IndexHistoryItem;

import java.util.ArrayList;

public class IndexHistoryRQAdapter extends BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> {

    /**
     * Only 2 reverses the team order, and only 1 enables score colouring.
     */
    private int mode;//1:主队  2:客队

    public IndexHistoryRQAdapter(int mode) {//1:主队  2:客队
        super(R.layout.evy, new ArrayList<>());
        this.mode = mode;
    }

    /**
     * Used with "0" for missing scores and with "-" for a missing value column. A null string is
     * treated like an empty one.
     */
    private String defaultIfEmpty(String source, String defaultValue) {
        return TextUtils.isEmpty(source) ? defaultValue : source;
    }

    /**
     * The checks run in order: lose (blue), then win (red), then draw (green). The first constant
     * found in the text decides the colour, so a result that holds both the lose and win constants
     * is blue. An empty result is drawn as "-" in the skin text colour.
     */
    private SpannableString formatResult(String result) {
        if (TextUtils.isEmpty(result))
            return TextTinter.tint("-", SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_333333_e6ffffff));
        else if (result.contains(StringChartConstant.LOSE))
            return TextTinter.tint(result, 0xFF4185FF);
        else if (result.contains(StringChartConstant.WIN))
            return TextTinter.tint(result, 0xFFFF4343);
        else if (result.contains(StringChartConstant.DRAW))
            return TextTinter.tint(result, 0xFF009900);
        return TextTinter.tint(result, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_333333_e6ffffff));
    }

    private SpannableStringBuilder buildScore(IndexHistoryItem item) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // A missing score becomes "0", so host "1" and guest empty shows "1-0". The scores follow
        // the team names, so mode 2 puts the guest score first.
        String score = defaultIfEmpty(mode == 2 ? item.getGuestTeamScore() : item.getHostTeamScore(), "0") + "-" +
                defaultIfEmpty(mode == 2 ? item.getHostTeamScore() : item.getGuestTeamScore(), "0");
        ssb.append(score);
        return ssb;
    }

    /**
     * Both scores are parsed with -1 as the fallback, so scores that are missing or not numbers
     * keep the skin text colour. For example, host "0" and guest "3" gives blue, and "2" against
     * "2" gives green. Modes other than 1 always get the default colour.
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
        return SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_333333_e6ffffff);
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
        // The value is shown as it is, with no formatter, and "-" stands in when it is empty.
        holder.setText(R.id.tpi, defaultIfEmpty(item.getOvalue(), "-"));
        holder.setText(R.id.tpy, formatResult(item.getResult()));
        // Even positions get the stripe colour and odd positions the transparent colour.
        holder.itemView.setBackgroundColor(pos % 2 == 0 ? SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_f6f7f9_14ffffff) :
                SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_white_transparent));
    }
}
