/*
 * Binds label rows whose layout depends on the isTag flag, w9 when true and wx when false, and the
 * chosen layout needs rlr, rln and rmq ids. Each row shows the label text, loads its image with
 * the mipmap-aware loader and registers rmq for child clicks.
 */
package com.velvirex.android.ltty1.ui.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.bean.IndexLableLetterBean;

import java.util.ArrayList;

public class TagCommitAdapter extends BaseQuickAdapter<IndexLableLetterBean, BaseViewHolder> {


    public TagCommitAdapter(@Nullable ArrayList<IndexLableLetterBean> data, boolean isTag) {
        super(isTag ? R.layout.w9 : R.layout.wx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexLableLetterBean item, int position) {
        // A null item leaves the row unbound.
        if (item == null) {
            return;
        }
        TextView textView = helper.getView(R.id.rlr);
        textView.setText(item.getLable());
        ImageView icon = helper.getView(R.id.rln);
        ImgLoadUtil.loadImageWithMipmap(mContext, item.getPicUrl(), icon);
        // Taps on rmq go to the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.rmq);
    }
}
