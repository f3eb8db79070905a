/*
 * Feeds an expandable list of tournament groups and drives its pinned header. The adapter owns one
 * list of groups, replaced by setNewData; group rows and the pinned header are bound by the same
 * method, so both show the group name and an arrow turned by the expanded state. getHeaderState
 * tells the StickyExpandListview whether the header at the top is hidden, pushed up by the next
 * group or fully shown, and configureHeader binds it with the alpha the list gives. Edit mode
 * shows each tournament's follow view and only then passes taps to the listener.
 */
package com.velvirex.android.baselib.widget.drag;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.baselib.entity.MatchLibGroup;
import com.velvirex.android.baselib.widget.StickyExpandListview;
import com.velvirex.android.common.utils.ImgLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事库分组列表: groups of tournaments (by region or game) whose header stays pinned; in edit mode
 * each tournament shows its follow toggle (id f5), and tapping the tournament reports it to the
 * OnChildSelectClickListener.
 */
public class MatchLibExpandAdapter extends BaseExpandableListAdapter implements StickyExpandListview.HeaderAdapter {

    /**
     * A tap on a tournament in edit mode.
     */
    public interface OnChildSelectClickListener {
        void onClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);
    }

    private final StickyExpandListview listView;
    private final List<MatchLibGroup> data = new ArrayList<>();
    private boolean editMode;
    private OnChildSelectClickListener childSelectListener;

    public MatchLibExpandAdapter(StickyExpandListview listView) {
        this.listView = listView;
    }

    /**
     * The live list: changes to it show only after notifyDataSetChanged.
     */
    public List<MatchLibGroup> getData() {
        return data;
    }

    public void setNewData(List<MatchLibGroup> groups) {
        data.clear();
        // The groups are copied in, so later changes to the caller's list do not reach the
        // adapter; null leaves it empty.
        if (groups != null) data.addAll(groups);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnChildSelectClickListener(OnChildSelectClickListener listener) {
        this.childSelectListener = listener;
    }

    private List<MatchLib> children(int groupPosition) {
        List<MatchLib> list = data.get(groupPosition).getList();
        // A group with a null list reads as having no children; the empty list returned is not
        // stored.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, hence hasStableIds is false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_lib_group, parent, false);
        bindGroup(view, groupPosition, isExpanded);
        return view;
    }

    private void bindGroup(View view, int groupPosition, boolean expanded) {
        TextView name = view.findViewById(R.id.match_lib_group_name);
        name.setText(data.get(groupPosition).getCnName());
        ImageView arrow = view.findViewById(R.id.match_lib_group_arrow);
        // Rotation of 180 degrees marks an expanded group, 0 a collapsed one.
        arrow.setRotation(expanded ? 180 : 0);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_lib_child, parent, false);
        MatchLib item = children(groupPosition).get(childPosition);
        TextView name = view.findViewById(R.id.match_lib_name);
        name.setText(!TextUtils.isEmpty(item.getCnAlias()) ? item.getCnAlias() : item.getCnName());
        ImageView logo = view.findViewById(R.id.match_lib_logo);
        ImgLoadUtil.loadImage(parent.getContext(), !TextUtils.isEmpty(item.getLogo()) ? item.getLogo() : item.getLogoUrl(), logo);
        View follow = view.findViewById(R.id.f5);
        follow.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Selected state mirrors isFollow, even while the view is hidden.
        follow.setSelected(item.isFollow());
        // The listener is set again at each bind so it captures this row's current positions.
        view.setOnClickListener(v -> {
            if (editMode && childSelectListener != null) {
                // The list view is passed as parent and the child position as the id, matching
                // getChildId.
                childSelectListener.onClick(listView, v, groupPosition, childPosition, childPosition);
            }
        });
        return view;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        if (groupPosition < 0) return PINNED_HEADER_GONE;
        // The last child of a group pushes the header up, e.g. child 4 of 5; for a group with no
        // children, its own header row (-1) also matches here.
        if (childPosition == getChildrenCount(groupPosition) - 1) return PINNED_HEADER_PUSHED_UP;
        // -1 means the group's own row is at the top; a collapsed group shows no pinned header.
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) return PINNED_HEADER_GONE;
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Out-of-range groups or a missing header are skipped.
        if (groupPosition < 0 || groupPosition >= data.size() || header == null) return;
        bindGroup(header, groupPosition, listView.isGroupExpanded(groupPosition));
        // Alpha comes as 0..255, e.g. 128 gives about 0.5 opacity.
        header.setAlpha(alpha / 255f);
    }
}
