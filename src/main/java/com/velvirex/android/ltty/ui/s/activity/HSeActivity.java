/*
 * Shows a team's transfer history for one season. The intent supplies teamId, the logo and
 * sportId, and then initData asks MatchLibTeamDetailVM for the season list. onSeasonsLoaded picks
 * the first season and requests its transfers, and the playerTransfer observer flattens the result
 * into title and player rows for MatchLibTeamDetailTransferAdapter. Picking another season in
 * TeamSeasonSelectDialog updates selectedYear and repeats the transfer request. seasonYears and
 * selectedYear are shared by the loaders and the dialog.
 */
package com.velvirex.android.ltty.ui.s.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.api.data.MatchLibTeamSeason;
import com.velvirex.android.baselib.api.data.PlayerTransferIn;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.match.dialog.TeamSeasonSelectDialog;
import com.velvirex.android.ltty.ui.s.adapter.MatchLibTeamDetailTransferAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibTeamDetailVM;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能：转会信息（历史）
 **/
@Route(path = "/SCORE/HSeActivity")
public class HSeActivity extends BaseRefreshActivity {

    RecyclerView recyclerView;
    MatchLibTeamDetailTransferAdapter transferAdapter;
    MatchLibTeamDetailVM viewModel;
    /**
     * Holds the years from the latest season-list result. It stays null until that result arrives,
     * and the season dialog does nothing while it is null or empty.
     */
    List<Integer> seasonYears;
    /**
     * Set to the first loaded season, updated when a season is picked, and used as the preselected
     * entry in the season dialog.
     */
    int selectedYear;

    String logoUrl;
    int teamId;
    int sportId;



    @Override
    public int getLayoutId() {
        return R.layout.e6e;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return (PlaceholderView) findView(R.id.ram);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .statusBarColor(R.color.transparent)
                .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                .init();
    }

    @Override
    protected void getIntentData() {
        if (getIntent() != null) {
            // Both ids fall back to 1 when the extra is absent, and the logo then stays null.
            teamId = getIntent().getIntExtra("teamId", 1);
            logoUrl = getIntent().getStringExtra("logo");
            sportId=getIntent().getIntExtra("sportId",1);

        }
    }

