/*
 * Binds selectable money options for the exchange screen. Each item's isSelect flag picks the
 * highlight or the skin's normal color for the uns and unq texts, and picks the background of r1b.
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
public class WalletMoneyExchangeTabAdapter extends BaseQuickAdapter<WalletMoneyList, BaseViewHolder> {

    public WalletMoneyExchangeTabAdapter(@Nullable List<WalletMoneyList> data) {
        // Every row uses the ew1 layout.
        super(R.layout.ew1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletMoneyList item, int position) {
        helper.setText(R.id.uns, (item.getMoney()));
        // The text colors come from SkinCompatResources, so they track the active skin. The same
        // condition is applied to both text views so they change together.
        helper.setTextColor(R.id.uns, item.isSelect() ? SkinCompatResources.getColor(mContext, R.color.color_67B6FF) : SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF))
                .setTextColor(R.id.unq, item.isSelect() ? SkinCompatResources.getColor(mContext, R.color.color_67B6FF) : SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF));
        // Drawable n1 is used when selected and w7 otherwise, loaded from the shared skin
        // resources instance.
        helper.getView(R.id.r1b).setBackgroundDrawable(item.isSelect()?SkinCompatResources.getInstance().getDrawable(R.drawable.n1):SkinCompatResources.getInstance().getDrawable(R.drawable.w7));
    }
}
