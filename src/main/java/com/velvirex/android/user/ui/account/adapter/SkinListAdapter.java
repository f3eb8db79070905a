/*
 * Binds the skin choice list. Each row shows the skin's display name, and the tf7 marker and the
 * name are marked selected for the chosen skin so their selected-state styling applies.
 */
package com.velvirex.android.user.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.skin.SkinInfo;
import com.velvirex.android.user.R;

public class SkinListAdapter extends BaseQuickAdapter<SkinInfo, BaseViewHolder> {

    public SkinListAdapter() {
        super(R.layout.esp);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinInfo item, int position) {
        helper.setText(R.id.tfu, item.showName);
        helper.getView(R.id.tf7).setSelected(item.selected);
        helper.getView(R.id.tfu).setSelected(item.selected);
    }
}
