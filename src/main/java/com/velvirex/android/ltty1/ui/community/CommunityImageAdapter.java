/*
 * Binds a list of image source strings to grid cells, each loading its picture resized to 66dp
 * square with a placeholder and reporting taps on the image through the adapter's child-click
 * listener.
 */
package com.velvirex.android.ltty1.ui.community;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;

import java.util.List;

public class CommunityImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public CommunityImageAdapter(List<String> data, boolean isSingle) {
        // isSingle only chooses which of two layouts is inflated; binding is identical for both.
        super(isSingle ? R.layout.my
                : R.layout.mi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        ImageView imageView = helper.getView(R.id.rw6);
        ImgLoadUtil.loadResizedImageWithPlaceholder(mContext, item, imageView, R.drawable.r2i, DisplayUtil.dpToPx(66.0F), DisplayUtil.dpToPx(66.0F));
        helper.addOnClickListener(R.id.rw6);
    }
}
