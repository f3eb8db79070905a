/*
 * Declares an ARouter IProvider service whose only method builds a BaseQuickAdapter binding
 * AnchorInfo items to BaseViewHolder rows.
 */
package com.velvirex.android.routerApi;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.anchor.AnchorInfo;

public interface IAnchorDetailProvider extends IProvider {
    BaseQuickAdapter<AnchorInfo, BaseViewHolder> createAdapter();
}
