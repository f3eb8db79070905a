/*
 * Binds the head-to-head panel for the two teams of the current fixture. The header shows both
 * logos and names, a win/draw/loss bar whose segments are weighted by the host's counts, average
 * goals for and against over all listed matches, the match count, and column titles. Each row
 * shows the date, league, team names, full-time and half-time scores and the colored Asian rate,
 * and tints one team's name by the match result. Number parsing, weighting, date formatting and
 * coloring come from inherited helpers.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;

public class FBHistoryStrategy extends HistoryStrategy {
    @Override
    public View bindHeadView(View view, AnalysisHistory choice) {
        ImageView teamLogoHost = view.findViewById(R.id.tvt);
        ImageView teamLogoGuest = view.findViewById(R.id.tvp);
        ImgLoadUtil.loadImageWithMipmap(context, choice.getTeamInfo().getHostTeamLogo(), teamLogoHost);
        ImgLoadUtil.loadImageWithMipmap(context, choice.getTeamInfo().getGuestTeamLogo(), teamLogoGuest);
        TextView teamNameHost = view.findViewById(R.id.tvk);
        teamNameHost.setText(choice.getTeamInfo().getHostTeamName());

        TextView teamNameGuest = view.findViewById(R.id.tvs);
        teamNameGuest.setText(choice.getTeamInfo().getGuestTeamName());

        // These three counts drive both the label text and the weight of each bar segment.
        int win = parseInt(choice.getHostWinNum());
        int draw = parseInt(choice.getHostDrawNum());
        int los = parseInt(choice.getHostLoseNum());

        TextView textWin = view.findViewById(R.id.roj);
        textWin.setText(win + AppUtils.getString(R.string.gr));
        // The flag passed to createWeightParams is false only for a segment that has a count and
        // is followed by a later nonzero segment. For example, 3 wins, 0 draws and 2 losses give
        // win false, draw true and loss true.
        if (win > 0 && (draw > 0 || los > 0)) {
            textWin.setLayoutParams(createWeightParams(win, false));
        } else {
            textWin.setLayoutParams(createWeightParams(win, true));
        }
        TextView textDraw = view.findViewById(R.id.rtr);
        textDraw.setText(draw + AppUtils.getString(R.string.g1));
        // Draws are flagged false only when losses follow, since losses are the only segment after
        // them.
        if (draw > 0 && los > 0) {
            textDraw.setLayoutParams(createWeightParams(draw, false));
        } else {
            textDraw.setLayoutParams(createWeightParams(draw, true));
        }

        TextView textLose = view.findViewById(R.id.rto);
        textLose.setText(los + AppUtils.getString(R.string.gv));
        // The loss segment is always last, so it is always passed true.
        textLose.setLayoutParams(createWeightParams(los, true));

        // The averages below divide by this match count, not by the number of wins or losses.
        int size = choice.getMatches().size();

        String scoreWin = "";
        String scoreLose = "";
        try {
            // Gives average goals per match, e.g. 12 over 8 matches is "1.5". With no matches the
            // averages stay blank.
            if (size > 0) {
                scoreWin = String.format("%.1f", parseInt(choice.getHostWinScore()) * 1.0f / size);
                scoreLose = String.format("%.1f", parseInt(choice.getHostLoseScore()) * 1.0f / size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (scoreWin == null) scoreWin = "";
        if (scoreLose == null) scoreLose = "";

        MultTextView score = view.findViewById(R.id.tvq);
        // The left cell holds the average scored, the middle the match count between two labels,
        // and the right the average conceded.
        score.setTexts(new StyleString(AppUtils.getString(R.string.g2) + scoreWin).setAlign(Paint.Align.LEFT),
                new StyleString(AppUtils.getString(R.string.g6) + size + AppUtils.getString(R.string.go)),
                new StyleString(AppUtils.getString(R.string.g2) + scoreLose).setAlign(Paint.Align.RIGHT));

        MultTextView style = view.findViewById(R.id.tvw);
        // The first column is fixed at 65dp, left-aligned, and the Asian-rate column at 35dp,
        // right-aligned.
        style.setTexts(new StyleString(AppUtils.getString(R.string.bp)).setAlign(Paint.Align.LEFT).setWidth(SmartUtil.dp2px(65)),
                new StyleString(AppUtils.getString(R.string.bw)),
                new StyleString(AppUtils.getString(R.string.bq)),
                new StyleString(AppUtils.getString(R.string.bs)),
                new StyleString(StringChartConstant.ASIA_RATE_TITLE).setAlign(Paint.Align.RIGHT).setWidth(SmartUtil.dp2px(35)));
        return view;
    }

    @Override
    public View bindItemView(View item, AnalysisHistory choice, MatchTeamInfo member) {
        // String.valueOf turns a null id into the text "null", so the equals below does not throw.
        String choiceHost = String.valueOf(member.getHostTeamId());
        String choiceGuest = String.valueOf(choice.getTeamInfo().getGuestTeamId());

        ((TextView) item.findViewById(R.id.e9w)).setText(formatDate(member.getMatchTime()));
        ((TextView) item.findViewById(R.id.lq)).setText(member.getLeagueName());

        // When the fixture's guest team hosted this past match, the host name is tinted by result;
        // otherwise the guest name is. The result is passed unchanged, while the recent-form
        // strategy negates it.
        if (choiceGuest.equals(choiceHost)) {
            ((TextView) item.findViewById(R.id.tvk)).setText(colorByResult(member.getResult(), member.getHostTeamName()));
            ((TextView) item.findViewById(R.id.tvs)).setText(member.getGuestTeamName());
        } else {
            ((TextView) item.findViewById(R.id.tvk)).setText(member.getHostTeamName());
            ((TextView) item.findViewById(R.id.tvs)).setText(colorByResult(member.getResult(), member.getGuestTeamName()));
        }
        ((TextView) item.findViewById(R.id.tk3)).setText(member.getHostTeamScore() + "-" + member.getGuestTeamScore());
        ((TextView) item.findViewById(R.id.tk8)).setText("(" + member.getHostTeamHalfScore() + "-" + member.getGuestTeamHalfScore() + ")");
        ((TextView) item.findViewById(R.id.tkx)).setText(colorAsiaRate(choice.getCurrTeamId(), member));
        return item;
    }
}
