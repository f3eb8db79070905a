/*
 * Lists CusDataBean entries in one layout showing a head letter, name, district, an optional main
 * org and a selectable icon. The icon's selected state mirrors isSelected. Taps on the icon are
 * reported through the base adapter's child-click handling, and this adapter does not toggle the
 * selection itself.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.entity.CusDataBean;
import com.velvirex.android.ltty.R;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<CusDataBean, BaseViewHolder> {
    public CompanyAdapter(@Nullable List<CusDataBean> data) {
        super(R.layout.ev1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CusDataBean item, int position) {
        String headLetter = item.getHeadLetter();
        helper.setVisibleGone(R.id.tkf, item.isLast());
        helper.setText(R.id.f3, headLetter);
        helper.setText(R.id.tkd, item.getCnName());
        helper.setText(R.id.tkj, item.getDistrict());
        String mainOrg = item.getMainOrg();
        helper.setText(R.id.ew7, mainOrg);
        // When mainOrg is null or empty, ew7 is made invisible but still takes up its space.
        helper.setVisible(R.id.ew7, !TextUtils.isEmpty(mainOrg));
        ((ImageView) helper.getView(R.id.yh)).setSelected(item.isSelected());
        // Registers yh so taps on it reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.yh);
    }
}
