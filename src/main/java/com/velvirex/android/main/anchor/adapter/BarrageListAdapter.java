/*
 * Binds colour barrage packs. The selected pack gets a highlight background, and each row shows a
 * level label, three decoration images from the pack's URLs and the pack count.
 */
package com.velvirex.android.main.anchor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.match.LivePackData;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.List;

public class BarrageListAdapter extends BaseQuickAdapter<LivePackData, BaseViewHolder> {

    public BarrageListAdapter(@Nullable List<LivePackData> data) {
        super(R.layout.iq, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LivePackData data, int position) {
        RelativeLayout llContainer = (RelativeLayout) holder.getView(R.id.el9);
        ImageView imgLeftLogo = holder.getView(R.id.el0);
        ImageView imgBottomLogo = holder.getView(R.id.ela);
        ImageView imgRightLogo = holder.getView(R.id.elu);
        TextView labelLevel = holder.getView(R.id.elh);
        TextView tvBarrageCount = holder.getView(R.id.el7);
        // The background is cleared when the pack is not selected, so a recycled row loses an old
        // highlight.
        if (data.isSelected()) {
            llContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.q3));
        } else {
            llContainer.setBackground(null);
        }

        // Example: sorted 3 and count 5 show "V3" and "X5".
        labelLevel.setText("V" + data.getSorted());
        // Each decoration image is loaded with placeholder 0.
        ImgLoadUtil.loadPlaceholderImage(mContext, data.getColorBarrageLeftUrl(), imgLeftLogo, 0);
        ImgLoadUtil.loadPlaceholderImage(mContext, data.getColorBarrageBottomUrl(), imgBottomLogo, 0);
        ImgLoadUtil.loadPlaceholderImage(mContext, data.getColorBarrageRightUrl(), imgRightLogo, 0);
        tvBarrageCount.setText("X" + data.getCount());
    }
}
