/*
 * Renders the mixed list of letter headers and area rows. Item type 0 uses one layout and type 1
 * another, and convert writes the entry's name into the text view of the matching layout.
 */
package com.velvirex.android.user.ui.areano;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.areacode.UserAreaCode;

import java.util.List;

public class AreaNoAdapter extends BaseMultiItemQuickAdapter<UserAreaCode, BaseViewHolder> {
    public AreaNoAdapter(@Nullable List<UserAreaCode> data) {
        super(data);
        addItemType(0, R.layout.esz);
        addItemType(1, R.layout.esc);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAreaCode item, int position) {
        // Rows of any other category get no text set.
        if (item.getCategory() == 0) {
            helper.setText(R.id.t7y, item.getName());
        } else if (item.getCategory() == 1) {
            helper.setText(R.id.lq, item.getName());
        }
    }
}
