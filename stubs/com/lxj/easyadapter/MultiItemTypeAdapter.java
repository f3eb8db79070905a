/*
 * Stand-in for EasyAdapter (com.lxj:easyadapter), which no registry here serves (JitPack only):
 * a one-layout RecyclerView adapter bound through bind(holder, item, position). Only the members
 * the app calls, written from its callers.
 */
package com.lxj.easyadapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The base of EasyAdapter: holds the data and reports row clicks and long clicks. */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private List<T> data;
    private OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapter(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /** Replaces the data; the caller notifies the change. */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public MultiItemTypeAdapter<T> setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /** Wires the row's click and long click to the listener, with the row's position. */
    protected void setListener(final ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return onItemClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemClickListener.onItemLongClick(v, holder, position);
        });
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull View view, @NonNull RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(@NonNull View view, @NonNull RecyclerView.ViewHolder holder, int position);
    }

    /** A listener for clicks only: long clicks are not consumed. */
    public abstract static class SimpleOnItemClickListener implements OnItemClickListener {
        @Override
        public boolean onItemLongClick(@NonNull View view, @NonNull RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
