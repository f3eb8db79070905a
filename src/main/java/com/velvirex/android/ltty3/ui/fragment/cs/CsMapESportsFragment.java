package com.velvirex.android.ltty3.ui.fragment.cs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseRecyclerViewFragment;
import com.velvirex.android.ltty3.model.cs.CsMap;
import com.velvirex.android.ltty3.vm.cs.CsMatchDetailVM;

import java.util.List;

/**
 * CS地图: the maps of the match, one row each with the map, who picked it and the two teams' scores on it. Pull to refresh reloads them.
 */
public class CsMapESportsFragment extends BaseRecyclerViewFragment {
    private CsMatchDetailVM viewModel;
    private MatchInfo matchInfo;
    private MapAdapter listAdapter;

    public static CsMapESportsFragment newInstance(MatchInfo info) {
        CsMapESportsFragment fragment = new CsMapESportsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MATCH_INFO", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchInfo = bundle.getParcelable("MATCH_INFO");
        }
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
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
    protected void onRetry() {
        showPageLoading();
        loadData();
    }

    @Override
    protected void initExtra() {
        viewModel.mapList.observe(this, new LiveDataObserver<List<CsMap>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                finishRefresh();
                showPageError(message);
            }

            @Override
            public void onSuccess(List<CsMap> data) {
                finishRefresh();
                hidePageLoading();
                List<CsMap> rows = data;
                listAdapter.setNewData(rows);
                if (rows == null || rows.isEmpty()) {
                    showPageEmpty("暂无数据");
                }
            }
        });
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void observeEvent() {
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
            ImgLoadUtil.loadImage(getContext(), item.getMapLogo(), holder.getView(R.id.ltty3_cs_map_logo));
            holder.setText(R.id.ltty3_cs_map_name, item.getMapName())
                    .setText(R.id.ltty3_cs_map_pick, item.getPickTeamName())
                    .setText(R.id.ltty3_cs_map_score, item.getHostScore() + " : " + item.getAwayScore());
        }
    }
}
