/*
 * Basketball form of HistoryStrategy, using inherited helpers such as parseInt,
 * createWeightParams, formatDate, colorByResult and colorAsiaRate. The head shows both teams'
 * logos and names, three weighted bars for the host side's loss, draw and win counts, the average
 * points per match and a five-column title row. Each row shows one past meeting: one team name is
 * tinted by the negated result, the score reads guest then host, and a colored line comes from
 * colorAsiaRate.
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

public class BBHistoryStrategy extends HistoryStrategy {
    @Override
    public View bindHeadView(View view, AnalysisHistory item) {
        ImageView hostLogo = view.findViewById(R.id.tvp);
        ImageView guestLogo = view.findViewById(R.id.tvt);
        ImgLoadUtil.loadImageWithMipmap(context, item.getTeamInfo().getHostTeamLogo(), hostLogo);
        ImgLoadUtil.loadImageWithMipmap(context, item.getTeamInfo().getGuestTeamLogo(), guestLogo);
        ((TextView) view.findViewById(R.id.tvk)).setText(item.getTeamInfo().getGuestTeamName());
        ((TextView) view.findViewById(R.id.tvs)).setText(item.getTeamInfo().getHostTeamName());
        // Each parsed count serves as both the bar label and the bar's layout weight.
        int lostNumI = parseInt(item.getHostLoseNum());
        int drawNumI = parseInt(item.getHostDrawNum());
        int winNumI = parseInt(item.getHostWinNum());
        TextView lostNum = view.findViewById(R.id.roj);
        lostNum.setText(lostNumI + AppUtils.getString(R.string.gr));
        // && binds tighter than ||, so the flag is true when lostNumI <= 0 or when both draw and
        // win are <= 0. For example lost 2, draw 0, win 3 gives false.
        lostNum.setLayoutParams(createWeightParams(lostNumI, lostNumI <= 0 || drawNumI <= 0 && winNumI <= 0));
        TextView drawNum = view.findViewById(R.id.rtr);
        drawNum.setText(drawNumI + AppUtils.getString(R.string.g1));
        // Flag is true when either draw or win is <= 0; the win bar always passes true.
        drawNum.setLayoutParams(createWeightParams(drawNumI, drawNumI <= 0 || winNumI <= 0));
        TextView winNum = view.findViewById(R.id.rto);
        winNum.setText(winNumI + AppUtils.getString(R.string.gv));
        winNum.setLayoutParams(createWeightParams(winNumI, true));
        //总场次数
        int matchNum = item.getMatches().size();
        // Both averages stay empty when there are no matches; matchNum is the size of the matches
        // list, which must not be null.
        String avgLoseGoal = "";
        String avgWinGoal = "";
        try {
            if (matchNum > 0) {
                // Points per match to one decimal, for example 45 won points over 10 matches gives
                // "4.5". The lose average below divides the same way.
                avgWinGoal = String.format("%.1f", (parseInt(item.getHostWinScore()) * 1.0f / matchNum));
                avgLoseGoal = String.format("%.1f", (parseInt(item.getHostLoseScore()) * 1.0f / matchNum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (avgWinGoal == null) {
            avgWinGoal = "";
        }
        if (avgLoseGoal == null) {
            avgLoseGoal = "";
        }
        MultTextView desc = view.findViewById(R.id.tvq);
        // Left cell holds the lose average and right cell the win average, both after string g2;
        // the middle shows the match count between strings g6 and go.
        desc.setTexts(
                new StyleString(AppUtils.getString(R.string.g2) + avgLoseGoal).align(Paint.Align.LEFT),
                new StyleString(AppUtils.getString(R.string.g6) + matchNum + AppUtils.getString(R.string.go)),
                new StyleString(AppUtils.getString(R.string.g2) + avgWinGoal).align(Paint.Align.RIGHT)
        );
        MultTextView title = view.findViewById(R.id.tvw);
        // The first title is 65dp wide and left aligned, the last 35dp and right aligned.
        title.setTexts(
                new StyleString(AppUtils.getString(R.string.bp)).align(Paint.Align.LEFT).width(SmartUtil.dp2px(65)),
                new StyleString(AppUtils.getString(R.string.bs)),
                new StyleString(AppUtils.getString(R.string.bq)),
                new StyleString(AppUtils.getString(R.string.bw)),
                new StyleString(StringChartConstant.l).align(Paint.Align.RIGHT).width(SmartUtil.dp2px(35))
        );
        return view;
    }

    @Override
    public View bindItemView(View view, AnalysisHistory data, MatchTeamInfo item) {
        String hostId = String.valueOf(item.getHostTeamId());
        // The guest id comes from the head match's team info, not this row, so the check below
        // asks whether the current guest team hosted this meeting.
        String guestId = String.valueOf(data.getTeamInfo().getGuestTeamId());
        ((TextView) view.findViewById(R.id.e9w)).setText(formatDate(item.getMatchTime()));//时间
        ((TextView) view.findViewById(R.id.lq)).setText(item.getLeagueName());//赛事
        // If it did, the row's guest name is tinted; otherwise the host name is. Both use the
        // negated result, and colorAsiaRate below receives the current team id.
        if (guestId.equals(hostId)) {
            ((TextView) view.findViewById(R.id.tvs)).setText(item.getHostTeamName());//主队
            ((TextView) view.findViewById(R.id.tvk)).setText(colorByResult(item.getResult() * -1, item.getGuestTeamName()));//客队
        } else {
            ((TextView) view.findViewById(R.id.tvs)).setText(colorByResult(item.getResult() * -1, item.getHostTeamName()));//主队
            ((TextView) view.findViewById(R.id.tvk)).setText(item.getGuestTeamName());//客队
        }
        ((TextView) view.findViewById(R.id.tk3)).setText(item.getGuestTeamScore() + "-" + item.getHostTeamScore());//比分
        ((TextView) view.findViewById(R.id.tk8)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tkx)).setText(colorAsiaRate(data.getCurrTeamId(),item));//盘口
        return view;
    }
}
