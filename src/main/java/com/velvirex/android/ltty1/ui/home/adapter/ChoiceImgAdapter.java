/*
 * Binds picked images (InfoPublishImgBean) into list items. For each item it loads the Uri, as a
 * string, into the image view and registers child clicks on one view. It also gives every item a
 * right margin of dp_12.
 */
package com.velvirex.android.ltty1.ui.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.bean.InfoPublishImgBean;

import java.util.List;

public class ChoiceImgAdapter extends BaseQuickAdapter<InfoPublishImgBean, BaseViewHolder> {

    public ChoiceImgAdapter(@Nullable List<InfoPublishImgBean> data) {
        super(R.layout.ps, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoPublishImgBean item, int position) {
        ImgLoadUtil.loadImage(mContext, item.getUri().toString(), (ImageView) helper.getView(R.id.rlx));
        // Clicks on this child go to the adapter's item-child-click listener rather than the item
        // click listener.
        helper.addOnClickListener(R.id.rl5);

        // The margin is reapplied on every bind, so recycled item views always carry it.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        layoutParams.rightMargin = (int) helper.itemView.getResources().getDimension(R.dimen.dp_12);
        helper.itemView.setLayoutParams(layoutParams);
    }
}
