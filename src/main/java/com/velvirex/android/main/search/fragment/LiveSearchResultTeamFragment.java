/*
 * Shows the team results of a live search and opens a team detail screen when a row is tapped. The
 * keyword travels from newInstance through the "search" argument into LiveSearchResultTeamhVM in
 * initVM. bindEvent routes every value of the VM's refreshData to handleResult. handleResult puts
 * a non-empty team list into the adapter unchanged, or otherwise shows an empty or error page.
 */
package com.velvirex.android.main.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.data.live.data.entity.Teams;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.adapter.AnchorSearchTeamAdapter;
import com.velvirex.android.main.search.vm.LiveSearchResultTeamhVM;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultTeamFragment extends BaseRcvFragment {

    /**
     * The adapter starts empty; handleResult swaps in each new team list.
     */
    private AnchorSearchTeamAdapter adapter = new AnchorSearchTeamAdapter(new ArrayList<>());
    private LiveSearchResultTeamhVM viewModel;

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultTeamhVM.class);
        Bundle bundle = getArguments();
        if (bundle != null){
            String keyword = bundle.getString("search");
            viewModel.setKeyword(keyword);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The cast requires contentView's layout params to be FrameLayout.LayoutParams. A top
        // margin of 10 dp, converted to pixels, is added above the list.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.topMargin= DisplayUtil.dpToPxCompat(10.0F);
        contentView.setLayoutParams(layoutParams);
        statusLayout.setEmptyImage(R.drawable.ec8);
        // Refresh and load-more are disabled, so the list only changes when refreshData delivers a
        // result.
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void loadMoreData() {
        viewModel.loadMore();
    }

    /**
     * Child-view clicks inside a row do nothing, unlike taps on the row itself.
     */
    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position past the end of the list or a null entry raises an exception here, which is
        // caught and printed, so such a tap simply does nothing.
        try {
            Teams teams = this.adapter.getData().get(position);
            // The team's sport id and team id are passed as Serializable extras.
            ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                    .withSerializable("sportId", teams.getSportId())
                    .withSerializable("teamId", teams.getTeamId())
                    .navigation(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRefresh() {
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.refreshData.observe(this, this::handleResult);
    }

    private void handleResult(LiveDataResult result){
        // finishRefresh runs before the null check, so the refresh state ends for every delivered
        // value.
        finishRefresh();
        if (result == null){
            return;
        }
        if (result.isSuccessed()){
            List<Teams> resultList = (List<Teams>) result.getData();
            if (resultList != null && resultList.size() > 0){
                adapter.setNewData(resultList);
            }else{
                showPageEmpty("暂无相关球队");
            }
        }else{
            // A failure with the network up shows the empty page ("暂无相关球队"); without a network it
            // shows the error page with the result's message. The list is cleared in both cases.
            if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                adapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无相关球队");
            } else {
                adapter.setNewData(new ArrayList<>());
                showPageError(result.getErrorMsg());
            }
        }
    }

    public static LiveSearchResultTeamFragment newInstance(String keyWord){
        Bundle bundle = new Bundle();
        // Stored under "search", the key that initVM reads.
        bundle.putString("search",keyWord);
        LiveSearchResultTeamFragment fragment = new LiveSearchResultTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
