/*
 * Dialog that lists a team's history honors in a vertical RecyclerView and shows the team logo
 * taken from the host MatchLibTeamDetailActivity's view model.
 */
package com.velvirex.android.ltty.ui.match.dialog;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.api.data.HistoryHonor;
import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity;
import com.velvirex.android.ltty.ui.s.adapter.MatchLibTeamDetailInfoHisteryDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchLibTeamDetailInfoHistoryDialog extends BaseDialogFragment {

    RecyclerView recyclerView;
    List<HistoryHonor> honors;
    MatchLibTeamDetailInfoHisteryDialogAdapter adapter;

    /**
     * The no-argument form starts with an empty list, so the dialog shows no rows.
     */
    public MatchLibTeamDetailInfoHistoryDialog() {
        this.honors = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference as given; it is handed to the adapter in initData.
     */
    public MatchLibTeamDetailInfoHistoryDialog(List<HistoryHonor> honors) {
        this.honors = honors;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e64;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Relies on the adapter created in initView, so initView has to run before this.
        adapter.setNewData(this.honors);
    }

    @Override
    protected void initView() {
        // The adapter starts empty; rows arrive only through setNewData in initData.
        adapter = new MatchLibTeamDetailInfoHisteryDialogAdapter(new ArrayList<>());
        recyclerView = (RecyclerView) findView(R.id.tg6);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        ImageView imageView = (ImageView) findView(R.id.tg2);
        // The cast and the chain need the host activity's baseInfo data to be loaded before the
        // dialog opens.
        ImgLoadUtil.loadImageNoFade(getContext(), ((MatchLibTeamDetailActivity) getActivity()).getViewModel().baseInfo.getData().getLogoUrl(), imageView);
    }


}
