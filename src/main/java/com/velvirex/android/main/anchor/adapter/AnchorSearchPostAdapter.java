/*
 * Binds community posts for anchor search into one card layout. CommunityContentView renders each
 * post, and a footer view follows the showFooter flag. Taps on the expand or collapse control of
 * the post text are forwarded to the adapter's item click listener. Each card gets side and top
 * margins, and only the last card also gets a bottom margin.
 */
package com.velvirex.android.main.anchor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.widget.textview.ExpandableTextView;
import com.velvirex.android.common.widget.textview.StatusType;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.widget.CommunityContentView;
import com.velvirex.android.main.R;

import java.util.List;

/**
 * 主播搜索用到的帖子Adapter
 */
public class AnchorSearchPostAdapter extends BaseQuickAdapter<CommunityPost, BaseViewHolder> {

    /**
     * 是否显示底部视图
     */
    private boolean showFooter = false;

    public AnchorSearchPostAdapter(List<CommunityPost> data) {
        super(R.layout.yp, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, CommunityPost item, final int position) {

        CommunityContentView communityContentView = holder.getView(R.id.ept);
        communityContentView.bindPost(item);
        holder.itemView.setTag(holder);
        // BaseViewHolder.setVisible hides with INVISIBLE, so a hidden footer still takes its
        // space.
        holder.setVisible(R.id.wr, showFooter);
        final ExpandableTextView expandableTextView = communityContentView.findViewById(R.id.ly);
        // Passes the text view and the bind-time position, captured as final, to the item click
        // listener. The listener is skipped when none is set.
        expandableTextView.setOnExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType currentState) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(AnchorSearchPostAdapter.this, expandableTextView, position);
                }
            }
        },false);
        // These ids reach the adapter's child click listener.
        holder.addOnClickListener(R.id.pj, R.id.wz, R.id.wr, R.id.mq, R.id.mw,R.id.bn,R.id.mj,R.id.pz,R.id.my,R.id.mt);
        View lineView = holder.itemView;
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) lineView.getLayoutParams();
        // Position 0 is checked first, so in a one-item list the only card gets no 8dp bottom
        // margin.
        if(position==0){
            lp.setMargins(
                    DisplayUtil.dpToPxCompat(11.5f), DisplayUtil.dpToPxCompat(8), DisplayUtil.dpToPxCompat(11.5f), DisplayUtil.dpToPxCompat(0));
        } else if (position == (getItemCount() - 1)) {
            lp.setMargins(
                    DisplayUtil.dpToPxCompat(11.5f), DisplayUtil.dpToPxCompat(8), DisplayUtil.dpToPxCompat(11.5f), DisplayUtil.dpToPxCompat(8));
        } else {
            lp.setMargins(
                    DisplayUtil.dpToPxCompat(11.5f), DisplayUtil.dpToPxCompat(8), DisplayUtil.dpToPxCompat(11.5f), 0);
        }
        lineView.setLayoutParams(lp);
    }
}
