/*
 * Fills one followed-user row with nickname, formatted fan count, follow state, avatar, level icon
 * and live badge. Taps on the follow view go to the adapter's child-click listener.
 */
package com.velvirex.android.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.widget.FollowLayout2;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.AttentionItemData;

import java.util.List;

public class AttentionListAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    public AttentionListAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.l8, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int p) {
        helper.addOnClickListener(R.id.zy);
        helper.setText(R.id.zu, item.getNickname());
        // The fan count arrives as a string, is parsed to a long, then shortened by
        // formatLongCount and prefixed with a string resource.
        helper.setText(R.id.zi,AppUtils.getString(R.string.ph)+ NumberFormat.formatLongCount(StringParser.parseLong(item.getFansCount())));
        ((FollowLayout2) helper.getView(R.id.zy)).setSelected(item.isIsAttention());
        // The avatar is requested at 44dp square; getDimension returns pixels as a float,
        // truncated to int here.
        ImgLoadUtil.loadResizedImageWithDefault(mContext, item.getHeadImgUrl(), helper.getView(R.id.za), (int) AppUtils.getDimension(R.dimen.dp_44), (int) AppUtils.getDimension(R.dimen.dp_44));

        final ImageView levelIv = (ImageView) helper.getView(R.id.z7);
        // The icon is shown only for a non-empty URL, and hidden otherwise so a reused row drops
        // the previous icon.
        if (!TextUtils.isEmpty(item.getLevelImg())) {
            levelIv.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadImage(mContext, item.getLevelImg(), levelIv);
        } else {
            levelIv.setVisibility(View.GONE);
        }

        // 显示直播状态
        final View liveLy = helper.getView(R.id.zh);
        final ImageView liveIv = helper.getView(R.id.ze);
        // Live status is compared as the string "1"; calling equals on the literal keeps a null
        // status on the hidden branch.
        if ("1".equals(item.getLiveStatus())) {
            liveLy.setBackgroundResource(R.drawable.n8);
            ImgLoadUtil.loadResourceImage(mContext,R.drawable.el0,liveIv);
            liveLy.setVisibility(View.VISIBLE);
        } else {
            liveLy.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.zy);
    }
}
