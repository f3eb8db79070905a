/*
 * Binds a user's collected posts in the md layout on top of PostReleaseAdapter. Content views have
 * their info function reset, and the R.id.esh more button reports taps through the item-child
 * listener. The R.id.rwo separator is hidden on the last post of each run of equal post dates, and
 * the review-status badge is always hidden.
 */
package com.velvirex.android.ltty1.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty1.ui.personal.adapter.community.PostReleaseAdapter;
import com.velvirex.android.ltty1.widget.CommunityContentView;

import java.util.List;

/**
 * 个人贴-收藏
 */
public class PostCollection2Adapter extends PostReleaseAdapter {
    private InforMationHttpApi informationHttpApi;

    public PostCollection2Adapter(Context context, @Nullable List<CommunityPost> data) {
        super(context, R.layout.md, data);
        informationHttpApi = new InforMationHttpApi();
    }

    /**
     * Forwards a tap on the more button as an item-child click with the bound position. The
     * listener is optional, so nothing happens when none is set.
     */
    private void dispatchChildClick(ImageView view, int position, View v) {
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(PostCollection2Adapter.this, view, position);
        }
    }

    @Override
    protected void bindContent(CommunityContentView communityContentView, CommunityPost item) {
        super.bindContent(communityContentView, item);
        communityContentView.resetInfoFunction();
    }

    @Override
    protected void bindContentView(BaseViewHolder helper, CommunityPost item, int position) {
        super.bindContentView(helper, item, position);
        ImageView more = (ImageView) helper.getView(R.id.esh);
        // A new listener replaces the previous one on every bind, so a recycled view reports the
        // position of its latest item.
        more.setOnClickListener(v -> {
            dispatchChildClick(more, position, v);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int position) {
        super.convert(helper, item, position);
        // 同一天分组中的最后一条隐藏分隔控件
        try {
            // Only the next item is compared. With dates A, A, B, the separator is hidden at
            // position 1 because position 2 differs. The final item keeps it visible because it
            // has no next item.
            boolean isLastOne = false;
            List<CommunityPost> datas = getData();
            if (datas != null && getData().size() > position + 1) {
                CommunityPost nextItem = getData().get(position + 1);
                if (nextItem != null) {
                    // A null date on the next item throws. The catch then leaves the separator's
                    // visibility as it was.
                    if (!nextItem.getPostDate().equals(item.getPostDate())) {
                        isLastOne = true;
                    }
                }
            }
            View findViewById = helper.getView(R.id.rwo);
            findViewById.setVisibility(isLastOne ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void bindReviewStatus(BaseViewHolder helper, CommunityPost item, int position) {

        TextView tvReviewStatus = helper.getView(R.id.rs3);
        if (tvReviewStatus != null) {
            tvReviewStatus.setVisibility(View.GONE);
        }

    }
}
