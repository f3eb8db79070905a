/*
 * Keeps its own item list, which setDataList refills. RecyclerView takes the count from that list,
 * has the subclass's onCreateHolder create the holders, and binds each holder with its item,
 * position and the list size.
 */
package com.velvirex.android.baselib.base.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 * Holds the data list; subclasses create the holders, and each holder binds its item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private final Context context;
    /**
     * Owned by the adapter: setDataList copies items in, so later changes to the caller's list do
     * not show. getDataList returns this list itself, and editing it without a notify call leaves
     * the display stale.
     */
    private final List<T> dataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Replaces the items (null clears them) and redraws the list.
     */
    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public abstract BaseViewHolder<T> onCreateHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        // Passes the size so a holder can compare its position against it; for example, position 4
        // with size 5 is the last item.
        holder.bind(dataList.get(position), position, dataList.size());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
