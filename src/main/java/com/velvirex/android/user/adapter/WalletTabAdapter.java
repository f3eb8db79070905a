/*
 * Binds wallet options into a tab row: each item's show name, a logo loaded from a URL, and
 * highlight colors and background chosen by its isSelect flag.
 */
package com.velvirex.android.user.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.WalTabList;

import java.util.List;

/**
 * @description: 钱包选项
 */
public class WalletTabAdapter extends BaseQuickAdapter<WalTabList, BaseViewHolder> {

    public WalletTabAdapter(@Nullable List<WalTabList> data) {
        // Every row uses the ew2 layout.
        super(R.layout.ew2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalTabList item, int position) {
        helper.setText(R.id.ung, (item.getShowName()));
        // Selected tabs show color_67B6FF; the others use the skin's normal text color.
        helper.setTextColor(R.id.ung, item.isSelect() ? SkinCompatResources.getColor(mContext, R.color.color_67B6FF) : SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF));
        ImageView iv = helper.getView(R.id.unl);
        // The logo is requested at 24 dp on each side, converted to pixels for the current
        // display.
        ImgLoadUtil.loadResizedImage(mContext, item.getLogoUrl(), iv, DisplayUtil.dpToPx(24.0F), DisplayUtil.dpToPx(24.0F));
        // Unlike the money adapters, the drawables here are resolved against mContext through
        // SkinCompatResources.getDrawable.
        helper.getView(R.id.r1b).setBackground(item.isSelect()?SkinCompatResources.getDrawable(mContext, R.drawable.n1):SkinCompatResources.getDrawable(mContext, R.drawable.w7));
    }
}
