/*
 * Binds collected posts with the parent's default layout, hides the review-status badge and uses
 * the bottom margin to group posts by day. Each post's day label is computed lazily and cached on
 * the item. A post followed by one from another day gets no bottom margin.
 */
package com.velvirex.android.ltty1.ui.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.personal.adapter.community.PostReleaseAdapter;
import com.velvirex.android.ltty1.ui.personal.vm.community.PostPersonalCollectionPresenter;

import java.util.List;

public class PostCollectionAdapter extends PostReleaseAdapter {
    public PostCollectionAdapter(Context context, List<CommunityPost> data) {
        super(context, data);
    }

    @Override
    protected void bindReviewStatus(BaseViewHolder helper, CommunityPost item, int position) {
        TextView tvReviewStatus = helper.getView(R.id.rs3);
        if (tvReviewStatus != null) {
            tvReviewStatus.setVisibility(View.GONE);
        }
        try {
            //按天分组：获取item的日期 查询是否是一组的最后一条 非最后一条设置底部margin
            boolean isLastOne = false;
            // The label is cached on the item in tempDate, so formatting runs only while the
            // cached value is empty.
            if (TextUtils.isEmpty(item.getTempDate())) {
                item.setTempDate(PostPersonalCollectionPresenter.formatDateLabel(item.getCreatedDate()));
            }
            List<CommunityPost> datas = getData();
            if (datas != null && getData().size() > position + 1) {
                CommunityPost nextItem = getData().get(position + 1);
                if (nextItem != null) {
                    // The next item's label is filled here too, since that item may not have been
                    // bound yet.
                    if (TextUtils.isEmpty(nextItem.getTempDate())) {
                        nextItem.setTempDate(PostPersonalCollectionPresenter.formatDateLabel(nextItem.getCreatedDate()));
                    }
                    if (!nextItem.getTempDate().equals(item.getTempDate())) {
                        isLastOne = true;
                    }
                }
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // With labels X, X, Y, position 0 gets a 5 dp bottom margin and position 1 gets none.
            // The list's last item keeps 5 dp because no next item exists.
            if (isLastOne) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = (int) helper.itemView.getResources().getDimension(R.dimen.dp_5);
            }
            helper.itemView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
