/*
 * Binds a ranked list of teams, showing a one-based rank taken from the row's position, the team's
 * name and two stat cells read from the item.
 */
package com.velvirex.android.ltty1.ui.profile.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.profile.data.MatchTeamBean;

/**
 * @Description 球队排名adapter
 */
public class TeamRankAdapter extends BaseQuickAdapter<MatchTeamBean, BaseViewHolder> {

    public TeamRankAdapter() {
        super(R.layout.nw);
    }

    @Override
    protected void convert(BaseViewHolder helper,MatchTeamBean item,int position) {
        TextView tvRank = helper.getView(R.id.r5e);
        TextView tvTeamName = helper.getView(R.id.ps);
        MultTextView multPresenceAndPlaytime = helper.getView(R.id.r92);

        // Position 0 shows "1", and because ranks follow list order, the data must arrive already
        // sorted.
        tvRank.setText(String.valueOf(position + 1));
        tvTeamName.setText(item.cnName);
        // total goes through String.valueOf before display, while playerNum is handed to the cell
        // as it is.
        multPresenceAndPlaytime.setTexts(String.valueOf(item.total), item.playerNum);
    }
}
