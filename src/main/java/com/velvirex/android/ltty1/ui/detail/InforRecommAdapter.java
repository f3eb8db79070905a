/*
 * Binds AuthorBean items through BaseQuickAdapter with layout resource 0 and an empty convert, so
 * no row data is bound.
 */
package com.velvirex.android.ltty1.ui.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty1.data.AuthorBean;

public class InforRecommAdapter extends BaseQuickAdapter<AuthorBean, BaseViewHolder> {

    protected InforRecommAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorBean item, int position) {
    }
}
