/*
 * Lists the buyers of a material post with nickname, price paid and purchase time. The coin icon
 * for every row comes from one adapter-wide pay style.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialBuy;

import java.util.List;

public class MaterialDetailPayDetailAdapter extends BaseQuickAdapter<MaterialBuy, BaseViewHolder> {

    /**
     * Pay style "1" selects the e5w coin drawable; any other value, null included, selects e5g.
     */
    private String payStyle = "1";

    public MaterialDetailPayDetailAdapter(@Nullable List<MaterialBuy> data) {
        super(R.layout.pu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialBuy item, int position) {
        TextView tvTime = helper.getView(R.id.s);
        TextView tvName = helper.getView(R.id.rqc);
        TextView tvCoin = helper.getView(R.id.lm);
        ImageView ivCoin = helper.getView(R.id.rvc);

        tvName.setText(item.getNickName());
        tvCoin.setText(item.getPrice());
        tvTime.setText(item.getCreatedDate());
        ivCoin.setImageDrawable("1".equals(payStyle)? SkinCompatResources.getDrawable(mContext,R.drawable.e5w): SkinCompatResources.getDrawable(mContext,R.drawable.e5g));

    }

    /**
     * Only rows bound after this call use the new style, because existing rows are not refreshed
     * here.
     */
    public void setPayStyle(String payStyle) {
        this.payStyle = payStyle;
    }

}
