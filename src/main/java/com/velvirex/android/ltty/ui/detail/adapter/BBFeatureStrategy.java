/*
 * Basketball form of FeatureStrategy, using the context and formatDate it inherits. The head shows
 * the current team's name and logo over a five-column title row; each row shows one match's date,
 * league, guest and host names and time interval. In each row the current team's name is tinted,
 * picked by comparing its id with the match's host and guest ids.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;

public class BBFeatureStrategy extends FeatureStrategy {
    /**
     * The first title cell is 60dp wide, left aligned with 14dp padding; the last is 35dp and
     * right aligned.
     */
    @Override
    public View bindHeadView(View view, AnalysisHistory item) {
        ((TextView) view.findViewById(R.id.e1d)).setText(item.getCurrTeamName());//球队名称
        ImgLoadUtil.loadImageWithMipmap(context, item.getCurrTeamLogo(), (ImageView) view.findViewById(R.id.tvv));//球队logo
        MultTextView multTextView = view.findViewById(R.id.tvo);
        multTextView.setTexts(
                new StyleString(AppUtils.getString(R.string.gn)).width(SmartUtil.dp2px(60)).align(Paint.Align.LEFT).paddingLeft(SmartUtil.dp2px(14)),
                new StyleString("赛事"),
                new StyleString("客队"),
                new StyleString("主队"),
                new StyleString("间隔").align(Paint.Align.RIGHT).width(SmartUtil.dp2px(35))
        );
        // Returns null rather than the bound view, unlike bindItemView.
        return null;
    }

    /**
     * Fills a match row and returns the same view; the interval is followed by the text of string
     * b2.
     */
    @Override
    public View bindItemView(View view, AnalysisHistory data, MatchTeamInfo item) {
        int defaultColor = ContextCompat.getColor(context, R.color.color_FF999999);
        String teamId = data.getCurrTeamId();
        // Both names start in the dark color; at most one is switched to the highlight color
        // below.
        int hostColor = ContextCompat.getColor(context, R.color.color_FF1E1E1E);
        int guestColor = ContextCompat.getColor(context, R.color.color_FF1E1E1E);

        // teamId must not be null because equals is called on it. The host is checked first, so
        // when the id matches neither side, neither name is highlighted.
        if (teamId.equals(item.getHostTeamId())) {
            hostColor = ContextCompat.getColor(context, R.color.color_ffda5f54);
        } else if (teamId.equals(item.getGuestTeamId())) {
            guestColor = ContextCompat.getColor(context, R.color.color_ffda5f54);
        }
        ((TextView) view.findViewById(R.id.s)).setText(formatDate(item.getMatchTime()));
        ((TextView) view.findViewById(R.id.e51)).setText(item.getLeagueName());
        ((TextView) view.findViewById(R.id.ehu)).setText(TextTinter.tintWithColor(item.getGuestTeamName(), guestColor));
        ((TextView) view.findViewById(R.id.t12)).setText(TextTinter.tintWithColor(item.getHostTeamName(), hostColor));
        ((TextView) view.findViewById(R.id.tkm)).setText(item.getTimeInterval() + AppUtils.getString(R.string.b2));
        return view;
    }
}
