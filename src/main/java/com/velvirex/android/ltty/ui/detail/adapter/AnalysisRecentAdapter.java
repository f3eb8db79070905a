/*
 * A table adapter for a list of MatchTeamInfo with a RecentStrategy doing all header and row
 * binding. It shows two rows while collapsed and the full list once expanded. getHeadView calls
 * the strategy only when an AnalysisHistory is set. getView passes each row view, the history and
 * that row's match to the strategy. matches is read without checks, so it must be assigned before
 * use.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.util.List;

public class AnalysisRecentAdapter extends BaseTableAdapter {

    private Context context;

    private RecentStrategy strategy;

    private List<MatchTeamInfo> matches;

    private AnalysisHistory history;

    private boolean expanded;

    @Override
    public int getCount() {
        // Fewer than three matches are all shown. Otherwise the count is 2 while collapsed and the
        // full size when expanded, so seven matches give 2 or 7.
        if (matches.size() < 3) {
            return matches.size();
        }
        return expanded ? matches.size() : 2;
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
            headView = LayoutInflater.from(context).inflate(R.layout.erp, parent, false);
        }
        // A null history skips strategy binding and leaves the header as inflated.
        if (history != null) {
            strategy.bindHeadView(headView, history);
        }
        return headView;
    }

    @Override
    public View getEmptyView(View emptyView, ViewGroup parent) {
        // Each call inflates a new empty-state layout and does not reuse the passed-in view.
        emptyView = LayoutInflater.from(context).inflate(R.layout.ez2, parent, false);

        return emptyView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.e1y, parent, false);
        }

        MatchTeamInfo matchTeamInfo = matches.get(position);

        // The row is bound by the strategy alone, with history passed unchecked, unlike the header
        // path.
        strategy.bindItemView(view, history, matchTeamInfo);


        return view;
    }
}
