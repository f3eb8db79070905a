/*
 * Binds selectable money options into a grid. It adds a ￥-prefixed copy of the amount in unw. The
 * selection flag on each item drives three text colors and the r1b background, all taken from skin
 * resources.
 */
package com.velvirex.android.user.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.WalletMoneyList;

import java.util.List;

/**
 * @description: 金额选择
 */
public class WalletMoneyTabAdapter extends BaseQuickAdapter<WalletMoneyList, BaseViewHolder> {

    public WalletMoneyTabAdapter(@Nullable List<WalletMoneyList> data) {
        // Every row uses the ewv layout.
        super(R.layout.ewv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletMoneyList item, int position) {
        helper.setText(R.id.uns, (item.getMoney()));
        // unw repeats the same money value with a ￥ prefix.
        helper.setText(R.id.unw, "￥" + item.getMoney());
        // When not selected, unw uses its own muted skin color instead of the color shared by uns
        // and unq.
        helper.setTextColor(R.id.uns, item.isSelect() ? SkinCompatResources.getColor(mContext, R.color.color_67B6FF) : SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF))
                .setTextColor(R.id.unq, item.isSelect() ? SkinCompatResources.getColor(mContext, R.color.color_67B6FF) : SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF))
                .setTextColor(R.id.unw, item.isSelect() ? SkinCompatResources.getColor(mContext, R.color.color_67B6FF) : SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66FFFFFF));
        // Drawable n1 marks the selected item and w7 the others. Because both branches set a
        // drawable, a recycled view never keeps the previous item's background.
        helper.getView(R.id.r1b).setBackground(item.isSelect()?SkinCompatResources.getInstance().getDrawable(R.drawable.n1):SkinCompatResources.getInstance().getDrawable(R.drawable.w7));

    }
}
