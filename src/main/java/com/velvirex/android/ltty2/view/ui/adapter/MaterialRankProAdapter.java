/*
 * Binds ranking entries into one fixed row layout. For each row, convert finds the avatar, badge,
 * name and rate views and shows the badge only when the entry's new count is positive. It loads
 * the avatar at a square pixel size read once in the constructor and shows the nickname passed
 * through SubStringUtil.limit with 6. If any step throws, the exception is printed and swallowed,
 * so that row stays partly bound instead of breaking the list.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;

public class MaterialRankProAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {
    private int lineWidth;
    private int avatarSize;

    public MaterialRankProAdapter() {
        super(R.layout.ou);
        // Each dimension is read once per adapter and truncated from float pixels to int.
        lineWidth = (int) AppUtils.getDimension(R.dimen.dp_1);
        avatarSize = (int) AppUtils.getDimension(R.dimen.dp_32);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean demo, int position) {
        try {
            ImageView ivAvatar = helper.itemView.findViewById(R.id.fm);
            ImageView ivPoi = helper.itemView.findViewById(R.id.rx5);
            TextView tvNew = helper.itemView.findViewById(R.id.rg1);
            TextView tvReply = helper.itemView.findViewById(R.id.op);
            // These resets run before any lookup that might throw, so a recycled row that fails
            // part-way does not keep the previous entry's badge or rate text.
            tvNew.setVisibility(View.GONE);
            tvReply.setText("");
            TextView tvName = helper.itemView.findViewById(R.id.lq);
            if (demo.getNewCount() > 0) {
                tvNew.setVisibility(View.VISIBLE);
            } else {
                tvNew.setVisibility(View.GONE);
            }
            ivPoi.setVisibility(View.VISIBLE);
            ivPoi.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.e7));
            // 头像
            ImgLoadUtil.loadImageResized(mContext, demo.getHeadImgUrl(), ivAvatar, avatarSize, avatarSize);
            // 名字
            tvName.setText(SubStringUtil.limit(demo.getNickname(), 6));
            // 回复率
            String responseRate = demo.getResponseRate();
            tvReply.setVisibility(View.VISIBLE);
            tvReply.setText(responseRate);
            // The check reads the view's text, so both a null rate and an empty rate hide the
            // label. It uses INVISIBLE, which keeps the label's space in the row.
            if (TextUtils.isEmpty(tvReply.getText())) {
                tvReply.setVisibility(View.INVISIBLE);
            } else {
                tvReply.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Returns the entry count alone, replacing the base class's own count.
        return getData().size();
    }
}
