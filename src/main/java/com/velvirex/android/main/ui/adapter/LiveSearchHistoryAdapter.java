/*
 * Shows each search history entry (LiveSearchPopular) as one line of text, taking its content
 * string as is; LiveSearchHotAdapter reuses this layout and binding.
 */
package com.velvirex.android.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchPopular;
import com.velvirex.android.main.R;

import java.util.List;

/**
 * 历史搜索适配器
 */
public class LiveSearchHistoryAdapter extends BaseQuickAdapter<LiveSearchPopular, BaseViewHolder> {

    public LiveSearchHistoryAdapter(List<LiveSearchPopular> datas) {
        super(R.layout.cj, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchPopular item, int position) {
        helper.setText(R.id.etj, item.getContent());
    }
}