    @Override
    protected void initView() {

        recyclerView = (RecyclerView) findView(R.id.tgy);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The page starts with no rows and the empty placeholder until transfers arrive.
        transferAdapter = new MatchLibTeamDetailTransferAdapter(null);
        recyclerView.setAdapter(transferAdapter);
        showPageEmpty("");
        int statusBarHeight = getStatusBarHeight();
        // The header view is offset by the status bar height only when that height could be read.
        // The cast requires its layout params to be LinearLayout.LayoutParams, which means a
        // LinearLayout parent.
        if (statusBarHeight > 0) {

            ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) (findView(R.id.eh)).getLayoutParams();
            lp.setMargins(0, statusBarHeight, 0, 0);
            findView(R.id.eh).setLayoutParams(lp);
        }



    }

    @Override
    protected void bindEvent() {
        findView(R.id.tg7).setOnClickListener(this::onBackClick);

        ImgLoadUtil.loadImageNoFade(mContext, logoUrl, (ImageView) findView(R.id.tgh));

        // Both observers dereference viewModel, so initVM must have run before bindEvent.
        viewModel.transferSelectList.observe(this, this::onSeasonsLoaded);

        viewModel.playerTransfer.observe(this, result -> {

            // If both lists are empty, the list is cleared and the empty placeholder is shown.
            // Otherwise a flat list is built: for each non-empty direction, one
            // title row (UIType 1; transferType 1 in, 2 out) carrying the fee total and unit, then
            // its players. Example: 2 in, 0 out gives [in-title, in1, in2].
            if (result.getData() != null && (result.getData().getInList().size() > 0 || result.getData().getOutList().size() > 0)) {
                hidePageLoading();
                // Rows are gathered here and handed over in a single setNewData call, which
                // replaces the previous season's rows.
                List<PlayerTransferIn> list = new LinkedList<>();
                // title row for incoming transfers
                if (result.getData().getInList().size() > 0) {
                    PlayerTransferIn in = new PlayerTransferIn();
                    in.setUIType(1);
                    in.setTransferType(1);
                    in.setTransferFeeUnit(result.getData().getInTransferFeeUnit());
                    in.setTransferFee(result.getData().getInTransferFee());
                    list.add(in);
                    list.addAll(result.getData().getInList());
                }

                // title row for outgoing transfers
                if (result.getData().getOutList().size() > 0) {
                    PlayerTransferIn out = new PlayerTransferIn();
                    out.setUIType(1);
                    out.setTransferType(2);
                    out.setTransferFee(result.getData().getOutTransferFee());
                    out.setTransferFeeUnit(result.getData().getOutTransferFeeUnit());
                    list.add(out);
                    list.addAll(result.getData().getOutList());
                }
                transferAdapter.setNewData(list);
            } else {
                // Clearing the adapter drops the previous season's rows before the placeholder is
                // shown.
                transferAdapter.setNewData(new ArrayList<>());
                showPageEmpty("");
            }

        });


        // Both the season label and the tgi view open the same dialog with the current
        // seasonYears.
        findView(R.id.tge).setOnClickListener(this::onSeasonClick);
        findView(R.id.tgi).setOnClickListener(v -> {
            showSeasonDialog(seasonYears);
        });

    }

    @Override
    public void initVM() {
        viewModel = new MatchLibTeamDetailVM(getApplication(), HSeActivity.this, getSupportFragmentManager());
    }

    @Override
    protected void initData() {
        // Only the season list is requested here. The transfer request follows from
        // onSeasonsLoaded.
        viewModel.loadTransferSelect(teamId,sportId);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSeasonClick(View v) {
        showSeasonDialog(seasonYears);
    }

    private void onSeasonsLoaded(LiveDataResult<List<Integer>> result) {
        // The first year in the list becomes the default season, so for a two-year list the first
        // year is shown and its transfers are loaded. An empty list makes no request and leaves
        // the placeholder in place.
        seasonYears = result.getData();
        if (seasonYears.size() > 0) {
            TextView tvSeason = (TextView) findView(R.id.tge);
            tvSeason.setText(String.valueOf(seasonYears.get(0)));
            selectedYear = seasonYears.get(0);
            viewModel.loadAddendumTransfer(teamId, selectedYear,sportId);
        }
    }

    private void showSeasonDialog(List<Integer> seasonYears) {
        if (seasonYears == null || seasonYears.isEmpty()) return;

        List<MatchLibTeamSeason> teamSeasonList = new ArrayList<>();

        // Each int year becomes a MatchLibTeamSeason holding the year as a string, and the list
        // order is kept.
        for (int i = 0; i < seasonYears.size(); i++) {
            MatchLibTeamSeason season = new MatchLibTeamSeason();
            season.setYear(String.valueOf(seasonYears.get(i)));
            teamSeasonList.add(season);
        }

        MatchLibTeamSeason selected = new MatchLibTeamSeason();
        // The preselected entry is a fresh object that carries only the current year string.
        selected.setYear(String.valueOf(selectedYear));
        new TeamSeasonSelectDialog()
                .setSeasonList(teamSeasonList)
                .setSelectedSeason(selected)
                .setListener(this::onSeasonSelected)
                .show(getSupportFragmentManager());
    }

    private void onSeasonSelected(MatchLibTeamSeason season) {
        if (season == null) return;
        TextView tvSeason = (TextView) findView(R.id.tge);
        tvSeason.setText(season.getYear());
        // Parsing reverses the String.valueOf used in showSeasonDialog. The label and selectedYear
        // are updated before the reload.
        selectedYear = Integer.parseInt(season.getYear());
        viewModel.loadAddendumTransfer(teamId, selectedYear,sportId);
    }

    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name. If the resource is not
        // found it returns 0, which skips the header offset.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }


}
