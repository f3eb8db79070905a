/*
 * Shows at most two matches from an AnalysisHistory, each as a row with date, league, a day
 * interval and the two team names on striped backgrounds. setHistory passes the history's match
 * list to the inherited setData, and getCount caps the row count at two. When built with a team
 * id, each row gives the opposing team's name the stronger color.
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

public class FBFeatureAdapter extends AnaCommonAdapter<MatchTeamInfo> {
    /**
     * Null when the no-argument constructor is used.
     */
    private String currTeamId;
    private AnalysisHistory history;

    public FBFeatureAdapter(String currTeamId) {
        this.currTeamId = currTeamId;
    }

    public FBFeatureAdapter() {}

    @Override
    protected int getItemLayoutId() {
        return R.layout.evo;
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.evt;
    }

    @Override
    protected void bindHeadView(View head, ViewGroup parent) {

    }

    /**
     * Without a currTeamId, neither team name gets the stronger color.
     */
    @Override
    protected void bindItemView(int position, View v, ViewGroup parent, MatchTeamInfo item) {
        // A null item leaves a recycled view showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        TextView date = v.findViewById(R.id.rg0);
        TextView league = v.findViewById(R.id.rga);
        TextView distance = v.findViewById(R.id.r8o);
        TextView host = v.findViewById(R.id.r7o);
        TextView guest = v.findViewById(R.id.r7t);
        View line = v.findViewById(R.id.tt0);

        date.setText(formatDate(item.getMatchTime()));
        league.setText(item.getLeagueName());
        // The interval is shown with a days suffix.
        distance.setText(item.getTimeInterval() + "天");
        host.setText(item.getHostTeamName());
        guest.setText(item.getGuestTeamName());
        // The host name gets the stronger color when the tracked team is the guest, and the guest
        // name gets it when the tracked team is the host, so the opponent stands out. Because
        // equals is called on currTeamId, a null id on the item simply compares false.
        if (currTeamId != null && currTeamId.equals(item.getGuestTeamId())) {
            host.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_505B71_CCFFFFFF));
        } else {
            host.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_74829B_99ffffff));
        }
        if (currTeamId != null && currTeamId.equals(item.getHostTeamId())) {
            guest.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_505B71_CCFFFFFF));
        } else {
            guest.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_74829B_99ffffff));
        }
        // Even positions and odd positions use different backgrounds, giving striped rows.
        if (position % 2 == 0) {
            line.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_0affffff));
        } else {
            line.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_05ffffff));
        }
    }

    public void setHistory(AnalysisHistory history) {
        // A null history is replaced with an empty AnalysisHistory, so getMatches can still be
        // called on it.
        if (history == null) {
            history = new AnalysisHistory();
        }
        this.history = history;
        setData(history.getMatches());
    }

    @Override
    public int getCount() {
        // For example, five matches give 2 rows, one match gives 1, and an empty or null list
        // gives 0.
        return (items == null || items.isEmpty()) ? 0 : Math.min(items.size(), 2);
    }
}
