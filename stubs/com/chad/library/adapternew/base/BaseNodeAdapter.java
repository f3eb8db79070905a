/*
 * Stand-in for the app's copy of BaseRecyclerViewAdapterHelper 3.x, repackaged as
 * com.chad.library.adapternew.base (the served 3.x AAR uses com.chad.library.adapter.base, where the
 * app has the 2.x fork). Only the members the app calls; written from its callers.
 * A list of nodes shown flat: each node is followed by its children (an expandable node's only
 * while it is expanded). Row types are bound by the providers added with addNodeProvider.
 */
package com.chad.library.adapternew.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.entity.node.BaseExpandNode;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.provider.BaseNodeProvider;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseNodeAdapter extends BaseQuickAdapter<BaseNode, BaseViewHolder> {

    private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();

    public BaseNodeAdapter() {
        super(0, null);
    }

    public void addNodeProvider(BaseNodeProvider provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    /** The view type of the node at {@code position} of {@code data}; it selects the provider. */
    protected abstract int getItemType(@NonNull List<? extends BaseNode> data, int position);

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    private BaseNodeProvider provider(int viewType) {
        BaseNodeProvider provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType: " + viewType + " no such provider found，please use addNodeProvider() first!");
        }
        return provider;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, provider(viewType).getLayoutId());
    }

    /** Without an OnItemClickListener a row click goes to its provider's onClick. */
    @Override
    protected void onItemClicked(BaseViewHolder holder, View v, int position) {
        if (getOnItemClickListener() != null) {
            super.onItemClicked(holder, v, position);
        } else {
            provider(holder.getItemViewType()).onClick(holder, v, getData().get(position), position);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaseNode item) {
        provider(holder.getItemViewType()).convert(holder, item);
    }

    /** Shows {@code list} with the children of its nodes listed after them. */
    @Override
    public void setList(Collection<? extends BaseNode> list) {
        super.setList(flatten(list));
    }

    private static List<BaseNode> flatten(Collection<? extends BaseNode> nodes) {
        List<BaseNode> out = new ArrayList<>();
        if (nodes == null) {
            return out;
        }
        for (BaseNode node : nodes) {
            out.add(node);
            if (node instanceof BaseExpandNode && !((BaseExpandNode) node).isExpanded()) {
                continue;
            }
            List<BaseNode> children = node.getChildNode();
            if (children != null && !children.isEmpty()) {
                out.addAll(flatten(children));
            }
        }
        return out;
    }

    /** Expands the expandable node at {@code position} of the data when collapsed, else collapses it. */
    public void expandOrCollapse(int position) {
        List<BaseNode> data = getData();
        if (position < 0 || position >= data.size() || !(data.get(position) instanceof BaseExpandNode)) {
            return;
        }
        BaseExpandNode node = (BaseExpandNode) data.get(position);
        int adapterPosition = position + getHeaderLayoutCount();
        List<BaseNode> children = node.getChildNode();
        if (node.isExpanded()) {
            node.setExpanded(false);
            int count = flatten(children).size();
            for (int i = 0; i < count; i++) {
                data.remove(position + 1);
            }
            notifyItemChanged(adapterPosition);
            notifyItemRangeRemoved(adapterPosition + 1, count);
        } else {
            node.setExpanded(true);
            List<BaseNode> shown = flatten(children);
            data.addAll(position + 1, shown);
            notifyItemChanged(adapterPosition);
            notifyItemRangeInserted(adapterPosition + 1, shown.size());
        }
    }
}
