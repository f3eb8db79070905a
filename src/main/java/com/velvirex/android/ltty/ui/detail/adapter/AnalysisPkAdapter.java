/*
 * Builds table rows for a list of MatchTeamInfo directly, with no strategy. The header shows the
 * current team's logo and name from the AnalysisHistory above a six-column MultTextView label row.
 * Each row shows date, league, team names, full score, a score difference and the rate text.
 * highlightScore, scoreDiff and formatDate parse strings themselves and fall back to plain text,
 * "-" or "" when parsing fails. getCount and the header dereference matches and history without
 * checks, so both must be set first.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnalysisPkAdapter extends BaseTableAdapter {

    private Context context;

    private List<MatchTeamInfo> matches;

    private AnalysisHistory history;

    @Override
    public int getCount() {
        // matches is read with no null guard, so it must be non-null by the time the table asks
        // for a count.
        return matches.size();
    }

    @Override
    public Object getItem(int i) {
        return matches.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View headView, ViewGroup parent) {
        if (headView == null) {
            headView = LayoutInflater.from(context).inflate(R.layout.erk, parent, false);
        }

        ImageView ivIcon = headView.findViewById(R.id.tvv);
        TextView tvName = headView.findViewById(R.id.e1d);
        MultTextView multTextView = headView.findViewById(R.id.tvo);

        // history is used without a null check, so the header can only be drawn once it is set.
        ImgLoadUtil.loadImageWithMipmap(context, history.getCurrTeamLogo(), ivIcon);
        tvName.setText(history.getCurrTeamName());
        // Six column labels: the first is left-aligned at 65dp, the last is right-aligned at 35dp,
        // and the four in between use StyleString defaults.
        multTextView.setTexts(new StyleString(AppUtils.getString(R.string.bp))
                .setAlign(Paint.Align.LEFT)
                .setWidth(SmartUtil.dp2px(65)),
                new StyleString(AppUtils.getString(R.string.bs)),
                new StyleString(AppUtils.getString(R.string.bq)),
                new StyleString(AppUtils.getString(R.string.bw)),
                new StyleString(AppUtils.getString(R.string.bl)),
                new StyleString(StringChartConstant.PK_RATE_HEADER)
                        .setAlign(Paint.Align.RIGHT)
                        .setWidth(SmartUtil.dp2px(35)));
        return headView;
    }

    @Override
    public View getEmptyView(View emptyView, ViewGroup parent) {
        emptyView = LayoutInflater.from(context).inflate(R.layout.ez2, parent, false);

        return emptyView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.e1f, parent, false);
        }

        MatchTeamInfo matchTeamInfo = matches.get(position);

        TextView tvTime = view.findViewById(R.id.e9w);
        TextView tvLeague = view.findViewById(R.id.lq);
        TextView tvHostName = view.findViewById(R.id.tvs);
        TextView tvGuestName = view.findViewById(R.id.tvk);
        TextView tvAllScore = view.findViewById(R.id.tk3);
        TextView tvHalfScore = view.findViewById(R.id.tk8);
        TextView tvScoreState = view.findViewById(R.id.tk5);
        TextView tvResult = view.findViewById(R.id.tkx);

        tvTime.setText(formatDate(matchTeamInfo.getMatchTime()));
        tvLeague.setText(matchTeamInfo.getLeagueName());

        // Only the host name is tinted, by comparing host and guest scores; the guest name is
        // plain text.
        SpannableString hostName = highlightScore(matchTeamInfo.getHostTeamScore(),
                matchTeamInfo.getGuestTeamScore(),
                matchTeamInfo.getHostTeamName());
        tvHostName.setText(hostName);

        tvGuestName.setText(matchTeamInfo.getGuestTeamName());
        // The full score puts the guest score first and the host score second, so host "2" and
        // guest "1" shows "1-2".
        tvAllScore.setText(matchTeamInfo.getGuestTeamScore()
                + "-" + matchTeamInfo.getHostTeamScore());

        // The half-score cell is hidden on every bind, so a recycled view never shows it.
        tvHalfScore.setVisibility(View.GONE);

        // Host minus guest: scores 2 and 1 give "1", scores 0 and 3 give "-3", and non-numeric
        // input gives "-".
        tvScoreState.setText(scoreDiff(matchTeamInfo.getHostTeamScore(),
                matchTeamInfo.getGuestTeamScore()));

        tvResult.setText(matchTeamInfo.getRate());

        return view;
    }

    /**
     * Integer.valueOf throws NumberFormatException on null or non-numeric text. That case, like a
     * draw, falls through to an untinted name. A host lead returns one color resource and a host
     * deficit returns the other.
     */
    private SpannableString highlightScore(String hostScore, String guestScore, String teamName) {
        String name = teamName;
        try {
            int hs = Integer.valueOf(hostScore);
            int gs = Integer.valueOf(guestScore);
            if (hs > gs) {
                return TextTinter.tintWithRes(context, name, R.color.color_ffda5f54);
            } else if (hs < gs) {
                return TextTinter.tintWithRes(context, name, R.color.color_fff16a854);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new SpannableString(name);
    }

    private String scoreDiff(String hostScore, String guestScore) {
        try {
            int hs = Integer.valueOf(hostScore);
            int gs = Integer.valueOf(guestScore);
            return String.valueOf(hs - gs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "-";
    }

    /**
     * Treats time as epoch milliseconds in a decimal string and formats it as yy/MM/dd in the
     * default time zone. Null or non-numeric input is caught and gives "". A new SimpleDateFormat
     * is created on each call.
     */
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
}
