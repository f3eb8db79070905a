/*
 * Shows the maps of a CS match as a list. loadData asks the shared CsMatchDetailVM for the map
 * list of this match id. initExtra passes the view model's mapList and the adapter to the
 * inherited observeRows; the identity mapper means the received list is used as the rows as it is.
 */
package com.velvirex.android.ltty3.ui.fragment.cs;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseMatchDetailListFragment;
import com.velvirex.android.ltty3.model.cs.CsMap;
import com.velvirex.android.ltty3.vm.cs.CsMatchDetailVM;

/**
 * CS地图: the maps of the match, one row each with the map, who picked it and the two teams' scores on it. Pull to refresh reloads them.
 */
public class CsMapESportsFragment extends BaseMatchDetailListFragment {
    private CsMatchDetailVM viewModel;
    private MapAdapter listAdapter;

    public static CsMapESportsFragment newInstance(MatchInfo info) {
        return withMatch(new CsMapESportsFragment(), info);
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CsMatchDetailVM.class);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        listAdapter = new MapAdapter();
        return listAdapter;
    }

    @Override
    protected void loadData() {
        viewModel.loadMapList(matchInfo.getMatchId());
    }

    @Override
    protected void initExtra() {
        observeRows(viewModel.mapList, listAdapter, data -> data);
    }

    /**
     * 地图行: logo, name, the picking team and "host : away".
     */
    private static class MapAdapter extends BaseQuickAdapter<CsMap, BaseViewHolder> {
        MapAdapter() {
            super(R.layout.ltty3_item_cs_map);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CsMap item) {
            // The logo is loaded on each bind, so a recycled row is given this map's logo rather
            // than keeping the previous one. The score cell puts the host first; for example host
            // 16 and away 12 read "16 : 12".
            ImgLoadUtil.loadImage(getContext(), item.getMapLogo(), holder.getView(R.id.ltty3_cs_map_logo));
            holder.setText(R.id.ltty3_cs_map_name, item.getMapName())
                    .setText(R.id.ltty3_cs_map_pick, item.getPickTeamName())
                    .setText(R.id.ltty3_cs_map_score, item.getHostScore() + " : " + item.getAwayScore());
        }
    }
}
