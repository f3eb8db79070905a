/*
 * Binds each author entry to the item_all_author row, showing nickname, avatar, popularity,
 * follower and post counts and the attention state. Taps on the row's controls are registered as
 * child clicks for the host to handle.
 */
package com.velvirex.android.ltty1.ui.community.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.bean.AuthorBeanList;

/**
 * 全部作者列表
 */
public class AllAuthorAdapter extends BaseQuickAdapter<AuthorBeanList.ListBean, BaseViewHolder> {
    private Context context;

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected AllAuthorAdapter() {
        super(R.layout.item_all_author);
    }
    @Override
    protected void convert(BaseViewHolder helper, AuthorBeanList.ListBean item, int position) {
        ImageView ivLabel = (ImageView) helper.getView(R.id.r2k);
        helper.setText(R.id.lq, item.getNickname());
        // Each count line is a label string resource concatenated with the number, so a popularity
        // of 120 shows as that label followed by 120.
        helper.setText(R.id.rsx, AppUtils.getString(R.string.d6) + item.getPopularity());
        helper.setText(R.id.rs9, AppUtils.getString(R.string.dt) + item.getFollowerCount());
        helper.setText(R.id.rsa, AppUtils.getString(R.string.ds) + item.getPostCount());
        TextView tvAttention = (TextView) helper.getView(R.id.bn);
        // Taps on the attention button, the avatar and the nickname go to the adapter's item-child
        // click listener rather than the row click.
        helper.addOnClickListener(R.id.bn, R.id.r2k, R.id.lq);

        ImgLoadUtil.loadImageWithDefault(ivLabel.getContext(), item.getHeadImgUrl(), ivLabel);
        // Selected state drives the attention button's look. It is set on every bind so a recycled
        // row never keeps another author's state.
        tvAttention.setSelected(item.isIsAttention());
    }
}
