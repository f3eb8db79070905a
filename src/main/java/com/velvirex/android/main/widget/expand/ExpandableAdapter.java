package com.velvirex.android.main.widget.expand;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A RecyclerView adapter for a two-level list: groups, each with children shown while the group
 * is expanded. Subclasses describe the groups and children by group/child position; this class
 * maps them onto flat adapter positions, toggles a group on a tap of its row and asks the subclass
 * to turn the group's arrow. Group and child view types share one space, so a subclass must give
 * them distinct values.
 */
public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Duration of the arrow turn, in milliseconds. */
    private static final long ARROW_DURATION = 200L;

    private final Set<Integer> expandedGroups = new HashSet<>();
    private final Set<Integer> childViewTypes = new HashSet<>();

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    @NonNull
    protected abstract VH onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    protected abstract VH onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void bindGroupView(@NonNull VH holder, int groupPosition, boolean isExpand, @NonNull List<?> payloads);

    protected abstract void bindChildView(@NonNull VH holder, int groupPosition, int childPosition, @NonNull List<?> payloads);

    /**
     * Turns the group's arrow to match isExpand; duration is the time the turn may take.
     */
    protected abstract void bindGroupArrow(@NonNull VH holder, int groupPosition, long duration, boolean isExpand);

    public boolean isGroupExpandable(int groupPosition) {
        return true;
    }

    public int getGroupItemType(int groupPosition) {
        return 0;
    }

    public int getChildItemType(int groupPosition, int childPosition) {
        return 1;
    }

    public boolean isExpand(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        if (!isGroupExpandable(groupPosition) || isExpand(groupPosition)) {
            return;
        }
        expandedGroups.add(groupPosition);
        int groupAdapterPosition = getGroupAdapterPosition(groupPosition);
        notifyItemChanged(groupAdapterPosition, Boolean.TRUE);
        notifyItemRangeInserted(groupAdapterPosition + 1, getChildCount(groupPosition));
    }

    public void collapseGroup(int groupPosition) {
        if (!isExpand(groupPosition)) {
            return;
        }
        int groupAdapterPosition = getGroupAdapterPosition(groupPosition);
        int childCount = getChildCount(groupPosition);
        expandedGroups.remove(groupPosition);
        notifyItemChanged(groupAdapterPosition, Boolean.FALSE);
        notifyItemRangeRemoved(groupAdapterPosition + 1, childCount);
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        int groupCount = getGroupCount();
        for (int g = 0; g < groupCount; g++) {
            count++;
            if (isExpand(g)) {
                count += getChildCount(g);
            }
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        long item = locate(position);
        int group = (int) (item >> 32);
        int child = (int) item;
        if (child < 0) {
            return getGroupItemType(group);
        }
        int type = getChildItemType(group, child);
        childViewTypes.add(type);
        return type;
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (childViewTypes.contains(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        return onCreateGroupViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        long item = locate(position);
        int group = (int) (item >> 32);
        int child = (int) item;
        if (child >= 0) {
            bindChildView(holder, group, child, payloads);
            return;
        }
        boolean expanded = isExpand(group);
        if (payloads.isEmpty()) {
            bindGroupView(holder, group, expanded, payloads);
            bindGroupArrow(holder, group, 0L, expanded);
        } else {
            List<Object> groupPayloads = new ArrayList<>();
            for (Object payload : payloads) {
                if (!(payload instanceof Boolean)) {
                    groupPayloads.add(payload);
                }
            }
            if (!groupPayloads.isEmpty()) {
                bindGroupView(holder, group, expanded, groupPayloads);
            }
            bindGroupArrow(holder, group, ARROW_DURATION, expanded);
        }
        holder.itemView.setOnClickListener(v -> onGroupClick(holder));
    }

    private void onGroupClick(VH holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int group = (int) (locate(position) >> 32);
        if (isExpand(group)) {
            collapseGroup(group);
        } else {
            expandGroup(group);
        }
    }

    private int getGroupAdapterPosition(int groupPosition) {
        int position = 0;
        for (int g = 0; g < groupPosition; g++) {
            position++;
            if (isExpand(g)) {
                position += getChildCount(g);
            }
        }
        return position;
    }

    /**
     * The group of an adapter position in the high 32 bits and its child in the low 32 bits; the
     * child is -1 for the group row itself.
     */
    private long locate(int position) {
        int groupCount = getGroupCount();
        int remaining = position;
        for (int g = 0; g < groupCount; g++) {
            if (remaining == 0) {
                return ((long) g << 32) | 0xFFFFFFFFL;
            }
            remaining--;
            if (isExpand(g)) {
                int childCount = getChildCount(g);
                if (remaining < childCount) {
                    return ((long) g << 32) | (remaining & 0xFFFFFFFFL);
                }
                remaining -= childCount;
            }
        }
        throw new IndexOutOfBoundsException("position " + position + " is outside the list");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
