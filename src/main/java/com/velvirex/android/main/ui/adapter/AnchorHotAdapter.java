/*
 * Shows popular anchors as a horizontal strip of head images with bold nicknames, spaced so that
 * about 5.5 items fit across the screen. The constructor derives one side margin from the screen
 * width once, and each bind applies it to both sides of the item.
 */
package com.velvirex.android.main.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHot;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.ArrayList;

public class AnchorHotAdapter extends BaseQuickAdapter<AnchorHot, BaseViewHolder> {
    private int imageSize = (int) AppUtils.getDimension(R.dimen.dp_40);
    private int margin;

    public AnchorHotAdapter(Context context) {
        super(R.layout.ih, new ArrayList<>());
        // Spread 5.5 items across the screen width
        float divider = AppUtils.getDimension(R.dimen.dp_24);
        float width = ScreenUtils.getRealScreenWidth(context);
        float widthDimension = AppUtils.getDimension(R.dimen.dp_44);
        // Each slot is (width - dp_24) / 5.5 wide; subtracting the dp_44 item width and halving
        // gives the margin per side. Example: width 1080 with dp_24 = 72 and dp_44 = 132 gives
        // 183.27 - 132 = 51.27, halved and truncated to 25. A negative result on a narrow screen
        // is clamped to 0.
        float per = (width - divider) / 5.5f - widthDimension;
        per = per / 2;
        margin = (int) per;
        if (margin < 0) {
            margin = 0;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AnchorHot item, int position) {
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.leftMargin = lp.rightMargin = margin;
        holder.itemView.setLayoutParams(lp);
        ImageView headImageView = holder.itemView.findViewById(R.id.fm);
        // The background comes from SkinCompatResources so it follows the active skin.
        headImageView.setBackground(SkinCompatResources.getDrawable(headImageView.getContext(), R.drawable.e7));
        ((TextView) holder.itemView.findViewById(R.id.lq)).setText(item.getNickName());
        ((TextView) holder.itemView.findViewById(R.id.lq)).getPaint().setFakeBoldText(true);
        // Reads the size again if the lookup made when the field was set returned 0.
        if (imageSize == 0) {
            imageSize = (int) AppUtils.getDimension(R.dimen.dp_40);
        }
        ImgLoadUtil.loadHeadImage(holder.itemView.getContext(), item.getHeadImageUrl(), headImageView, imageSize, imageSize);
    }
}
