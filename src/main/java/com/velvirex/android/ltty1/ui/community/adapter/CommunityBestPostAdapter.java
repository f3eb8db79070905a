/*
 * Lists best posts in the m9 layout. Each post's content text goes into R.id.rwn, and that text is
 * made a child-click target so the host can react to taps.
 */
package com.velvirex.android.ltty1.ui.community.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.CommunityBestPost;

import java.util.List;

public class CommunityBestPostAdapter extends BaseQuickAdapter<CommunityBestPost, BaseViewHolder> {
    public CommunityBestPostAdapter(@Nullable List<CommunityBestPost> data) {
        super(R.layout.m9, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBestPost item, int position) {
        helper.setText(R.id.rwn, item.content);
        helper.addOnClickListener(R.id.rwn);
    }
}
