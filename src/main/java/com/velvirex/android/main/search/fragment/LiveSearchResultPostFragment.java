/*
 * Shows the post results of a live search as a list and opens a post when a row is tapped.
 * newInstance stores the keyword in the arguments under "search", and initVM hands it to
 * LiveSearchResultPostVM. bindEvent then observes that VM's refreshData, so every result it
 * delivers goes through handleResult. A successful non-empty list is first run through filterPosts
 * and then replaces the adapter's data; an empty list or a failure switches the page to an empty
 * or error state. updateKeyword uses viewModel, so it must only be called after initVM.
 */
package com.velvirex.android.main.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.base.constant.LiveConstant;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.adapter.AnchorSearchPostAdapter;
import com.velvirex.android.main.search.vm.LiveSearchResultPostVM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveSearchResultPostFragment extends BaseRcvFragment {

    /**
     * The adapter starts with an empty list and is the one getAdapter gives the base list
     * fragment; handleResult replaces its data wholesale each time.
     */
    private AnchorSearchPostAdapter adapter = new AnchorSearchPostAdapter(new ArrayList<>());
    private LiveSearchResultPostVM viewModel;

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultPostVM.class);
        Bundle bundle = getArguments();
        // When the fragment has no arguments, no keyword is set on the VM here.
        if (bundle != null){
            String keyword = bundle.getString("search");
            viewModel.setKeyword(keyword);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        statusLayout.setEmptyImage(R.drawable.ec8);
        // Pull-to-refresh and load-more are both switched off, so the list shows what the VM posts
        // through refreshData.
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

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on a child view inside a row are handled exactly like taps on the row itself.
        onItemClick(adapter, view, position);
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CommunityPost> data = this.adapter.getData();
        // Guards against a position past the end of the current list; for example, position 3 on a
        // three-item list returns without navigating.
        if (data == null || position >= data.size()) {
            return;
        }
        CommunityPost post = data.get(position);
        if (post != null) {
            // Navigates with the post's id as "topicId" and isToFirst set to true.
            ARouter.getInstance().build("/INFORMATION/FriendRequestActivity").withString("topicId", post.id).withBoolean("isToFirst", true).navigation(getContext());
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
        // finishRefresh runs first so that the refresh state ends even when the result is null.
        finishRefresh();
        if (result == null){
            return;
        }
        if (result.isSuccessed()){
            List<CommunityPost> resultList = (List<CommunityPost>) result.getData();
            if (resultList != null && resultList.size() > 0){
                // The list is filtered in place before it reaches the adapter, so removed posts
                // are never shown.
                filterPosts(resultList);
                adapter.setNewData(resultList);
            }else{
                showPageEmpty("暂无相关帖子");
            }
        }else{
            // A failure while the network is up is shown as the empty page ("暂无相关帖子"), while a
            // failure with no network shows the error page with the result's message; in both
            // cases the list is cleared first.
            if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                adapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无相关帖子");
            } else {
                adapter.setNewData(new ArrayList<>());
                showPageError(result.getErrorMsg());
            }
        }
    }

    /**
     * 社区未开启时，移除圈子名包含指定文字的帖子
     */
    public void filterPosts(List<CommunityPost> postList){
        // Nothing is removed while community posts are enabled in IndexCommunityConfig.
        if (IndexCommunityConfig.isCommunityPostEnabled()) return;
        try {
            Iterator<CommunityPost> iterator = postList.iterator();
            while (iterator.hasNext()) {
                CommunityPost post = iterator.next();
                // Null posts and posts with no circle name are kept. Removal goes through the
                // iterator so that the list can be changed while it is being walked.
                if (post != null && !TextUtils.isEmpty(post.circleName)) {
                    if (post.circleName.contains(LiveConstant.suffixText)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the filtering, and the posts removed before it stay out of the
            // list.
            e.printStackTrace();
        }
    }

    public static LiveSearchResultPostFragment newInstance(String keyWord){
        // The keyword is stored under "search", the same key that initVM reads back.
        Bundle bundle = new Bundle();
        bundle.putString("search",keyWord);
        LiveSearchResultPostFragment fragment = new LiveSearchResultPostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void updateKeyword(String keyword){
        // Sets the new keyword and immediately reruns the search through refresh.
        viewModel.setKeyword(keyword);
        viewModel.refresh();
    }

}
