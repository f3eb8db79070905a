/*
 * Binds each followed-anchor entry (AttentionEntity) into one list row: nickname, a fan count
 * label, follow state, avatar, an optional level badge and a two-state live indicator. All work
 * happens in convert, which the base adapter calls for each bound row, so each branch sets both of
 * its states to undo what a recycled row showed before.
 */
package com.velvirex.android.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.AttentionEntity;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.widget.FollowLayout2;
import com.velvirex.android.main.R;

import java.util.List;

public class LiveFocusAdapter extends BaseQuickAdapter<AttentionEntity, BaseViewHolder> {
    public LiveFocusAdapter(List<AttentionEntity> datas) {
        super(R.layout.l8, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionEntity item, int position) {
        helper.setText(R.id.zu, item.getNickName());
        // The fan count arrives as a string, is parsed with StringParser.toLong, shortened by
        // NumberFormat.formatLongCount and then prefixed with the fixed label.
        helper.setText(R.id.zi, "粉丝数 " + NumberFormat.formatLongCount(StringParser.toLong(item.getFansCount())));
        FollowLayout2 followLayout = (FollowLayout2) helper.getView(R.id.zy);
        followLayout.setSelected(item.isFollow());

        ImgLoadUtil.loadImageWithDefault(mContext, item.getHeadImageUrl(), (ImageView) helper.getView(R.id.za));

        ImageView ivLevel = (ImageView) helper.getView(R.id.z7);
        if (!TextUtils.isEmpty(item.getLevelImg())) {
            ivLevel.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadImage(mContext, item.getLevelImg(), ivLevel);
        } else {
            ivLevel.setVisibility(View.GONE);
        }

       View viewLiveStatus =  helper.getView(R.id.zh);
        ImageView ivLiveStatus = (ImageView)helper.getView(R.id.ze);
        // Only the exact string "1" counts as live; null, "0" or any other value takes the offline
        // background and icon, and "1".equals keeps a null value from throwing.
        if("1".equals(item.getIsLive())){
            viewLiveStatus.setBackgroundResource(R.drawable.n8);
            ImgLoadUtil.loadResourceImage(mContext,R.drawable.el0,ivLiveStatus);
        }else{
            viewLiveStatus.setBackgroundResource(R.drawable.n3);
            ImgLoadUtil.loadResourceImage(mContext,R.drawable.el9,ivLiveStatus);
        }

        // Registers the follow view as a child-click target, so taps on it reach the adapter's
        // item-child-click listener rather than the row click.
        helper.addOnClickListener(R.id.zy);
    }
}
