/*
 * Shows a row of ranking tabs, each backed by a TabBean with a title and a selected flag and drawn
 * from layout u3. selectTab clears every flag, marks the chosen tab and refreshes the views.
 * getView and setSelected both redraw a tab through bindTabView from its bean, so a view always
 * follows the bean's flag and never the isSelected argument.
 */
package com.velvirex.android.baselib.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.widget.TabAdapter;

public class BasketRankingTabAdapter extends TabAdapter<BasketRankingTabAdapter.TabBean> {

    public int selectedIndex = 0;

    /**
     * index must lie within the list, or get throws after the flags are already cleared.
     * selectedIndex is stored separately from the per-bean flags.
     */
    public void selectTab(int index) {
        selectedIndex = index;
        // 更新所有 tab 的选中状态
        for (int i = 0; i < getList().size(); i++) {
            getList().get(i).selected = false;
        }
        // 设置当前选中的 tab
        getList().get(index).selected = true;
        notifyDataSetChanged();
    }

    @Override
    public void setSelected(View itemView, boolean isSelected, int position) {
        if (itemView != null) {
            bindTabView(itemView, position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(AppUtils.getAppContext());
        View view = inflater.inflate(R.layout.u3, parent, false);
        bindTabView(view, position);
        return view;
    }

    public static class TabBean {
        public String title;
        public boolean selected;

        public TabBean(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }
    }

    public void bindTabView(View view, int position) {
        if (view == null) {
            return;
        }
        TextView tv = view.findViewById(R.id.lq);
        RelativeLayout bg = view.findViewById(R.id.fd);

        // The text and the background both read the same bean flag, so their selected states stay
        // in step.
        tv.setText(DefaultV.nonNullString(getItem(position).title));
        // 设置选中状态的视觉效果
        tv.setSelected(getItem(position).selected);
        
        // 选中背景
        if (getItem(position).selected) {
            bg.setSelected(true);
        } else {
            bg.setSelected(false);
        }
    }
}
