/*
 * Reuses CommunityHotAdapter's post binding with no initial data, then hides the circle tag on
 * every post row and adds a click listener for one more child view.
 */
package com.velvirex.android.ltty1.ui.community;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.widget.CircleTag;

public class CommunityCircleAdapter extends CommunityHotAdapter {

    protected CommunityCircleAdapter() {
        super(null);
    }

    @Override
    protected void bindPost(BaseViewHolder holder, CommunityPost post, int position) {
        super.bindPost(holder, post, position);

        CircleTag circleTag = (CircleTag) holder.getView(R.id.mt);
        circleTag.setVisibility(View.GONE);
        holder.addOnClickListener(R.id.mv);
    }
}
