/*
 * Fills an anchor row with nickname, fan count, follow state, avatar, level icon and live badge.
 * Taps on the follow view go to the adapter's child-click listener.
 */
package com.velvirex.android.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.widget.FollowLayout1;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.AttentionItemData;

import java.util.List;

public class MyAnchorAttentionListAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    public MyAnchorAttentionListAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.eq1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int p) {
        helper.setText(R.id.zu, item.getNickname());
        // The fan count string is parsed to a long and shortened by formatLongCount after a fixed
        // text prefix.
        helper.setText(R.id.zi, "粉丝数 " + NumberFormat.formatLongCount(StringParser.parseLong(item.getFansCount())));
        final FollowLayout1 attentionLy = helper.getView(R.id.zy);
        // The text theme is set before the selected state, on every bind.
        attentionLy.setTextTheme(1);
        attentionLy.setSelected(item.isIsAttention());
        ImgLoadUtil.loadImageWithDefault(mContext, item.getHeadImgUrl(), (ImageView) helper.getView(R.id.za));

        final ImageView levelIv = (ImageView) helper.getView(R.id.z7);
        // The level icon is shown only for a non-empty URL and set to GONE otherwise, clearing a
        // reused row.
        if (!TextUtils.isEmpty(item.getLevelImg())) {
            levelIv.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadImage(mContext, item.getLevelImg(), levelIv);
        } else {
            levelIv.setVisibility(View.GONE);
        }

        // 显示直播状态
        final View liveLy = helper.getView(R.id.zh);
        // Only the string "1" shows the live badge; null or any other value hides it.
        if ("1".equals(item.getLiveStatus())) {
            liveLy.setVisibility(View.VISIBLE);
        } else {
            liveLy.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.zy);
    }
}
