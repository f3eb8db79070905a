package com.velvirex.android.ltty1.ui.detail;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.ltty1.data.CommitBeanList;
import com.velvirex.android.ltty1.data.SonCommentList;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯评论的回复页：这条评论在上，它的回复在下，按页加载。
 * 带 "NEWS_ID"（所属资讯）和 "COMMENT"（这条评论，CommitBean），见 NavigateToDetailUtil.openCommentDetail；
 * 从消息进入（MatLibTDetailActivity）时只带这条评论的 id "COMMENT_ID"。
 */
@Route(path = "/INFORMATION/InfoCommentDetailActivity")
public class InfoCommentDetailActivity extends BaseRefreshActivity {
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private InforCommentQuickAdapter adapter;
    private InfoCommentVM viewModel;
    private final List<MultiItemEntity> rows = new ArrayList<>();

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.info_comment_detail;
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.r8);
        placeholderView = findView(R.id.ee);
        recyclerView = findView(R.id.xc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InforCommentQuickAdapter(rows, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(InfoCommentVM.class);
    }

    @Override
    protected void initData() {
        CommitBean comment = (CommitBean) getIntent().getSerializableExtra("COMMENT");
        // From the messages (MatLibTDetailActivity) only the comment's id comes, as "COMMENT_ID".
        int commentId = comment != null ? comment.getId() : getIntent().getIntExtra("COMMENT_ID", 0);
        if (commentId == 0) {
            finish();
            return;
        }
        viewModel.setCommentId(commentId);
        showPageLoading();
        viewModel.loadFirstPage();
    }

    @Override
    protected void bindEvent() {
        viewModel.commentsLiveData.observe(this, new LiveDataObserver<SonCommentList>() {
            @Override
            public void onSuccess(SonCommentList data) {
                hidePageLoading();
                finishRefresh();
                // The first page replaces the list (the comment, then its replies); later pages add replies.
                CommitBeanList replies = data.getSonComments();
                if (replies == null || replies.getPageNum() <= 1) {
                    rows.clear();
                    if (data.getParent() != null) {
                        rows.add(data.getParent());
                    }
                }
                if (replies != null && replies.getList() != null) {
                    rows.addAll(replies.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                finishRefresh();
                showPageError(msg);
            }
        });
    }

    @Override
    protected void onRefresh() {
        viewModel.loadFirstPage();
    }

    @Override
    protected void onLoadMore() {
        if (viewModel.hasNextPage()) {
            viewModel.loadNextPage();
        } else {
            finishRefresh();
        }
    }

    @Override
    protected void processClick(View view) {
    }
}
