/*
 * Binds a video list row from LiveVideoBean: title, start time, anchor name, duration, a quality
 * tag, view and barrage counts, avatar and cover, plus a divider and bottom margin on the last
 * data row. The quality tag and the last-row layout are set in both directions on every bind, so a
 * recycled row does not keep another item's style.
 */
package com.velvirex.android.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.baselib.data.live.data.LiveVideoBean;
import com.velvirex.android.baselib.utils.utils.MainStrUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

public class LiveInfoVideoAdapter extends BaseQuickAdapter<LiveVideoBean, BaseViewHolder> {

    protected LiveInfoVideoAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoBean item, int position) {
        View itemView = helper.getView(R.id.e4g);
        View divider = helper.getView(R.id.e4a);
        TextView tvBofangNum = helper.getView(R.id.e45);
        TextView tvBofang = helper.getView(R.id.e40);
        ImageView imageIcon = helper.getView(R.id.e43);
        ImageView ivSlideMap = helper.getView(R.id.e44);
        TextView tvDuration = helper.getView(R.id.e48);

        ImgLoadUtil.loadResourceImage(mContext, R.drawable.ex7, (ImageView) helper.getView(R.id.en6));
        helper.setText(R.id.g, item.getTitle())
                .setText(R.id.s, item.getStartTime())
                .setText(R.id.eoe, item.getAnchorNickName())
                .setText(R.id.e48, item.getVideoDuration());
        TextView tvQuality = helper.getView(R.id.e4m);
        String quality = item.getVideoQuality();
        // A missing quality hides the tag; a non-empty one takes its background from the first
        // keyword it contains, checked in the order standard, high, Blu-ray, and text with none of
        // them hides the tag even though it was just set.
        if (TextUtils.isEmpty(quality)) {
            tvQuality.setVisibility(View.GONE);
        } else {
            tvQuality.setText(quality);
            tvQuality.setVisibility(View.VISIBLE);
            if (quality.contains("标清")) {
                tvQuality.setBackgroundResource(R.drawable.eku);
            } else if (quality.contains("高清")) {
                tvQuality.setBackgroundResource(R.drawable.ek7);
            } else if (quality.contains("蓝光")) {
                tvQuality.setBackgroundResource(R.drawable.ekh);
            } else {
                tvQuality.setVisibility(View.GONE);
            }
        }

        String videoDuration = item.getVideoDuration();
        String browseNum = item.getBrowseNum();
        String barrageNum = item.getBarrageNum();
        // Empty counts show "0" without calling MainStrUtil.formatWanCount; non-empty strings are
        // handed to it unchanged.
        tvBofangNum.setText(TextUtils.isEmpty(browseNum)? "0": MainStrUtil.formatWanCount(browseNum));
        tvBofang.setText(TextUtils.isEmpty(barrageNum)? "0": MainStrUtil.formatWanCount(barrageNum));
        ImgLoadUtil.loadImageWithPlaceholder(mContext, item.getAnchorAvatar(), imageIcon, R.mipmap.rg);
        ImgLoadUtil.loadImageWithPlaceholder(mContext, item.getCoverPic(), ivSlideMap, R.mipmap.ly);

        //底部边距处理
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
        // The item view's parent must be a RelativeLayout for the cast above to succeed. Position
        // is compared with getItemCount() minus one minus the header count; with one header and a
        // total count of six, only position 4 matches and gets the visible divider and a 12 dp
        // bottom margin, while all other rows hide the divider and reset the margin to 0.
        if (position == (getItemCount() - 1 - getHeaderLayoutCount())) {
            divider.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = SmartUtil.dp2px(12);
        } else {
            divider.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
        }

        View view = helper.getView(R.id.e4a);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
