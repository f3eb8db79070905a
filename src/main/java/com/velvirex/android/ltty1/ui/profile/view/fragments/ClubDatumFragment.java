/*
 * Shows a team's info as label and value text rows inside a scroll view built in code. It shares
 * the activity-scoped ProfileClubVM, so it reuses data the page already loaded. initData binds
 * whatever basicsInfoLiveData holds, and the observer rebinds on each successful update. Each bind
 * clears and rebuilds the rows, so repeated updates never duplicate lines.
 */
package com.velvirex.android.ltty1.ui.profile.view.fragments;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty1.ui.profile.data.ClubBasicsInfoBean;
import com.velvirex.android.ltty1.ui.profile.presenter.ProfileClubVM;

/**
 * 球队资料页的“资料”栏目：球队名、别名、排名、胜平负和近期战绩，取自页面共用的 ProfileClubVM
 */
public class ClubDatumFragment extends BaseFragment {

    private LinearLayout rows;
    private ProfileClubVM clubViewModel;

    /**
     * 视图在 viewBindRootView 里用代码搭建，不用布局文件
     */
    @Override
    protected int getLayoutId() {
        return View.NO_ID;
    }

    @Override
    public View viewBindRootView() {
        // requireContext throws if the fragment is not attached, so this must only run while
        // attached.
        ScrollView scrollView = new ScrollView(requireContext());
        rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels for the current screen density, for example 32 px at density
        // 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        rows.setPadding(padding, padding, padding, padding);
        scrollView.addView(rows);
        return scrollView;
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Scoped to the activity rather than the fragment, so this is the same instance the
        // profile activity loads data into.
        clubViewModel = getViewModelWithActivity(ProfileClubVM.class, requireActivity());
    }

    @Override
    protected void initView() {
        rows.removeAllViews();
    }

    @Override
    protected void bindEvent() {
        // Observes with the view lifecycle, so delivery stops when this view is destroyed and
        // starts again with a new view.
        clubViewModel.basicsInfoLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver<ClubBasicsInfoBean>() {
            @Override
            public void onSuccess(ClubBasicsInfoBean data) {
                bindInfo(data);
            }
        });
    }

    @Override
    protected void initData() {
        // Binds data already present, since the request may have finished before this tab was
        // created.
        bindInfo(clubViewModel.basicsInfoLiveData.getData());
    }

    private void bindInfo(ClubBasicsInfoBean info) {
        rows.removeAllViews();
        // The rows are cleared first, so null info leaves an empty view.
        if (info == null) {
            return;
        }
        ClubBasicsInfoBean.TeamBean team = info.getTeam();
        if (team != null) {
            addRow("球队", team.getCnName());
            addRow("别名", team.getCnAlias());
        }
        ClubBasicsInfoBean.TeamRankBean rank = info.getTeamRank();
        if (rank != null) {
            // The rank and counts are ints, so missing values show as 0 rather than the "-" used
            // for empty strings.
            addRow("排名", String.valueOf(rank.getTeamRank()));
            addRow("战绩", rank.getWin() + "胜" + rank.getDraw() + "平" + rank.getLost() + "负");
        }
        addRow("近期战绩", info.getRecentRecords());
    }

    private void addRow(String label, String value) {
        TextView row = new TextView(requireContext());
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        row.setPadding(0, padding, 0, padding);
        // A null or empty value shows "-". For example, label "别名" with null gives "别名：-".
        row.setText(label + "：" + (TextUtils.isEmpty(value) ? "-" : value));
        rows.addView(row);
    }
}
