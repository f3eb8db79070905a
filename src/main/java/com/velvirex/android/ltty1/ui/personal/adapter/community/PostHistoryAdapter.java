/*
 * Lists history posts with the same layout and binding as PostReleaseAdapter, except that the rs3
 * review-status view is hidden on every bind, including the user's own posts. The null check
 * tolerates a layout without that view.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.community;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;

import java.util.List;

/**
 * 历史记录
 *
 */
public class PostHistoryAdapter extends PostReleaseAdapter {
    public PostHistoryAdapter(Context context, List<CommunityPost> data) {
        super(context, data);
    }


    @Override
    protected void bindReviewStatus(BaseViewHolder helper, CommunityPost item, int position) {
        TextView tvReviewStatus = (TextView) helper.getView(R.id.rs3);
        if (tvReviewStatus != null) {
            tvReviewStatus.setVisibility(View.GONE);
        }
    }
}
