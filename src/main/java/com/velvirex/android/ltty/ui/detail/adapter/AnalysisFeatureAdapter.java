/*
 * A table adapter for a list of MatchTeamInfo that hands all cell binding to a FeatureStrategy.
 * getHeadView inflates its layout and has the strategy fill it from the AnalysisHistory. getView
 * passes each row view to the strategy together with the same history and that row's match. Each
 * callback reads the context, strategy, matches and history fields, so they need values before the
 * table is drawn.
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

public class AnalysisFeatureAdapter extends BaseTableAdapter {

    private Context context;

    private FeatureStrategy strategy;

    private List<MatchTeamInfo> matches;

    private AnalysisHistory history;

    @Override
    public int getCount() {
        return matches == null ? 0 : matches.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this reads matches without a null check.
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View headView, ViewGroup parent) {
        if (headView == null) {
            headView = LayoutInflater.from(context).inflate(R.layout.ero, parent, false);
        }
        if (history != null) {
            // Strategy binding is skipped while history is null, so the header stays as inflated.
            strategy.bindHeadView(headView, history);
        }
        return headView;
    }

    @Override
    public View getEmptyView(View emptyView, ViewGroup parent) {
        // A new empty-state layout is inflated on each call, and the passed-in view is ignored.
        emptyView = LayoutInflater.from(context).inflate(R.layout.ez2, parent, false);

        return emptyView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.e1i, parent, false);
        }

        MatchTeamInfo matchTeamInfo = matches.get(position);

        // Row content is left entirely to the strategy, and history is passed along even when it
        // is null, because no guard like the header's applies here.
        strategy.bindItemView(view, history, matchTeamInfo);


        return view;
    }
}
