/*
 * Binds option rows in the same layout sp that the odds list uses. It writes the raw percent
 * strings both into the two labels and into the PercentLayout bar, with no range setup and no
 * conversion to shares of the total.
 */
package com.velvirex.android.ltty3.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.OptionPercent;
import com.velvirex.android.ltty3.widget.PercentLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description：选项百分比列表适配器
 */
public class PercentListRcvAdapter extends BaseQuickAdapter<OptionPercent, BaseViewHolder> {

    public PercentListRcvAdapter(List<OptionPercent> dotaPlayInfo) {
        super(R.layout.sp, dotaPlayInfo);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, OptionPercent item, int position) {
        helper.setText(R.id.e94, item.getPercentA());
        helper.setText(R.id.e93, item.getPercentB());
        helper.setText(R.id.e9m, item.getName());
        PercentLayout view = helper.getView(R.id.e98);
        view.setPercents(item.getPercentA(), item.getPercentB());

    }
}
