/*
 * Binds gift tiles for a result list: an animated or still image, a name cut to four characters, a
 * price label, and a background that shows whether the gift is selected.
 */
package com.velvirex.android.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.Gift;
import com.velvirex.android.baselib.utils.GiftCompatUrl;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.main.R;

/**
 * 结果礼物列表
 */
public class BtResultGiftRcvAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Gift gift, int i) {
        String animationUrl = gift.getAnimationUrl();
        String imgUrl = gift.getImgUrl();
        // GiftCompatUrl.pickUrl chooses between the animation URL and the still image URL.
        String gifUrl = GiftCompatUrl.pickUrl(animationUrl, imgUrl);
        ImageView imageView = baseViewHolder.getView(R.id.e46);
        ImgLoadUtil.loadImageNoFade(mContext, gifUrl, imageView);

        String name = gift.getName();
        int nameLenght = 4;
        //截取字符串
        if (name.length() > nameLenght) {
            name = name.substring(0, nameLenght) + "...";
        }
        baseViewHolder.setText(R.id.e4o, name);
        // Type 1 gifts show getIntegral with the suffix 球票; every other type shows the formatted
        // price with 球钻.
        if (gift.getType() == 1) {
            baseViewHolder.setText(R.id.e4t, gift.getIntegral() + "球票");
        } else {
            baseViewHolder.setText(R.id.e4t, StringUtils.formatAmount(gift.getPrice()) + "球钻");
        }
        //是否选中
        View background = baseViewHolder.getView(R.id.e42);
        LinearLayout ll_giftBg = (LinearLayout) background;
        // Both branches set a background, so a recycled tile always takes the current selection
        // state.
        if (gift.isSelectState()) {
            ll_giftBg.setBackgroundResource(R.drawable.bj);
        } else {
            ll_giftBg.setBackgroundColor(0xfffffdfa);
        }
    }

    protected BtResultGiftRcvAdapter() {
        super(0);
    }
}
