/*
 * Wraps one inflated list row and stores itself as that row's tag, so a recycled convertView can
 * give back the same holder through obtain.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseListViewHolder {

    private int position;
    private final SparseArray<View> views;
    private View itemView;

    private BaseListViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how obtain finds this holder again when the row is recycled.
        itemView.setTag(this);
    }

    public static BaseListViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // With no convertView a new row is inflated from layoutId; otherwise the tag is cast back,
        // so convertView must come from a row created here.
        if (convertView == null) {
            synchronized (BaseListViewHolder.class) {
                if (convertView == null) {
                    return new BaseListViewHolder(context, parent, layoutId, position);
                }
            }
        }
        return (BaseListViewHolder) convertView.getTag();
    }
    public View getItemView() {
        return itemView;
    }

}
