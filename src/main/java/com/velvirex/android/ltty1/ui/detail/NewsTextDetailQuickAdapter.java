/*
 * Extends the video detail adapter with one extra row type, 3, a fixed-text title built in code,
 * and adds thin aliases over the parent's state. Several pairs read or write one and the same
 * value. isHotSort and isSortSelected read the selection state. startLoading and onFooterClick
 * show the progress, while stopLoading and finishLoading hide it. setLoadSuccess and setHasMore
 * set the bottom margin flag, and setRelatedCount and setRecommendCount set the highlight
 * position, so within each pair the last call wins.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.ltty1.data.CommitBean;

import java.util.List;

/**
 * 图文资讯详情的列表：与视频详情相同的行（相关资讯、评论头、评论、加载更多），
 * 另有类型 3 的“相关资讯”分组标题。评论排序、加载状态和回复数等的更新都落到同一份行数据上。
 */
public class NewsTextDetailQuickAdapter extends NewsVideoDetailQuickAdapter {

    /**
     * Row type of the related-news title; every other type is created and bound by the parent.
     */
    private static final int TYPE_RELATED_TITLE = 3;

    public NewsTextDetailQuickAdapter(List data, Context context) {
        super(data, context);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_RELATED_TITLE) {
            TextView title = new TextView(parent.getContext());
            // 12 dp converted to pixels, e.g. 36 px at density 3; the cast drops any fraction, and
            // the bottom padding is half of this, 18 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            title.setPadding(padding, padding, padding, padding / 2);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setText("相关资讯");
            // RecyclerView.LayoutParams let the view span the list width without an inflated
            // layout.
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return createBaseViewHolder(title);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        // The title text is set once at creation, so there is nothing to bind and the parent's
        // convert is skipped.
        if (item.getItemType() == TYPE_RELATED_TITLE) {
            return;
        }
        super.convert(helper, item, position);
    }

    /**
     * 评论按热度排序（排序选择器选中“热度”）
     */
    public boolean isHotSort() {
        return isSelectionState();
    }

    public void setHotSort(boolean hotSort) {
        setSelectionState(hotSort);
    }

    public boolean isSortSelected() {
        return isSelectionState();
    }

    public void setSortSelected(boolean selected) {
        setSelectionState(selected);
    }

    /**
     * 切换排序后正在加载评论
     */
    public boolean isLoading() {
        return isProgressVisible();
    }

    public void startLoading() {
        showProgress();
    }

    public void stopLoading() {
        hideProgress();
    }

    public void finishLoading() {
        hideProgress();
    }

    /**
     * 点了评论头的排序：显示加载中，等新一页评论回来
     */
    public void onFooterClick() {
        showProgress();
    }

    /**
     * 评论是否加载成功、是否还有更多，决定列表底部的留白
     */
    public void setLoadSuccess(boolean success) {
        setBottomMarginFlag(success);
    }

    public void setHasMore(boolean hasMore) {
        setBottomMarginFlag(hasMore);
    }

    /**
     * 相关资讯条数：前面还有一行分组标题，最后一条不画分隔线
     */
    public void setRelatedCount(int count) {
        // E.g. five related items give 6, which counts the title row placed before them.
        setHighlightPosition(count + 1);
    }

    public void setRecommendCount(int count) {
        setHighlightPosition(count + 1);
    }

    public void setSelectedComment(CommitBean comment) {
        selectComment(comment);
    }

    public void updateLikeView(CommitBean comment, BaseViewHolder holder) {
        bindLikeState(comment, holder);
    }

    public void updateReplyCount(int position, int count) {
        updateSonNum(position, count);
    }

    /**
     * 在评论详情里回复过这条评论
     */
    public void setReplied(int position, Boolean replied) {
        updateHasReply(position, replied);
    }

    /**
     * 评论详情里有更新：重新绑定这一行
     */
    public void setItemUpdated(int position, Boolean updated) {
        if (updated != null && updated) {
            // Data positions are shifted by the header count to get adapter positions, e.g.
            // position 4 with one header refreshes row 5. A null or false value does nothing.
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }
}
