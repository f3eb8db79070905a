/*
 * Binds share-target rows from one layout, choosing each row's icon and label by the item's id,
 * with ids 1 to 4 having their own pair and any other id a default pair. The vl view is registered
 * for the adapter's child-click callback, and only the last row gets a 20dp bottom margin.
 */
package com.velvirex.android.ltty1.ui.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.bean.InfoShareBean;

import java.util.List;

public class InfoShareAdapter extends BaseQuickAdapter<InfoShareBean, BaseViewHolder> {


    /**
     * Every row uses the uk layout; the data list may be null.
     */
    public InfoShareAdapter(@Nullable List<InfoShareBean> data) {
        super(R.layout.uk, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoShareBean item, int position) {
        // A null item leaves the row unbound.
        if (item == null) {
            return;
        }
        int id = item.getId();
        ImageView icon = helper.getView(R.id.vg);
        TextView title = helper.getView(R.id.v4);

        // Taps on vl go to the adapter's item-child-click listener rather than the item click
        // listener.
        helper.addOnClickListener(R.id.vl);
        // Ids outside 1 to 4, such as 0 or 5, fall to the default icon and label.
        switch (id) {
            case 4:
                icon.setBackgroundResource(R.drawable.e8u);
                title.setText(AppUtils.getString(R.string.yh));
                break;
            case 3:
                icon.setBackgroundResource(R.drawable.e89);
                title.setText(AppUtils.getString(R.string.y7));
                break;
            case 2:
                icon.setBackgroundResource(R.drawable.e8x);
                title.setText(AppUtils.getString(R.string.yu));
                break;
            case 1:
                icon.setBackgroundResource(R.drawable.e8a);
                title.setText(AppUtils.getString(R.string.ya));
                break;
            default:
                icon.setBackgroundResource(R.drawable.e80);
                title.setText(AppUtils.getString(R.string.ye));
                break;
        }
        // 最后一项增加底部间距
        RecyclerView.LayoutParams mlp = (RecyclerView.LayoutParams) helper.getView(R.id.vl).getLayoutParams();
        // The else branch resets the margin so a recycled row that was last keeps no extra space;
        // with 5 items only position 4 gets 20dp. The cast assumes vl is the row root, since it
        // reads RecyclerView layout params.
        if (position == getItemCount() - 1) {
            ((ViewGroup.MarginLayoutParams) mlp).bottomMargin = SmartUtil.dp2px(20);
        } else {
            ((ViewGroup.MarginLayoutParams) mlp).bottomMargin = 0;
        }

    }


}
