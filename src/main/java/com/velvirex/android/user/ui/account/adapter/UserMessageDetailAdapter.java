/*
 * Holds a list of strings; convert leaves each row's views as inflated, and the constructor passes
 * 0 as the layout id.
 */
package com.velvirex.android.user.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserMessageDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    protected UserMessageDetailAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {

    }
}
