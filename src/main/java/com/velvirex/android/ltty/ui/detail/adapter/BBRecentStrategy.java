/*
 * Basketball form of RecentStrategy, using inherited helpers such as formatDate, colorByResult and
 * colorAsiaRate. The head shows the current team's logo and name, a tinted win and loss record,
 * and the overall and PK win rates. Each row shows one recent match, tints one team name by the
 * negated result and colors its own line with the opponent's id. bindItemView fills the view but
 * returns null.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;

public class BBRecentStrategy extends RecentStrategy {
    /**
     * The plain counts are parsed with Integer.valueOf outside any try, so a null or non-numeric
     * count ends this method with an exception; the PK counts are already ints.
     */
    @Override
    public View bindHeadView(View view, AnalysisHistory item) {
        //主队logo
        ImgLoadUtil.loadImageWithMipmap(context, item.getCurrTeamLogo(), (ImageView) view.findViewById(R.id.tvv));
        //主队名称
        ((TextView) view.findViewById(R.id.e1d)).setText(item.getCurrTeamName());
        //胜
        int winNum = Integer.valueOf(item.getHostWinNum());
        //平
        int drawNum = Integer.valueOf(item.getHostDrawNum());
        //负
        int lostNum = Integer.valueOf(item.getHostLoseNum());

        //胜
        int winPKNum = item.getHostPKWinNum();
        //平
        int drawPKNum = item.getHostPKDrawNum();
        //负
        int lostPKNum = item.getHostPKLoseNum();

        SpannableStringBuilder winsAndLosesString = new SpannableStringBuilder();
        // Wins appear in one color and losses in another, joined by a bullet; draws do not appear
        // here and count only in the win rate below.
        winsAndLosesString.append(TextTinter.tintWithRes(context, winNum + AppUtils.getString(R.string.gr), R.color.color_ffda5f54))
                .append("  •  ").append(TextTinter.tintWithRes(context, lostNum + AppUtils.getString(R.string.gv), R.color.color_3cb8ff));

        //主队战绩
        ((TextView) view.findViewById(R.id.etk)).setText(winsAndLosesString);

        //胜率
        String winRate = "0";

        // Win rate in percent, to one decimal, over wins+draws+losses. For example, 7, 0 and 3
        // give "70.0". If all counts are zero or formatting throws, "0" stays. The PK rate below uses the PK counts the
        // same way.
        try {
            if (winNum + drawNum + lostNum > 0) {
                winRate = String.format("%.1f", winNum * 100.0f / (winNum + drawNum + lostNum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String winPKRate = "0";
        try {
            if (winPKNum + drawPKNum + lostPKNum > 0) {
                winPKRate = String.format("%.1f", winPKNum * 100.0f / (winPKNum + drawPKNum + lostPKNum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpannableStringBuilder winsPKString = new SpannableStringBuilder();
        // Label J1 precedes the overall rate and label i2 the PK rate, both tinted the same color.
        winsPKString.append(StringChartConstant.J1 + " ")
                .append(TextTinter.tintWithRes(context, winRate + "%", R.color.color_ffda5f54))
                .append("  " + StringChartConstant.i2 + " ")
                .append(TextTinter.tintWithRes(context, winPKRate + "%", R.color.color_ffda5f54))
        ;

        //主队近期战绩(内容)
        ((TextView) view.findViewById(R.id.tvl)).setText(winsPKString);

        MultTextView desc = view.findViewById(R.id.tvo);
        // The first title is 65dp wide and left aligned, the last 35dp and right aligned.
        desc.setTexts(
                new StyleString("日期赛事").align(Paint.Align.LEFT).width(SmartUtil.dp2px(65)),
                new StyleString("客队"),
                new StyleString("比分"),
                new StyleString("主队"),
                new StyleString(StringChartConstant.l).align(Paint.Align.RIGHT).width(SmartUtil.dp2px(35))
        );
        return view;
    }

    @Override
    public View bindItemView(View view, AnalysisHistory historyTeam, MatchTeamInfo data) {
        ((TextView) view.findViewById(R.id.e9w)).setText(formatDate(data.getMatchTime()));//时间
        ((TextView) view.findViewById(R.id.lq)).setText(data.getLeagueName());//赛事

        // Becomes the current team's opponent and is passed to colorAsiaRate below.
        String otherTeamId = "";
        // currTeamId must not be null. When the current team hosted, its host name is tinted;
        // otherwise the guest name is, also when the id matches neither side.
        if (historyTeam.getCurrTeamId().equals(data.getHostTeamId())) {
            otherTeamId = data.getGuestTeamId();
            ((TextView) view.findViewById(R.id.tvs)).setText(colorByResult(data.getResult() * -1, data.getHostTeamName()));//主队
            ((TextView) view.findViewById(R.id.tvk)).setText(data.getGuestTeamName());//客队
        } else {
            // Here the host is taken as the opponent.
            otherTeamId = data.getHostTeamId();
            ((TextView) view.findViewById(R.id.tvs)).setText(data.getHostTeamName());//主队
            ((TextView) view.findViewById(R.id.tvk)).setText(colorByResult(data.getResult() * -1, data.getGuestTeamName()));//客队
        }

        ((TextView) view.findViewById(R.id.tk3)).setText(data.getGuestTeamScore() + "-" + data.getHostTeamScore());//比分
        ((TextView) view.findViewById(R.id.tk8)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tkx)).setText(colorAsiaRate(otherTeamId, data));//盘口

        // Returns null rather than the bound view.
        return null;
    }
}
