/*
 * Abstract binder whose subclasses fill a header view from an AnalysisHistory and a row view from
 * one MatchTeamInfo. It also offers shared helpers for date formatting, lenient number parsing and
 * tinting rate text by outcome. The tint helpers pass the protected context to
 * TextTinter.tintWithRes, so a subclass must set context before calling them.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.ltty.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AnalysisStrategy {

    protected Context context;

    public abstract View bindHeadView(View headView, AnalysisHistory data);

    public abstract View bindItemView(View itemView, AnalysisHistory data, MatchTeamInfo match);

    protected String formatDate(String time) {
        try {
            Date date = new Date(Long.valueOf(time));
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
            return sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * A blank rate or "-" is returned as is. If the tracked team was host, the tint depends on
     * hostScore - rate > guestScore; if it was guest, on guestScore + rate > hostScore. For
     * example, with the team as host, a 2-1 score and rate 0.5 give 2 - 0.5 = 1.5 > 1, so the
     * first color. A team that is neither host nor guest gets plain text, and unparsable numbers
     * count as 0.
     */
    protected SpannableString colorAsiaRate(String teamId, MatchTeamInfo match) {
        String asiaRate = match.getAsiaRate();
        if (TextUtils.isEmpty(asiaRate) || "-".equals(asiaRate)) {
            return new SpannableString(asiaRate);
        }
        float hostScore = parseFloat(match.getHostTeamScore());
        float guestScore = parseFloat(match.getGuestTeamScore());
        float rate = parseFloat(asiaRate);
        if (teamId.equals(match.getHostTeamId())) {
            if (hostScore - rate > guestScore) {
                return TextTinter.tintWithRes(context, asiaRate, R.color.color_fff16a854);
            } else {
                return TextTinter.tintWithRes(context, asiaRate, R.color.color_ffda5f54);
            }
        } else if (teamId.equals(match.getGuestTeamId())) {
            if (guestScore + rate > hostScore) {
                return TextTinter.tintWithRes(context, asiaRate, R.color.color_fff16a854);
            } else {
                return TextTinter.tintWithRes(context, asiaRate, R.color.color_ffda5f54);
            }
        }
        return new SpannableString(asiaRate);
    }

    /**
     * A result of 1 gives the first color resource and -1 gives the second; any other value
     * returns the text untinted.
     */
    protected SpannableString colorByResult(int result, String sRate) {
        if (result == 1) {
            return TextTinter.tintWithRes(context, sRate, R.color.color_fff16a854);
        } else if (result == -1) {
            return TextTinter.tintWithRes(context, sRate, R.color.color_ffda5f54);
        }
        return new SpannableString(sRate);
    }

    /**
     * Any parse exception is printed and swallowed, so null or non-numeric text yields 0 and
     * cannot be told apart from a real zero.
     */
    protected float parseFloat(String float_s) {
        try {
            return Float.valueOf(float_s);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Works the same way for integers: failed parses print the stack trace and return 0.
     */
    protected int parseInt(String int_s) {
        try {
            return Integer.parseInt(int_s);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
}
