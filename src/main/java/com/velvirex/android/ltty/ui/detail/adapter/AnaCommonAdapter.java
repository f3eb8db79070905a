/*
 * Provides the shared table plumbing for analysis lists: it stores the row data, inflates item and
 * header views from layout ids that subclasses supply, and hands binding to subclass hooks.
 * getView and getHeadView reuse a passed view when present and always call the bind hook
 * afterwards, so subclasses must reset every field they set. setData replaces the list and
 * triggers a redraw.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AnaCommonAdapter<T> extends BaseTableAdapter {
    protected List<T> items;

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        }
        // Calls items.get directly, so it relies on getCount returning zero while items is null.
        bindItemView(position,convertView,parent,items.get(position));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract int getItemLayoutId();

    protected abstract int getHeadLayoutId();

    protected abstract void bindHeadView(View headView, ViewGroup parent);

    protected abstract void bindItemView(int position,View convertView, ViewGroup parent, T bean);

    /**
     * Expects a millisecond epoch value as text and formats it as a two-digit year, month and day
     * in the default time zone; a null or non-numeric value throws inside the try and yields an
     * empty string.
     */
    protected String formatDate(String timestamp) {
        try {
            Date date = new Date(Long.valueOf(timestamp));
            return new SimpleDateFormat("yy/MM/dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setData(List<T> items){
        if(items == null){
            this.items=new ArrayList<>();
        }else{
            this.items=items;
        }
        notifyDataSetChanged();
    }

    public List<T> getData(){
        // Returns a fresh empty list when nothing was set, without storing it.
        return items==null?new ArrayList<>():items;
    }

    @Override
    public View getEmptyView(View headView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ez2,parent,false);
    }

    @Override
    public View getHeadView(View headView, ViewGroup parent) {
        if (headView == null) {
            headView = LayoutInflater.from(parent.getContext()).inflate(getHeadLayoutId(), parent, false);
        }
        bindHeadView(headView, parent);
        return headView;
    }
}
