/*
 * Binds the same rows as MaterialAdapter but always hides the match view.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialData;

public class MaterialMatchAdapter extends MaterialAdapter {

    @Override
    protected void bindProphecy(BaseViewHolder helper, MaterialData item, int position) {
        super.bindProphecy(helper, item, position);
        // This runs after convert has set the match view's visibility, so this GONE overrides it
        // on every row.
        helper.setGone(R.id.rgk, false);
    }
}
