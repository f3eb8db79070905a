/*
 * Supplies tab views for a TabAdapter of strings. getView inflates a new title view for every
 * position and never reuses convertView. setSelected later marks that view's title as selected and
 * switches the arrow background between two drawables.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.widget.TabAdapter;
import com.velvirex.android.ltty1.R;

public class MaterialSimpleAdapter extends TabAdapter<String> {
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = AppUtils.getAppContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.od, parent, false);
        if (view != null) {
            // The item passes through DefaultV.orDefault before it is shown, so the title is never
            // set straight from a null item.
            String title = getItem(position);
            ((TextView) view.findViewById(R.id.f0)).setText(DefaultV.orDefault(title));
        }
        return view;
    }

    @Override
    public void setSelected(View convertView, boolean checked, int position) {
        // A null view is ignored, so calls for positions that have no view do nothing.
        if (null != convertView) {
            TextView tvTitle = (TextView) convertView.findViewById(R.id.f0);
            ImageView ivArrows = (ImageView) convertView.findViewById(R.id.dg);
            tvTitle.setSelected(checked);
            if (checked) {
                ivArrows.setBackgroundResource(R.drawable.ea5);
            } else {
                ivArrows.setBackgroundResource(R.drawable.eax);
            }
        }
    }
}
