/*
 * A multi-item adapter for circle detail list entries; its convert binds nothing, it starts with
 * null data, and only its package or subclasses can construct it.
 */
package com.velvirex.android.circle.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.circle.model.entity.CircleDetailListBean;

public class CircleDetailAdapter extends BaseMultiItemQuickAdapter<CircleDetailListBean.CircleItemBeam, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, CircleDetailListBean.CircleItemBeam item, int position) {
    }

    protected CircleDetailAdapter() {
        super(null);
    }
}
