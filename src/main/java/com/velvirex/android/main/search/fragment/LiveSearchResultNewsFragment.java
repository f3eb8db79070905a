/*
 * Shows news search results for a keyword and opens the tapped article's detail screen. The
 * keyword comes from the "search" argument or from setSearchKeyword. Each result on refreshData
 * goes through handleResult, which first runs setShadowTypes to tag every item with a shadow type
 * based on its neighbours, then hands the list to the adapter. Row taps and child taps both lead
 * to onItemClick, which picks a route by media type.
 */
package com.velvirex.android.main.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.adapter.AnchorSearchNewsAdapter;
import com.velvirex.android.main.search.vm.LiveSearchResultNewsVM;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultNewsFragment extends BaseRcvFragment {
    private AnchorSearchNewsAdapter adapter = new AnchorSearchNewsAdapter(new ArrayList<>());
    private LiveSearchResultNewsVM viewModel;

    /**
     * 处理请求结果
     */
    private void handleResult(LiveDataResult<List<InfoNews>> result) {
        // 关闭刷新加载
        finishLoading();
        // finishLoading has already run, so a null result only stops the indicators.
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            List<InfoNews> searchListData = result.getData();
            // Shadow types are set only on a non-empty successful result, before the adapter
            // receives the list.
            if (searchListData != null && searchListData.size() > 0) {
                // 设置列表阴影类型
                searchListData = setShadowTypes(searchListData);
                // 有数据
                adapter.setNewData(searchListData);
            } else {
                // 无数据
                showPageEmpty("暂无相关头条");
            }
        } else {
            // 判断是否连接网络
            if (NetWorkUtils.isConnected(AppContext.getContext())) {
                // A failed request clears the list; with a connection it shows as an empty result,
                // and without one the result's error message goes to the error page.
                adapter.setNewData(new ArrayList<InfoNews>());
                showPageEmpty("暂无相关头条");
            } else {
                adapter.setNewData(new ArrayList<InfoNews>());
                showPageError(result.getErrorMsg());
            }
        }
    }

    public static LiveSearchResultNewsFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("search", keyword);
        LiveSearchResultNewsFragment fragment = new LiveSearchResultNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Uses the field adapter rather than the argument; a null list, out-of-range position
            // or null item is skipped.
            List<InfoNews> data = this.adapter.getData();
            if(data!=null && position<data.size()){
                InfoNews infoNews = data.get(position);
                if(infoNews!=null){
                    // Media type 0 opens the system notice screen and any other value opens the
                    // information detail screen; both receive the item id as NEWS_ID and IS_REVIEW
                    // "2".
                    if(infoNews.getMediaType()==0){
                        // 跳转系统公告详情
                        ARouter.getInstance().build("/INFORMATION/SystemNotificationActivity")
                                .withString("NEWS_ID",infoNews.getId())
                                .withString("IS_REVIEW","2")
                                .navigation(getContext());
                    }else{
                        // 跳转information
                        ARouter.getInstance().build("/INFORMATION/InformationDetailActivity")
                                .withString("NEWS_ID",infoNews.getId())
                                .withString("IS_REVIEW","2")
                                .navigation(getContext());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRefresh() {
        // 刷新数据
        viewModel.refresh();
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on any child view acts like a tap on the row.
        onItemClick(adapter, view, position);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.refreshData.observe(this, (result) -> {
            handleResult(result);
        });
    }

    public void setSearchKeyword(String keyword) {
        viewModel.setKeyword(keyword);
        viewModel.refresh();
    }

    /**
     * Tags each item by its place in a run of consecutive items with the same isEditor value: 1
     * starts a run, 2 is inside it, 3 ends it and 0 stands alone, and then any item with isEditor
     * 1 is forced to 0. The list is changed in place and returned. For isEditor values 0,0,0 the
     * types become 1,2,3; for 0,0,1 they become 1,3,0; for 0,1,0 all three become 0.
     */
    protected List<InfoNews> setShadowTypes(List<InfoNews> infoList) {
        InfoNews beforeNews = null;
        for (int i = 0; i < infoList.size(); i++) {
            InfoNews news = infoList.get(i);
            // Null items are skipped, and beforeNews keeps pointing at the last non-null item, so
            // a run continues across them.
            if (news == null) {
                continue;
            }
            // The first non-null item opens a run.
            if (beforeNews == null) {
                news.setShadowType(1);
            } else {
                if (news.getUser().getIsEditor() == beforeNews.getUser().getIsEditor()) {
                    news.setShadowType(2);
                } else {
                    // A change of isEditor starts a new run and closes the previous one: a middle
                    // item (2) becomes an end (3), and a run of one (1) becomes alone (0).
                    news.setShadowType(1);
                    // 修改shadow type
                    if (beforeNews.getShadowType() == 2) {
                        beforeNews.setShadowType(3);
                    } else if (beforeNews.getShadowType() == 1) {
                        beforeNews.setShadowType(0);
                    }
                }
            }
            // The last element closes its run: it becomes 3 if the previous item is still open at
            // 1 or 2, otherwise 0, as when the branch above has just closed the previous run. If
            // the final element is null, this step never runs.
            if (i == infoList.size() - 1) {
                if (beforeNews != null && (beforeNews.getShadowType() == 1 || beforeNews.getShadowType() == 2)) {
                    news.setShadowType(3);
                } else {
                    news.setShadowType(0);
                }
            }
            // 判断是否为号主，号主重置为0
            if (news.getUser().getIsEditor() == 1) {
                // This reset runs after every other rule, and later steps only change types 1 and
                // 2, so an item with isEditor 1 always ends at 0.
                news.setShadowType(0);
            }
            // beforeNews moves on only for non-null items.
            beforeNews = news;
        }
        return infoList;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultNewsVM.class);
        // 获取参数
        Bundle arguments = getArguments();
        // Reads the keyword that newInstance stored under "search".
        if (arguments != null) {
            viewModel.setKeyword(arguments.getString("search"));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Both the load-more and pull-to-refresh gestures are turned off for this list.
        statusLayout.setEmptyImage(R.drawable.ec8);
        // 加载禁止上拉加载
        setLoadMoreEnabled(false);
        // 禁用下拉刷新
        setRefreshEnabled(false);
    }

    @Override
    protected void loadMoreData() {
        // 加载更多数据
        viewModel.loadMore();
    }
}
