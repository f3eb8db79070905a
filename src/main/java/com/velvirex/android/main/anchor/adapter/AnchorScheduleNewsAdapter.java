/*
 * Binds news rows with a title, a cover image, a play badge shown only when mediaType is 1, a
 * comment icon with its count, and a bottom divider hidden on the last row.
 */
package com.velvirex.android.main.anchor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorScheduleNews;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

/**
 * 赛程安排新闻列表
 *
 */
public class AnchorScheduleNewsAdapter extends BaseQuickAdapter<AnchorScheduleNews, BaseViewHolder> {

    protected AnchorScheduleNewsAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorScheduleNews item, int position) {
        helper.setText(R.id.ly,item.getTitle());
        ImageView coverImage = ((ImageView)helper.getView(R.id.e4r));
        ImgLoadUtil.loadCoverImage(mContext, item.getImgUrl(), coverImage);

        View videoImage = helper.getView(R.id.e41);
        int mediaType = item.getMediaType();
        // Visibility is set in both branches because a recycled row keeps the badge state of its
        // previous item.
        if (1 == mediaType){
            videoImage.setVisibility(View.VISIBLE);
        } else {
            videoImage.setVisibility(View.GONE);
        }

        ImageView commentIcon = helper.getView(R.id.mb);
        TextView commentText = (TextView) helper.getView(R.id.e4v);
        int cnum = item.getCommentCount();
        // A count of 99 or more switches to the ege icon and red text, while 1 to 98 and 0 use the
        // egh icon and grey text. For example, 150 shows a red "150", and 0 shows the word 评论
        // instead of a number.
        if (cnum >= 99){
            commentIcon.setImageResource(R.drawable.ege);
            commentText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ef4d4d));
        } else if (cnum > 0) {
            commentIcon.setImageResource(R.drawable.egh);
            commentText.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        } else {
            commentIcon.setImageResource(R.drawable.egh);
            commentText.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        commentText.setText(cnum > 0 ? cnum + "" : "评论");

        View  bottomLine = helper.getView(R.id.j);
        // The header count is subtracted from the last index. With 1 header and getItemCount() at
        // 6, the divider is hidden only when position is 4.
        if (position == (getItemCount() - 1 - getHeaderLayoutCount()) ){
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }
}
