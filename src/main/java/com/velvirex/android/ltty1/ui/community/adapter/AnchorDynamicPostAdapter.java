/*
 * Shows an anchor's dynamic posts with the zi layout by reusing PostReleaseAdapter's binding and
 * then adjusting it. Each row hides the divider before the time and shifts the start margin of
 * R.id.wc. R.id.p1 is shown only on the viewer's own posts, and card margins are set by night mode
 * and row position. bindReviewStatus is replaced so the review-status badge appears only on own
 * posts, tinted by status code, while the review-reason and related views stay hidden.
 */
package com.velvirex.android.ltty1.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.personal.adapter.community.PostReleaseAdapter;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

public class AnchorDynamicPostAdapter extends PostReleaseAdapter {
    public AnchorDynamicPostAdapter(Context context, List<CommunityPost> data) {
        super(context, R.layout.zi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int position) {
        // The parent binding runs first so the changes below override what it set.
        super.convert(helper, item, position);
        // Layout tweaks sit in a try block so a row whose views or params differ does not stop the
        // rest of the bind.
        try {
            //去掉时间前面的竖线
            helper.setGone(R.id.pj, false);
            View viewRightMargin = helper.getView(R.id.wc);
            ViewGroup.LayoutParams layoutParams = viewRightMargin.getLayoutParams();
            // The margin is changed only when the parent is a RelativeLayout. Other params types
            // are left as they are.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rightMarginParams = (RelativeLayout.LayoutParams) layoutParams;
                // The params object is changed in place and then set back so the view requests a
                // new layout.
                rightMarginParams.setMarginStart((int) AppUtils.getDimension(R.dimen.dp_14));
                viewRightMargin.setLayoutParams(layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Visible only when isOwnPost accepts the post's user id. The click is still registered
        // for every row.
        helper.setVisibleGone(R.id.p1, isOwnPost(item.getUserId()));
        helper.addOnClickListener(R.id.p1);
        View itemView = helper.itemView;
        // The cast assumes the row lives in a RecyclerView. Margins are rewritten on every bind
        // because rows are recycled.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Night mode gives every row 7 dp on the left, top and right and no bottom margin. Day
        // mode uses 7 dp sides, a 6 dp top only at position 0, and a bottom margin of 2 raw
        // pixels, not dp.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            layoutParams.setMargins(DisplayUtil.dpToPxCompat(7), DisplayUtil.dpToPxCompat(7), DisplayUtil.dpToPxCompat(7), 0);
        } else {
            if (position == 0) {
                layoutParams.setMargins(DisplayUtil.dpToPxCompat(7), DisplayUtil.dpToPxCompat(6), DisplayUtil.dpToPxCompat(7), 2);
            } else if (position == getItemCount() - 1) {
                layoutParams.setMargins(DisplayUtil.dpToPxCompat(7), DisplayUtil.dpToPxCompat(0), DisplayUtil.dpToPxCompat(7), 2);
            } else {
                layoutParams.setMargins(DisplayUtil.dpToPxCompat(7), DisplayUtil.dpToPxCompat(0), DisplayUtil.dpToPxCompat(7), 2);
            }
        }
        itemView.setLayoutParams(layoutParams);

    }

    @Override
    protected void bindReviewStatus(BaseViewHolder helper, CommunityPost item, int position) {
        TextView tvReviewStatus = helper.getView(R.id.rs3);
        // This view may be absent from the layout, hence the null check below.
        View textReviewReason = helper.getView(R.id.wr);

        if (isOwnPost(item.getUserId())) {
            tvReviewStatus.setVisibility(View.VISIBLE);
            // Status codes are compared as strings: 0, 1 and 2 each pick a drawable. Any other
            // value, including null, reuses the drawable for 1.
            if ("0".equals(item.status)) {
                tvReviewStatus.setBackgroundResource(R.drawable.eje);
            } else if ("1".equals(item.status)) {
                tvReviewStatus.setBackgroundResource(R.drawable.ej7);
            } else if ("2".equals(item.status)) {
                tvReviewStatus.setBackgroundResource(R.drawable.eja);
            } else {
                tvReviewStatus.setBackgroundResource(R.drawable.ej7);
            }
        } else {
            tvReviewStatus.setVisibility(View.GONE);
        }

        if (textReviewReason != null) {
            textReviewReason.setVisibility(View.GONE);
        }
        // R.id.wn is used without a null check, so the layout must contain it.
        helper.getView(R.id.wn).setVisibility(View.GONE);

        helper.setGone(R.id.mt, false);

    }
}
