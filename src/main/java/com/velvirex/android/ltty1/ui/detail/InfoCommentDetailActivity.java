/*
 * Shows one news comment above its replies, loaded page by page. The activity takes the comment id
 * from the intent, gives it to InfoCommentVM and puts RepliesFragment into the content view. The
 * fragment gets the view model through the activity. It asks for the first page on refresh and the
 * next page on load-more, and rebuilds its rows from each SonCommentList posted to
 * commentsLiveData. The id is set before the fragment is added, so it is in place when the first
 * page is requested.
 */
package com.velvirex.android.ltty1.ui.detail;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.ltty1.data.CommitBeanList;
import com.velvirex.android.ltty1.data.SonCommentList;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯评论的回复页：这条评论在上，它的回复在下，按页加载（列表页是 RepliesFragment）。
 * 带 "NEWS_ID"（所属资讯）和 "COMMENT"（这条评论，CommitBean），见 NavigateToDetailUtil.openCommentDetail；
 * 从消息进入（MatLibTDetailActivity）时只带这条评论的 id "COMMENT_ID"。
 */
@Route(path = "/INFORMATION/InfoCommentDetailActivity")
public class InfoCommentDetailActivity extends SystemBarActivity {

    /** No layout of its own: the list page fills the content view. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        // getSerializableExtra gives null when the extra is absent, and the id then comes from the
        // int extra.
        CommitBean comment = (CommitBean) getIntent().getSerializableExtra("COMMENT");
        // From the messages (MatLibTDetailActivity) only the comment's id comes, as "COMMENT_ID".
        int commentId = comment != null ? comment.getId() : getIntent().getIntExtra("COMMENT_ID", 0);
        // With neither extra present, getIntExtra returns its default 0, so there is nothing to
        // load and the page closes at once.
        if (commentId == 0) {
            finish();
            return;
        }
        getViewModel(InfoCommentVM.class).setCommentId(commentId);
        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only on first creation; without this check a second list would be
        // stacked on the first.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RepliesFragment()).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
    }

    /** The list page: the comment, then its replies, over the activity's InfoCommentVM. */
    public static class RepliesFragment extends BaseRcvFragment {
        /**
         * The adapter is built over this same list, so the rows edited in onSuccess are the ones
         * it shows.
         */
        private final List<MultiItemEntity> rows = new ArrayList<>();
        private InfoCommentVM viewModel;

        @Override
        protected BaseQuickAdapter getAdapter() {
            return new InforCommentQuickAdapter(rows, requireActivity());
        }

        @Override
        protected void initVM() {
            super.initVM();
            // bindEvent, refreshData and loadMoreData all read this field, so it must be set here
            // before they run.
            viewModel = getViewModelWithActivity(InfoCommentVM.class, requireActivity());
        }

        @Override
        protected void bindEvent() {
            super.bindEvent();
            viewModel.commentsLiveData.observe(this, new LiveDataObserver<SonCommentList>() {
                @Override
                public void onSuccess(SonCommentList data) {
                    finishLoading();
                    // The first page replaces the list (the comment, then its replies); later pages add replies.
                    CommitBeanList replies = data.getSonComments();
                    // E.g. page 1 with ten replies gives [comment, r1..r10], and page 2 then
                    // appends r11..r20. A null reply page also resets the list to the comment
                    // alone.
                    if (replies == null || replies.getPageNum() <= 1) {
                        rows.clear();
                        if (data.getParent() != null) {
                            rows.add(data.getParent());
                        }
                    }
                    if (replies != null && replies.getList() != null) {
                        rows.addAll(replies.getList());
                    }
                    // The list may have been both cleared and extended, so the whole adapter is
                    // refreshed.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(int code, String msg) {
                    // The loading state ends on error as on success; the server message is then
                    // shown as a page error.
                    finishLoading();
                    showPageError(msg);
                }
            });
        }

        @Override
        protected void refreshData() {
            // The reply page that comes back numbered 1 takes the reset branch of onSuccess, so a
            // refresh replaces the rows.
            viewModel.loadFirstPage();
        }

        @Override
        protected void loadMoreData() {
            // When there is no further page, no request is sent and the pending load is simply
            // ended.
            if (viewModel.hasNextPage()) {
                viewModel.loadNextPage();
            } else {
                finishRefresh();
            }
        }
    }
}
