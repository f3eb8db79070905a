/*
 * Shows match-schedule search results for a keyword under sticky date headers, and on tap opens
 * either a live room or the match page. The keyword comes from the "search" argument in initVM or
 * from setSearchKeyword. Each result on refreshData passes through handleResult into the adapter.
 * initView adds a header decoration that reads each row's match date from that same adapter data,
 * so the headers follow whatever list handleResult last set.
 */
package com.velvirex.android.main.search.fragment;

import android.os.BaseBundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.widget.sticky.PowerfulStickyDecoration;
import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.adapter.AnchorSearchMatchAdapter;
import com.velvirex.android.main.search.vm.LiveSearchResultMatchVM;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultMatchFragment extends BaseRcvFragment {
    /**
     * Shared by the list and the header decoration, which both index into its data by position.
     */
    private AnchorSearchMatchAdapter adapter = new AnchorSearchMatchAdapter(new ArrayList<>());
    private LiveSearchResultMatchVM viewModel;

    /**
     * 处理请求结果
     */
    private void handleResult(LiveDataResult<List<MatchInfo>> result) {
        // 关闭刷新加载
        finishLoading();
        // finishLoading has already run, so a null result only stops the indicators.
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            List<MatchInfo> searchListData = result.getData();
            if (searchListData != null && searchListData.size() > 0) {
                // 有数据
                adapter.setNewData(searchListData);
            } else {
                // 无数据
                showPageEmpty("暂无相关赛程");
            }
        } else {
            // 判断是否连接网络
            if (NetWorkUtils.isConnected(AppContext.getContext())) {
                // A failed request clears the list; with a connection it shows as an empty result,
                // and without one the result's error message goes to the error page.
                adapter.setNewData(new ArrayList<MatchInfo>());
                showPageEmpty("暂无相关赛程");
            } else {
                adapter.setNewData(new ArrayList<MatchInfo>());
                showPageError(result.getErrorMsg());
            }
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any status other than "2", or a match with no anchors, opens the match page on the "直播"
        // tab, with the match id and sport type parsed to ints by StringParser.
        try {
            // Reads from the field rather than the argument; an out-of-range position throws and
            // is only logged by the catch.
            MatchInfo matchInfo = this.adapter.getData().get(position);
            // 判断是否直播中
            if ("2".equals(matchInfo.getStatus()) && matchInfo.getAnchors() != null && !matchInfo.getAnchors().isEmpty()) {
                // Reached only for status "2" with at least one anchor; viewModel.topAnchorId
                // chooses the anchor whose room is opened.
                List<AnchorInfo2> anchors = matchInfo.getAnchors();
                String anchorId = viewModel.topAnchorId(anchors);
                LiveLauncher.startLive(getActivity(), new LiveParams(anchorId));
            } else {
                // 去赛程详情
                RouterIntent.startMatchActivityWithTab(getActivity(), StringParser.toInt(matchInfo.getMatchId()),
                        StringParser.toInt(matchInfo.getSportType()), "直播");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Child views in this list have no tap action.
     */
    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onRefresh() {
        // 刷新数据
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.refreshData.observe(this, (result) -> {
            handleResult(result);
        });
    }

    /**
     * Replaces the keyword and reloads immediately.
     */
    public void setSearchKeyword(String keyword) {
        viewModel.setKeyword(keyword);
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        // Reads the "search" argument; this class has no factory of its own, so the keyword is set
        // only if the creator put it under that key.
        viewModel = getViewModel(LiveSearchResultMatchVM.class);
        // 获取参数
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            viewModel.setKeyword(arguments.getString("search"));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        statusLayout.setEmptyImage(R.drawable.ec8);
        // 加载禁止上拉加载
        setLoadMoreEnabled(false);
        // 禁用下拉刷新
        setRefreshEnabled(false);
        // Rows are grouped by the string getGroupName returns, which is each row's match date.
        PowerfulStickyDecoration.Builder builder = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        try {
                            MatchInfo matchInfo = adapter.getData().get(position);
                            return matchInfo.getMatchDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty group name is returned when the row can't be read, for example
                        // at a position past the end of the data.
                        return "";
                    }

                    @Override
                    public View getGroupView(int position) {
                        // A fresh header view is inflated on every call, and setCacheEnable(false)
                        // is passed to the builder below.
                        View inflate = getLayoutInflater().inflate(R.layout.yl, null, false);
                        // set data
                        try {
                            MatchInfo matchInfo = adapter.getData().get(position);
                            String matchDate = matchInfo.getMatchDate();
                            TextView time = inflate.findViewById(R.id.va);
                            time.setText(matchDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return inflate;
                    }
                }).setGroupHeight(DensityUtil.dp2px(getContext(), 40)).setCacheEnable(false);
        // Header height is 40dp converted to pixels; the header background and the divider both
        // take skin_eef1f7_transparent, read through SkinCompatResources.
        PowerfulStickyDecoration decoration = builder
                .setGroupBackground(SkinCompatResources.getColor(recyclerView.getContext(), R.color.skin_eef1f7_transparent))
                .setDivideColor(SkinCompatResources.getColor(recyclerView.getContext(), R.color.skin_eef1f7_transparent))
                .build();
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void loadMoreData() {
        // 加载更多数据
        viewModel.loadMore();
    }
}
