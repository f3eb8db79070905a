package com.velvirex.android.baselib.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项基类
 * Inflates its layout, lets the subclass find its views once (initView) and bind each item
 * (bindData); a tap on the item calls onItemClick with the bound item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T item;
    private int dataPosition;
    private int dataCount;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        itemView.setOnClickListener(v -> {
            if (item != null) {
                onItemClick(item);
            }
        });
        initView(context);
    }

    /**
     * Called once after the layout is inflated, to find the views.
     */
    protected void initView(Context context) {
    }

    public abstract void bindData(T item);

    /**
     * Called when the item is tapped.
     */
    protected void onItemClick(T item) {
    }

    final void bind(T item, int position, int count) {
        this.item = item;
        this.dataPosition = position;
        this.dataCount = count;
        bindData(item);
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public int getDataCount() {
        return dataCount;
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        View view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setVisible(int id) {
        View view = findView(id);
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public void setGone(int id) {
        View view = findView(id);
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Sets the selected state of the view with this id and returns that state.
     */
    public boolean setViewSelected(int id, boolean selected) {
        View view = findView(id);
        if (view != null) view.setSelected(selected);
        return selected;
    }

    public void setImageResource(ImageView view, int resId) {
        if (view != null) view.setImageResource(resId);
    }
}
