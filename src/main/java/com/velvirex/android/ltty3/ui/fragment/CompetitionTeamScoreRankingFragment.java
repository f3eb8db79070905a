/*
 * Shows the world team ranking of one game as a paged list, with a region selector in a header.
 * initData asks CompetitionTeamScoreRankingVM for the region list once, and initExtra copies each
 * answer into regions and hands rankingPage to observePages. loadData starts at the page index
 * from resetPageIndex and loadMoreData asks for getNextPage, both with the current regionId.
 * Picking a region in the bottom sheet stores its index and id, updates the header label and
 * reloads from the first page.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.widget.xpopup.XPopup;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseListPageFragment;
import com.velvirex.android.ltty3.model.CompetitionTeamWorldRankingType;
import com.velvirex.android.ltty3.ui.adapter.CompetitionScoreRankingRcvAdapter;
import com.velvirex.android.ltty3.ui.dialog.ScoreRankingSelectBottomDialog;
import com.velvirex.android.ltty3.vm.CompetitionTeamScoreRankingVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界战队排名 of one game, 15 teams a page: pull to refresh starts again at page 1, load-more
 * appends the next page until the last. The 赛区 selector above the list narrows it to one region
 * (all regions until one is picked).
 */
public class CompetitionTeamScoreRankingFragment extends BaseListPageFragment {
    private CompetitionTeamScoreRankingVM viewModel;
    private CompetitionScoreRankingRcvAdapter rankingAdapter;
    private int sportId;
    /**
     * Filled only by the rankingTypes observer; while it is empty the selector does nothing.
     */
    private final List<CompetitionTeamWorldRankingType> regions = new ArrayList<>();
    /**
     * -1 means no region has been picked yet, which leaves regionId at 0.
     */
    private int regionIndex = -1;
    private int regionId = 0;
    private TextView regionText;

    public static CompetitionTeamScoreRankingFragment newInstance(int sportId) {
        CompetitionTeamScoreRankingFragment fragment = new CompetitionTeamScoreRankingFragment();
        Bundle args = new Bundle();
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            sportId = bundle.getInt("sportId");
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamScoreRankingVM.class);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        rankingAdapter = new CompetitionScoreRankingRcvAdapter();
        // The header goes into the base page's container, not into the adapter, so it is not one
        // of the list's rows.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.ltty3_header_score_ranking, null);
        regionText = header.findViewById(R.id.ltty3_score_ranking_region);
        regionText.setText("全部赛区");
        regionText.setOnClickListener(this::showRegionDialog);
        container.addView(header);
        return rankingAdapter;
    }

    @Override
    protected void initData() {
        super.initData();
        // Regions are asked for once here; ranking pages come through loadData and loadMoreData.
        viewModel.loadRankingTypes(sportId, true);
    }

    @Override
    protected void loadData() {
        // The chosen region (0 for all) and the current ranking (year 0).
        viewModel.loadRankingPage(sportId, regionId, resetPageIndex(), 0, true);
    }

    @Override
    protected void loadMoreData() {
        // Keeps regionId and year 0 as loadData does, so later pages belong to the same query as
        // the first one.
        viewModel.loadRankingPage(sportId, regionId, getNextPage(), 0, true);
    }

    /**
     * Opens the region sheet once the regions have arrived; picking one reloads from page 1.
     */
    private void showRegionDialog(View view) {
        if (regions.isEmpty() || getContext() == null) {
            return;
        }
        ScoreRankingSelectBottomDialog dialog = new ScoreRankingSelectBottomDialog(getContext());
        // Math.max turns the unpicked -1 into 0, so the first region is marked when nothing has
        // been chosen yet.
        dialog.updateData(regions, Math.max(regionIndex, 0), false);
        dialog.setListener(index -> {
            regionIndex = index;
            regionId = regions.get(index).id;
            regionText.setText(regions.get(index).value);
            // The loading dialog covers the reload, and loadData resets the page index, so the new
            // region starts at its first page.
            showDialogLoading();
            loadData();
        });
        new XPopup.Builder(getContext()).asCustom(dialog).show();
    }

    @Override
    protected void initExtra() {
        viewModel.rankingTypes.observe(this, new LiveDataObserver<List<CompetitionTeamWorldRankingType>>() {
            @Override
            public void onSuccess(List<CompetitionTeamWorldRankingType> data) {
                // Each answer replaces the list; a null answer leaves it empty, which keeps the
                // selector from opening.
                regions.clear();
                if (data != null) {
                    regions.addAll(data);
                }
            }
        });
        observePages(viewModel.rankingPage, rankingAdapter);
    }
}
