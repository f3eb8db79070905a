/*
 * Binds VIP seat rows with an avatar, a badge image and a nickname. It also sets the left margin
 * of the R.id.etz view by position: the last item gets 0, and every other item gets the dp_68
 * dimension.
 */
package com.velvirex.android.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.AnchorVipSeat;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.List;

public class AnchorVipSeatAdapter extends BaseQuickAdapter<AnchorVipSeat, BaseViewHolder> {

    public AnchorVipSeatAdapter(@Nullable List<AnchorVipSeat> data) {
        super(R.layout.cu, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnchorVipSeat anchorVipSeat, int position) {
        ImageView head = (ImageView) baseViewHolder.getView(R.id.eob);
        ImageView img = (ImageView) baseViewHolder.getView(R.id.etc);
        TextView name = (TextView) baseViewHolder.getView(R.id.ps);

        ImgLoadUtil.loadImageWithDefault(mContext, anchorVipSeat.getHeadImgUrl(), head);
        ImgLoadUtil.loadImage(mContext, anchorVipSeat.getBadgeUrl(), img);
        name.setText(anchorVipSeat.getNickname());
        View view = baseViewHolder.getView(R.id.etz);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The margin is written on every bind in both branches, so a recycled view does not keep
        // the value from its previous position.
        if (position == getItemCount() - 1){
            layoutParams.leftMargin = 0;
        }else {
            // getDimension returns pixels as a float, and the cast drops any fraction.
            layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dp_68);
        }
        view.setLayoutParams(layoutParams);
    }
}
