/*
 * Shows report catalog entries as selectable rows, and each item's status flag decides which
 * background its row draws. Selection lives in the data items, not in the views: clearSelection
 * resets every item's flag and redraws the list, and convert reads the flag again each time it
 * binds a row.
 */
package com.velvirex.android.user.ui.report;

import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.CatalogListBean;

import java.util.List;

/**
 * 上报类型的adapter
 */
public class ReportTypeAdapter extends BaseQuickAdapter<CatalogListBean.CatalogListItemBean, BaseViewHolder> {

    public ReportTypeAdapter() {
        super(R.layout.eqa);
    }

    /**
     * 清除所有的选中状态
     */
    public void clearSelection() {
        // Works on the adapter's data list, so the reset flags are what the next bind of every row
        // sees.
        List<CatalogListBean.CatalogListItemBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setStatus(false);
        }
        // The whole list is redrawn because any number of rows may have changed.
        notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, CatalogListBean.CatalogListItemBean item, int pos) {
        final LinearLayout layout = helper.getView(R.id.li);
        final TextView title = helper.getView(R.id.til);
        if (item.isStatus()) {
            layout.setBackgroundResource(R.drawable.r2c);
            title.setTextColor(AppUtils.getColor(R.color.skin_B6BFCE_66FFFFFF));
        } else {
            layout.setBackgroundResource(R.drawable.r2z);
            title.setTextColor(AppUtils.getColor(R.color.skin_B6BFCE_66FFFFFF));
        }
        title.setText(item.getCatalogName());
    }
}
