/*
 * Binds a message item's title into two text views and its content into a third; the protected
 * constructor passes 0 as the layout id, so rows come from whatever layout the creating code
 * supplies.
 */
package com.velvirex.android.user.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.MesTypeListBeen;

public class UserMessageAdapter extends BaseQuickAdapter<MesTypeListBeen, BaseViewHolder> {

    protected UserMessageAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, MesTypeListBeen item, int position) {
        helper.setText(R.id.tfy, item.getTitle());
        helper.setText(R.id.tfh, item.getTitle());
        helper.setText(R.id.tfi, item.getContent());
    }
}
