/*
 * Shows a club's season fixtures as a mixed list. Type 1 rows are month headings, and type 2 rows
 * are single matches showing the time, a competition line, the score or VS, and both teams' logos
 * and names. Both branches pass the match time to SimpleDateFormat.format as a number, which
 * treats it as epoch milliseconds and renders it in the device's default time zone and locale.
 */
package com.velvirex.android.ltty1.ui.profile.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.profile.data.ClubSeasonAgendaBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @Description 赛事
 */
public class RaceAdapter extends BaseMultiItemQuickAdapter<ClubSeasonAgendaBean, BaseViewHolder> {

    public RaceAdapter(List<ClubSeasonAgendaBean> data) {
        super(data);
        addItemType(1, R.layout.nq);
        addItemType(2, R.layout.ns);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubSeasonAgendaBean item,int position) {
        switch (item.getItemType()){
            case 1:
                TextView tvMonth = helper.getView(R.id.e3c);
                // A new formatter is created on each bind, so no formatter instance is shared
                // between rows.
                SimpleDateFormat formatMonth = new SimpleDateFormat("yyyy年MM月");

                // A time of zero or less sets no month text on the heading.
                if (item.getMatchTime() > 0) {
                    tvMonth.setText(formatMonth.format(item.getMatchTime()));
                }
                break;

            case 2:
                TextView tvMatchTime = helper.getView(R.id.ekk);
                TextView tvMatchType = helper.getView(R.id.r9z);
                TextView tvScoreData = helper.getView(R.id.e27);

                ImageView imgHomeClubLogo = helper.getView(R.id.r9n);
                ImageView imgVisitingClubLogo = helper.getView(R.id.r9r);
                TextView tvHomeClubCode = helper.getView(R.id.r91);
                TextView tvVisitingClubCode = helper.getView(R.id.r9v);

                // Formats to month-day and 24-hour time, for example "03-07 19:30"; a time of zero
                // or less shows a dash instead.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                if (item.getMatchTime() > 0) {
                    tvMatchTime.setText(simpleDateFormat.format(item.getMatchTime()));
                } else {
                    tvMatchTime.setText("-");
                }
                // The three parts are joined with single spaces, so a null part appears as the
                // text "null".
                tvMatchType.setText(item.getZhDayName() + " " + item.getLeagueName() + " " + item.getRound());

                // Status 1 shows "VS" with no score. Every other status shows the host score then
                // the guest score, so 2 and 1 read "2-1", in the highlight color.
                if (item.getStatus() == 1) {
                    tvScoreData.setText("VS");
                    tvScoreData.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvScoreData.setText(item.getHostTeamScore() + "-" + item.getGuestTeamScore());
                    tvScoreData.setTextColor(Color.parseColor("#ff7801"));
                }

                ImgLoadUtil.loadImageWithMipmap(mContext, item.getHostTeamLogo(), imgHomeClubLogo);
                ImgLoadUtil.loadImageWithMipmap(mContext, item.getGuestTeamLogo(), imgVisitingClubLogo);
                tvHomeClubCode.setText(item.getHostTeamName());
                tvVisitingClubCode.setText(item.getGuestTeamName());
                break;
        }
    }
}
