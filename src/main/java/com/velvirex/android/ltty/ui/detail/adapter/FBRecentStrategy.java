/*
 * Binds the recent-form panel for one team. The header shows the team's logo and name, a tinted
 * wins • draws • losses line, goals scored and conceded with a tinted win rate, and column titles.
 * Each row shows the date, league, team names and scores, plus the Asian rate colored by whether
 * the team covered it. bindItemView and colorAsiaRate both call equals on choice.getCurrTeamId, so
 * that id must be non-null.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;

public class FBRecentStrategy extends RecentStrategy {
    @Override
    public View bindHeadView(View head, AnalysisHistory choice) {
        ImageView teamLogo = head.findViewById(R.id.tvv);
        ImgLoadUtil.loadImageWithMipmap(context, choice.getCurrTeamLogo(), teamLogo);

        TextView teamName = head.findViewById(R.id.e1d);
        teamName.setText(choice.getCurrTeamName());

        // Integer.valueOf throws on null or non-numeric text and nothing here catches it, so all
        // three counts must be numeric strings.
        int win = Integer.valueOf(choice.getHostWinNum());
        int draw = Integer.valueOf(choice.getHostDrawNum());
        int lose = Integer.valueOf(choice.getHostLoseNum());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Wins and losses are tinted in two different colors, while the draw count stays plain
        // between bullet separators.
        builder.append(TextTinter.tintRes(context, win + "胜", R.color.color_ffda5f54))
                .append("  •  " + draw + "平  •  ")
                .append(TextTinter.tintRes(context, lose + "负", R.color.color_3cb8ff));
        ((TextView) head.findViewById(R.id.etk)).setText(builder);

        // 胜率=胜/（胜+平+负）
        String winRate;
        // Win rate is wins over all games, e.g. 6 of 10 gives "60.0". When all counts are zero,
        // the rate shows as "0".
        try {
            // Float division gives one decimal, e.g. 1 win of 3 games gives "33.3".
            winRate = win + draw + lose == 0 ? "0" : String.format("%.1f", 100.0f * (float) win / (float) (win + draw + lose));
        } catch (Exception e) {
            e.printStackTrace();
            winRate = "0";
        }
        builder = new SpannableStringBuilder();
        // Goals scored and conceded are shown as the raw history strings, without parsing.
        builder.append("进" + choice.getHostWinScore() + "球 " +
                "失" + choice.getHostLoseScore() + "球 " +
                StringChartConstant.WIN_RATE_PREFIX)
                .append(TextTinter.tintRes(context, winRate + "%", R.color.color_ffda5f54));
        ((TextView) head.findViewById(R.id.tvl)).setText(builder);

        MultTextView style = head.findViewById(R.id.tvo);
        // The first column is fixed at 65dp, left-aligned, and the Asian-rate column at 35dp,
        // right-aligned. The middle titles get no fixed width.
        style.setTexts(new StyleString("日期赛事").setAlign(Paint.Align.LEFT).setWidth(SmartUtil.dp2px(65)),
                new StyleString("主队"),
                new StyleString("比分"),
                new StyleString("客队"),
                new StyleString(StringChartConstant.ASIA_RATE_TITLE).setAlign(Paint.Align.RIGHT).setWidth(SmartUtil.dp2px(35)));
        return head;
    }

    @Override
    public View bindItemView(View item, AnalysisHistory choice, MatchTeamInfo member) {
        ((TextView) item.findViewById(R.id.e9w)).setText(formatDate(member.getMatchTime()));
        ((TextView) item.findViewById(R.id.lq)).setText(member.getLeagueName());
        // The current team's own name is tinted: the host name when it hosted, otherwise the guest
        // name. The result is negated before colorByResult, so its sign convention is the reverse
        // of the head-to-head strategy's.
        if (choice.getCurrTeamId().equals(member.getHostTeamId())) {
            ((TextView) item.findViewById(R.id.tvk)).setText(colorByResult(member.getResult() * -1, member.getHostTeamName()));
            ((TextView) item.findViewById(R.id.tvs)).setText(member.getGuestTeamName());
        } else {
            ((TextView) item.findViewById(R.id.tvk)).setText(member.getHostTeamName());
            ((TextView) item.findViewById(R.id.tvs)).setText(colorByResult(member.getResult() * -1, member.getGuestTeamName()));
        }
        ((TextView) item.findViewById(R.id.tk3)).setText(member.getHostTeamScore() + "-" + member.getGuestTeamScore());
        ((TextView) item.findViewById(R.id.tk8)).setText("(" + member.getHostTeamHalfScore() + "-" + member.getGuestTeamHalfScore() + ")");
        ((TextView) item.findViewById(R.id.tkx)).setText(colorAsiaRate(choice.getCurrTeamId(), member));
        return null;
    }

    @Override
    protected SpannableString colorAsiaRate(String choiceId, MatchTeamInfo data) {
        // An empty or "-" rate is returned uncolored without being parsed.
        String strAsia = data.getAsiaRate();
        if (TextUtils.isEmpty(strAsia) || "-".equals(strAsia)) {
            return new SpannableString(strAsia);
        }
        float score_host = parseFloat(data.getHostTeamScore());
        float score_guest = parseFloat(data.getGuestTeamScore());
        float asia = parseFloat(strAsia);

        // As host, the team covers when its score minus the rate still beats the guest's. For
        // example, 2-0 with rate 1.5 gives 0.5 > 0 and the first color. A tie after the rate
        // counts as not covering.
        if (choiceId.equals(data.getHostTeamId())) {
            return TextTinter.tintRes(context, strAsia, (score_host - asia) > score_guest ? R.color.color_ffda6055 : R.color.color_fff16a854);

        } else if (choiceId.equals(data.getGuestTeamId())) {
            // As guest, the rate is added to the team's score. For example, losing 1-2 with rate
            // 1.5 gives 2.5 > 2 and the first color.
            return TextTinter.tintRes(context, strAsia, (score_guest + asia) > score_host ? R.color.color_ffda6055 : R.color.color_fff16a854);
        } else {
            // When the team is neither host nor guest, the rate stays uncolored.
            return new SpannableString(strAsia);
        }
    }

}
