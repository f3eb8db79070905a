/*
 * RecyclerView adapter base type that adds no members of its own.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseIndexDetailAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
