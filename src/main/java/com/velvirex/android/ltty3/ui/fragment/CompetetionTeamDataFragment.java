/*
 * Shows team statistics for one league and sport. initData requests both the default statistics
 * and the league's tournament list. The tournament names feed a selector in a header added above
 * the list, and picking in that selector requests the statistics again with either a tournament id
 * or a type index. The header is built from the first successful response and kept; later
 * responses replace only the list rows.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.CompetetionDataBean;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseRecyclerViewFragment;
import com.velvirex.android.ltty3.model.TeamtournamentBean;
import com.velvirex.android.ltty3.ui.adapter.CompetetionTeamDataFrgAdapter;
import com.velvirex.android.ltty3.vm.CompetitionTeamVM;
import com.velvirex.android.ltty3.widget.CompetetionTeamDataMemberHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class CompetetionTeamDataFragment extends BaseRecyclerViewFragment {
    private CompetitionTeamVM teamVM;
    private int sportId;
    private int leagueId;
    private List<String> tournamentNames = new ArrayList<>();
    private List<TeamtournamentBean> teamTournaments;

    private CompetetionTeamDataFrgAdapter dataAdapter;

    /**
     * leagueId and sportId travel in the arguments, which getIntentData reads back.
     */
    public static CompetetionTeamDataFragment newInstance(int leagueId, int sportId) {
        Bundle arguments = new Bundle();
        arguments.putInt("leagueId", leagueId);
        arguments.putInt("sportId", sportId);
        CompetetionTeamDataFragment fragment = new CompetetionTeamDataFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 添加人员统计header
     */
    private void addMemberHeader(CompetetionDataBean.DataType headdataType) {
        // The header count check means the header is inflated only once; it receives whatever
        // tournament names have loaded by then.
        if (adapter != null && adapter.getHeaderLayoutCount() <= 0) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.vf, null);
            CompetetionTeamDataMemberHeadLayout playerLayout = (CompetetionTeamDataMemberHeadLayout)
                    headerView.findViewById(R.id.i9);
            playerLayout.setHeaderData(tournamentNames, sportId);
            playerLayout.showPlayers(sportId, headdataType != null ? headdataType.players : null);
            playerLayout.getPlayerExt().setOnSelectListener((is, i, str) -> onPlayerSelected(playerLayout, is, i, str));
            adapter.addHeaderView(headerView);
        }
    }

    /**
     * 选择筛选项后重新加载数据
     */
    private boolean onPlayerSelected(CompetetionTeamDataMemberHeadLayout playerLayout, boolean is, int i, String str) {
        // Returns false to refuse a selection and true once a load has started. A true `is` maps
        // to tournament -1 and type i+1, where an i of -1 gives type 1. A false `is` maps to the
        // id of tournament i, where an i of -1 gives the first tournament, and type -1. For
        // example, `is` false with i 2 loads the third tournament's data, and `is` true with i 0
        // loads type 1.
        if (i == -1 && is && tournamentNames.size() == 0) {
            return false;
        }

        if (!is) {
            List<String> dataList = tournamentNames;
            if (dataList == null || dataList.isEmpty()) {
                showToastMsgShort("暂无数据");
                return false;
            }
            List<TeamtournamentBean> teamBeanList = teamTournaments;
            // i must index an existing tournament, otherwise the get(i) call below would fail.
            if (teamBeanList == null || teamBeanList.isEmpty() || teamTournaments.size() <= i) {
                showToastMsgShort("暂无数据");
                return false;
            }

            // Hands the header the current names again, which may have grown since it was built.
            playerLayout.setHeaderData(tournamentNames, sportId);
        }
        // The dialog spinner is hidden by either teamData callback.
        showDialogLoading();
        teamVM.loadTeamData(
                sportId,
                leagueId,
                !is ? teamTournaments.get(i == -1 ? 0 : i).tournamentId : -1,
                is ? (i == -1 ? 1 : i + 1) : -1
        );
        return true;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        teamVM.teamData.observe(this, new LiveDataObserver<CompetetionDataBean>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                super.onError(code, msg);
                hideDialogLoading();
                // Before any header exists, the whole page shows empty. Once the header exists,
                // the rows are cleared and a toast is shown, keeping the selector usable for
                // another choice.
                if (adapter.getHeaderLayoutCount() == 0) {
                    showPageEmpty("暂无数据");
                } else {
                    dataAdapter.setNewData(null);
                    ToastUtils.showToast(getContext(), "暂无数据");
                }
            }

            @Override
            public void onSuccess(CompetetionDataBean dataBean) {
                hideDialogLoading();
                if (dataBean == null) {
                    showPageEmpty();
                    return;
                }
                addMemberHeader(dataBean.getHeadViewData());
                dataAdapter.setNewData(dataBean.getRcvDataType(sportId));
            }
        });

        teamVM.tournaments.observe(this, new LiveDataObserver<List<TeamtournamentBean>>() {
            @Override
            public void onSuccess(List<TeamtournamentBean> data) {
                // Names are only appended, in the same order as the beans, so an index from the
                // selector matches an index into teamTournaments.
                teamTournaments = data;
                if (data != null && data.size() > 0) {
                    for (TeamtournamentBean tournamentBean : data) {
                        tournamentNames.add(tournamentBean.tournamentName);
                    }
                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle arguments = getArguments();
        // Assumes the arguments were set by newInstance; a missing key reads as 0.
        leagueId = arguments.getInt("leagueId");
        sportId = arguments.getInt("sportId");
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void onRetry() {
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void bindEvents() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Needs sportId, so getIntentData has to have run first.
        dataAdapter = new CompetetionTeamDataFrgAdapter(sportId);
        return dataAdapter;
    }

    @Override
    protected void initData() {
        // The values -1 and 1 match what a selection with `is` true and i of -1 requests.
        teamVM.loadTeamData(sportId, leagueId, -1, 1);
        teamVM.loadTournaments(sportId, String.valueOf(leagueId));
    }

    @Override
    protected void initVM() {
        teamVM = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        // Pull-to-refresh is off; reloading happens only through the header selector.
        setRefreshEnabled(false);
    }
}
