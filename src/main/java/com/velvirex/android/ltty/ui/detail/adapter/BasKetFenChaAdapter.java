/*
 * Feeds a table widget whose rows each show seven text cells from one BasketFenChaBean: home
 * total, win and lose, a gap value, and away total, win and lose. update replaces the whole list
 * and refreshes the table. getView fills one row and stripes its two halves by position parity. A
 * list holding only null entries is stored as empty, so the table shows its empty view rather than
 * rows of blank cells.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.api.entity.BasketFenChaBean;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

public class BasKetFenChaAdapter extends BaseTableAdapter {
    /**
     * Null until update is first called; getCount treats that as zero rows, and update never
     * stores null here.
     */
    private List<BasketFenChaBean> beans;

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // The empty view is inflated fresh on every call and convertView is not reused.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ez2, parent, false);
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (convertView == null) convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ec3, parent, false);
        return convertView;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from beans directly in getView, so no item object is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ec8, parent, false);
        // A null bean can reach this point when the list mixes null and non-null entries, because
        // update keeps such lists unchanged.
        BasketFenChaBean bean = beans.get(position);
        LinearLayout item1 = convertView.findViewById(R.id.r7v);
        LinearLayout item2 = convertView.findViewById(R.id.r72);
        TextView item_hometotal = convertView.findViewById(R.id.rg0);
        TextView item_homewin = convertView.findViewById(R.id.rga);
        TextView item_homelose = convertView.findViewById(R.id.r8o);
        TextView item_zj = convertView.findViewById(R.id.r76);
        TextView item_awawaytotal = convertView.findViewById(R.id.r7o);
        TextView item_awaywin = convertView.findViewById(R.id.r7t);
        TextView item_awaylose = convertView.findViewById(R.id.e9l);
        if (bean != null) {
        item_hometotal.setText(bean.getHomeTotal());
        item_homewin.setText(bean.getHomeWin());
        item_homelose.setText(bean.getHomeLose());
        item_zj.setText(bean.getGap());
        item_awawaytotal.setText(bean.getAwayTotal());
        item_awaywin.setText(bean.getAwayWin());
        item_awaylose.setText(bean.getAwayLose());
        } else {
            // Blanking every cell stops a recycled row from keeping the previous bean's text.
            item_hometotal.setText("");
            item_homewin.setText("");
            item_homelose.setText("");
            item_zj.setText("");
            item_awawaytotal.setText("");
            item_awaywin.setText("");
            item_awaylose.setText("");
        }
        if (position % 2 == 0) {
            item1.setBackgroundColor(0xffffffff);
            item2.setBackgroundColor(0xffffffff);
        } else {
            item1.setBackgroundColor(0xFFF6F7F9);
            item2.setBackgroundColor(0xFFF6F7F9);
        }
        // These skin-aware color resources are applied last, so they are the backgrounds the row
        // ends with: positions 0, 2, 4 get the first and 1, 3, 5 the second.
        if (position % 2 == 0) {
            item1.setBackgroundResource(R.color.skin_ffffff_0affffff);
            item2.setBackgroundResource(R.color.skin_ffffff_0affffff);
        } else {
            item1.setBackgroundResource(R.color.skin_f6f7f9_14ffffff);
            item2.setBackgroundResource(R.color.skin_f6f7f9_14ffffff);
        }
        return convertView;
    }

    public void update(List<BasketFenChaBean> beans) {
        // Null input is treated the same as an empty list.
        if (beans == null) beans = new ArrayList<>();
        boolean isAllNull = true;
        // A single non-null bean is enough to keep the list as given: [null, null] becomes empty,
        // while [null, b] is kept with its null entry, which getView then shows as a blank row.
        for (BasketFenChaBean bean : beans) {
            if (bean != null) {
                isAllNull = false;
                break;
            }
        }
        if (isAllNull) this.beans = new ArrayList<>();
        else this.beans = beans;
        notifyDataSetChanged();
    }
}
