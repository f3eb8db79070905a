/*
 * Shows a team's past matches as striped table rows, one MatchTeamInfo per row, through the list
 * handling in AnaCommonAdapter. setAnalysis stores the AnalysisHistory and passes its matches to
 * setData. bindItemView then uses that analysis's current team id to choose the score colour and
 * which team name is dimmed. Each row shows the date, league, both teams, full and half-time
 * scores, two rate columns from the match's rate detail, and an overtime marker.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty.R;

/**
 * 统计 历史数据
 */
public class AnaHistoryAdapter extends AnaCommonAdapter<MatchTeamInfo> {
    /**
     * Set only by setAnalysis. bindItemView reads it for every row, so it must be set before rows
     * are bound.
     */
    private AnalysisHistory analysis;

    @Override
    protected int getItemLayoutId() {
        return R.layout.evn;
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.evr;
    }

    @Override
    protected void bindHeadView(View convertView, ViewGroup parent) {
        TextView head = convertView.findViewById(R.id.r8o);
        head.setText(StringChartConstant.HISTORY_TITLE);
    }

    @Override
    protected void bindItemView(int position, View item, ViewGroup parent, MatchTeamInfo matchTeamInfo) {
        // A null match leaves the recycled row as it was.
        if(matchTeamInfo == null){
            return;
        }
        RelativeLayout bgLayout = item.findViewById(R.id.tkh);
        TextView history_date = item.findViewById(R.id.rg0);
        TextView history_event = item.findViewById(R.id.rga);
        TextView history_bSize = item.findViewById(R.id.r8o);
        TextView history_asia = item.findViewById(R.id.r76);
        TextView history_hostTeam = item.findViewById(R.id.r7o);
        TextView history_guestTeam = item.findViewById(R.id.r7t);
        TextView history_score = item.findViewById(R.id.tk3);
        TextView history_halfScore = item.findViewById(R.id.tk8);
        ImageView history_OnOverTime = item.findViewById(R.id.tki);
        int hostTeamScore = StringParser.toInt(matchTeamInfo.getHostTeamScore());
        int guestTeamScore = StringParser.toInt(matchTeamInfo.getGuestTeamScore());
        history_date.setText(formatDate(matchTeamInfo.getMatchTime()));
        history_event.setText(matchTeamInfo.getLeagueName());
        history_guestTeam.setText(matchTeamInfo.getGuestTeamNameLen4());
        history_hostTeam.setText(matchTeamInfo.getHostTeamNameLen4());
        // The sign is flipped when the current team is not the host, so a positive value means the
        // current team outscored its opponent. Example: host 1, guest 2, with the current team as
        // guest, gives -1 and then 1, so the score takes the first colour. A draw is 0 and takes
        // the second colour.
        int scoreDiff = hostTeamScore - guestTeamScore;
        if (!analysis.getCurrTeamId().equals(matchTeamInfo.getHostTeamId())) {
            scoreDiff *= -1;
        }
        history_score.setText(TextTinter.colorText(hostTeamScore + "-" + guestTeamScore, (scoreDiff > 0) ? 0xFFFF0505 : 0xFF4185FF));
        history_halfScore.setText(matchTeamInfo.getHostTeamHalfScore() + "-" + matchTeamInfo.getGuestTeamHalfScore());
        // The opponent's name gets skin_959db0_66ffffff and the current team's name gets
        // skin_505B71_CCFFFFFF. If the id matches neither team, both names get the latter.
        if (analysis.getCurrTeamId().equals(matchTeamInfo.getGuestTeamId())) {
            history_hostTeam.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_959db0_66ffffff));
        } else {
            history_hostTeam.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_505B71_CCFFFFFF));
        }

        if (analysis.getCurrTeamId().equals(matchTeamInfo.getHostTeamId())) {
            history_guestTeam.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_959db0_66ffffff));
        } else {
            history_guestTeam.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_505B71_CCFFFFFF));
        }
        // Without rate detail, both rate columns show "-".
        if (matchTeamInfo.getRateDetail() == null) {
            history_bSize.setText("-");
            history_asia.setText("-");
        } else {
            MatchTeamInfo.WfBean bigSmall = matchTeamInfo.getRateDetail().get_$3();
            if (bigSmall != null) {
                // Each rate cell holds the value, a line break, then the result. An empty value or
                // the literal text "null" is shown as "-", while the result line is kept.
                String temp = bigSmall.getOvalue0Num() + "\n" + matchTeamInfo.getDxResult();
                if (TextUtils.isEmpty(bigSmall.getOvalue0Num()) || bigSmall.getOvalue0Num().equals
                        ("null")) {
                    temp = "-" + "\n" + matchTeamInfo.getDxResult();
                }
                // Coloured by the result text: a result matching the R.string.bt string gives the
                // first colour, and anything else gives the second.
                history_bSize.setText(TextTinter.colorText(temp, matchTeamInfo.getDxResult().equals
                        (AppUtils.getString(R.string.bt)) ? 0xFFFF0505 : 0xFF4185FF));
            } else {
                history_bSize.setText("-");
            }

            MatchTeamInfo.WfBean asiaOvalue = matchTeamInfo.getRateDetail().get_$1();
            if (asiaOvalue != null) {
                String temp = asiaOvalue.getOvalue0Slash() + "\n" + matchTeamInfo.getAsiaResult();
                if (TextUtils.isEmpty(asiaOvalue.getOvalue0Slash()) || asiaOvalue
                        .getOvalue0Slash().equals("null")) {
                    temp = "-" + "\n" + matchTeamInfo.getAsiaResult();
                }
                // Same pattern for the Asia column, where a result equal to
                // StringChartConstant.WIN selects the first colour.
                history_asia.setText(TextTinter.colorText(temp, matchTeamInfo.getAsiaResult().equals
                        (StringChartConstant.WIN) ? 0xFFFF0505 : 0xFF4185FF));

            } else {
                history_asia.setText("-");
            }
        }
        // Visibility is set in both branches, so a recycled row never keeps the previous row's
        // marker.
        if (matchTeamInfo.isOverTime()) {
            history_OnOverTime.setVisibility(View.VISIBLE);
        } else {
            history_OnOverTime.setVisibility(View.GONE);
        }
        // Even and odd positions use different league-text and background colours, which stripes
        // the table.
        if (position % 2 == 0) {
            history_event.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_74829B_99FFFFFF));
            bgLayout.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_0affffff));
        } else {
            history_event.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_333333_ccffffff));
            bgLayout.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_05ffffff));
        }
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list, otherwise the number of items.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    public void setAnalysis(AnalysisHistory analysis) {
        // A null analysis or a null match list is ignored, leaving the previous analysis and rows
        // in place.
        if(analysis == null || analysis.getMatches() == null){
            return;
        }
        this.analysis = analysis;
        setData(analysis.getMatches());

    }
}
