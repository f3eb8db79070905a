/*
 * Fills a table of league standing rows, one LeaguePoint per row, under a fixed header and with an
 * empty-state view. The list starts null and is set only through update, which replaces a null
 * list with an empty one and asks the table to redraw. getCount reports zero until then, so rows
 * are bound only once data exists. Each getView call rebuilds the row from its LeaguePoint and
 * reuses the passed view when there is one.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.entity.LeaguePoint;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

public class FBAnaRankAdapter extends BaseTableAdapter {
    /**
     * Null until the first update call; getCount treats null as no rows.
     */
    private List<LeaguePoint> leaguePoints;

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // Inflated fresh on every call; the passed convertView is not reused here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ez2, parent, false);
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        // The header is static, so a recycled header view is returned as-is without rebinding.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e1g, parent, false);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if(v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.e1l, parent, false);
        }
        TextView league = v.findViewById(R.id.rg0);
        TextView team = v.findViewById(R.id.rga);
        TextView total = v.findViewById(R.id.r8o);
        TextView rate = v.findViewById(R.id.r76);
        TextView goal = v.findViewById(R.id.r7o);
        TextView score = v.findViewById(R.id.r7t);
        View line = v.findViewById(R.id.tt0);

        // Reads straight from the list, so position must be below getCount.
        LeaguePoint item = leaguePoints.get(position);
        // 联赛 + 排名
        league.setText(item.getLeagueName() + item.getTeamRank());
        // 球队
        team.setText(item.getCurrTeamNameLen4());
        // 总数
        String sTotal = "0";
        // Total games is wins plus draws plus losses parsed from their strings, e.g. "5", "3", "2"
        // gives "10". A null or non-numeric count throws, is caught, and leaves the total at "0",
        // while the win/draw/loss text below still shows the raw strings.
        try {
            int sum = Integer.parseInt(item.getWin()) + Integer.parseInt(item.getDraw()) + Integer.parseInt(item.getLost());
            sTotal = String.valueOf(sum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        total.setText(sTotal);
        // 胜/平/负
        rate.setText(item.getWin() + "/" + item.getDraw() + "/" + item.getLost());
        // 进/失
        goal.setText(item.getGoal() + "/" + item.getLostGoal());
        // 积分
        score.setText(item.getPoint());

        // Even positions get one background and odd positions the other, striping rows from
        // position 0.
        if(position % 2 == 0) {
            line.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_66131823));
        } else {
            line.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_66121212));
        }

        return v;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the list order rather than the items.
        return position;
    }

    @Override
    public int getCount() {
        return leaguePoints == null ? 0 : leaguePoints.size();
    }

    public void update(List<LeaguePoint> leaguePoints) {
        // A null argument becomes an empty list, so getCount returns zero instead of reading a
        // null list.
        this.leaguePoints = leaguePoints != null ? leaguePoints : new ArrayList<>();
        notifyDataSetChanged();
    }

}
