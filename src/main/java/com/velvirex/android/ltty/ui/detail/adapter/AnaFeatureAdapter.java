/*
 * Shows at most two matches for one team, each with date, league, a time interval and both team
 * names, and highlights the name whose id matches the team id. Storage and view inflation come
 * from AnaCommonAdapter. setHistory feeds the match list from an AnalysisHistory, and getCount
 * caps the rows at two.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty.R;

public class AnaFeatureAdapter extends AnaCommonAdapter<MatchTeamInfo> {
    private String teamId;
    /**
     * Holds the last history passed in; only its matches are used for display.
     */
    private AnalysisHistory history;

    public AnaFeatureAdapter(String teamId) {
        this.teamId = teamId;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.evo;
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.evt;
    }

    /**
     * The header layout needs no data, so nothing is bound here.
     */
    @Override
    protected void bindHeadView(View headView, ViewGroup parent) {

    }

    @Override
    protected void bindItemView(int position, View convertView, ViewGroup parent, MatchTeamInfo bean) {
        if (bean == null) {
            return;
        }

        TextView txtDate = convertView.findViewById(R.id.rg0);
        TextView txtLeagueName = convertView.findViewById(R.id.rga);
        TextView txtIssueInterval = convertView.findViewById(R.id.r8o);
        TextView txtHomeTeamName = convertView.findViewById(R.id.r7o);
        TextView txtAwayTeamName = convertView.findViewById(R.id.r7t);
        View bottomLine = convertView.findViewById(R.id.tt0);

        txtDate.setText(formatDate(bean.getMatchTime()));//日期
        txtLeagueName.setText(bean.getLeagueName());//联赛
        txtIssueInterval.setText(bean.getTimeInterval() + AppUtils.getString(R.string.b2));//周期
        txtHomeTeamName.setText(bean.getHostTeamNameLen4());//主队
        txtAwayTeamName.setText(bean.getGuestTeamNameLen4());//客队
        // Each side is checked on its own: the side whose id equals teamId gets the emphasized
        // skin color and the other gets the muted one.
        if (bean.getHostTeamId().equals(teamId)) {//主队带颜色
            txtHomeTeamName.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_333333_e6ffffff));
        } else {
            txtHomeTeamName.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_959db0_66ffffff));
        }
        if (bean.getGuestTeamId().equals(teamId)) {//客队带颜色
            txtAwayTeamName.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_333333_e6ffffff));
        } else {
            txtAwayTeamName.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_959db0_66ffffff));
        }

        // The bottom line's color alternates by position, with even rows getting one skin color
        // and odd rows the other.
        if (position % 2 == 0) {
            bottomLine.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_0affffff));
        } else {
            bottomLine.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_05ffffff));
        }

    }

    @Override
    public int getCount() {
        // Caps the table at two rows: a list of five matches shows only the first two, and an
        // empty or null list shows none.
        return items == null || items.isEmpty() ? 0 : Math.min(items.size(), 2);
    }

    public void setHistory(AnalysisHistory history) {
        // A null history is replaced by a new AnalysisHistory so getMatches can be called; setData
        // then turns a null match list into an empty one.
        if (history == null) {
            history = new AnalysisHistory();
        }
        this.history = history;
        setData(this.history.getMatches());
    }
}
