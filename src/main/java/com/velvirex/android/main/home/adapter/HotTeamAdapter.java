/*
 * Shows an expandable list of matches. Each group row is one AnchorHotInfoItem with its league,
 * team logos, names, score and the current anchor's avatar, and its children come from that item's
 * child anchors. setDatas stores the list and refreshes, and the count, type and bind methods then
 * read that same list by group and child position. A title child shows how many anchors are live,
 * and any other child shows those anchors in a four-column grid with its own nested adapter. The
 * group arrow turns 180 degrees when a group expands and back to 0 when it collapses.
 */
package com.velvirex.android.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.anchor.AnchorHotInfoItem;
import com.velvirex.android.anchor.ChildAnchor;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.main.R;
import com.velvirex.android.main.widget.expand.ExpandableAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HotTeamAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {

    /**
     * Every group returns this one type, while the two child types below are negative, so the
     * three values never coincide.
     */
    private final static int TOPLEVEL = 11111;
    private final static int CHILD_HEAD = -11111;
    private final static int CHILD_NORMAL = -22222;
    /**
     * A new adapter replaces this on each full bind of a grid child, so the field holds only the
     * most recent one.
     */
    private OnlineAnchorAdapter onlineAnchorAdapter = null ;
    private List<AnchorHotInfoItem> anchorItems;
    @Override
    protected void bindGroupArrow(@NonNull ViewHolder holder, int groupPosition, long id, boolean isExpand) {
            // Only group holders carry the arrow view, and other holder types are left untouched.
            // animate() starts from the current rotation, so the arrow turns rather than jumps.
            if (holder instanceof GroupVH) {
                View arr = ((GroupVH) holder).contentView.findViewById(R.id.etl);
                if (isExpand) {
                    arr.animate().rotation(180).start();
                } else {
                    arr.animate().rotation(0).start();
                }
            }
    }

    @Override
    public boolean isGroupExpandable(int groupPosition) {
        // The group at position 0 can never expand, and every later group can.
        return groupPosition > 0;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A null list, a null group entry or a null child list all count as zero children, so such
        // a group expands to nothing.
        if (anchorItems != null && anchorItems.get(groupPosition) != null && anchorItems.get(groupPosition).getChildAnchors() != null){
         return  anchorItems.get(groupPosition).getChildAnchors().size();
        }else {
            return  0;
        }
    }


    @Override
    public int getGroupCount() {
        if (anchorItems == null) {
            return 0;
        }
        return anchorItems.size();
    }

    /**
     * 绑定子item数据
     *
     * @param holder        viewHolder
     * @param groupPosition 组位置
     * @param position      子item位置
     * @param messages      局部刷新参数
     */
    @Override
    protected void bindChildView(@NonNull final ViewHolder holder, int groupPosition, int position, @NonNull List<?> messages) {
        ChildAnchor childAnchor = anchorItems.get(groupPosition).getChildAnchors().get(position);
        // A non-empty payload list means a partial refresh, which this method ignores. Only a full
        // bind, with empty payloads, fills the views.
        if (messages.isEmpty()) {
            if (holder instanceof ChildTitleVH) {
                TextView tv = ((ChildTitleVH) holder).contentView.findViewById(R.id.g);
                // A title child needs a non-null anchor list. With 5 anchors the text reads
                // "5位主播在播".
                tv.setText(childAnchor.getAnchorList().size() + "位主播在播");
            }
            if (holder instanceof ChildVH) {
                View contentView = ((ChildVH) holder).contentView;
                RecyclerView rv = contentView.findViewById(R.id.ek4);
                // Each full bind builds a fresh layout manager and adapter, so a recycled holder
                // never shows the anchors of a child it was bound to earlier.
                rv.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 4));
                onlineAnchorAdapter = new  OnlineAnchorAdapter();
                onlineAnchorAdapter.setList(childAnchor.getAnchorList());
                rv.setAdapter(onlineAnchorAdapter);
            }
        }

    }

    public  void setDatas(@NotNull List<AnchorHotInfoItem> anchorHotInfoItems) {
        // Keeps the caller's list itself rather than a copy, so later edits to it show only after
        // another notify call.
        anchorItems = anchorHotInfoItems;
        notifyDataSetChanged();
    }


    /**
     * 绑定赛事数据
     *
     * @param holder        holder
     * @param groupPosition 组位置
     * @param isExpand      是否展开
     * @param messages      局部刷新参数
     */
    @Override
    protected void bindGroupView(@NonNull ViewHolder holder, int groupPosition, boolean isExpand, @NonNull List<?> messages) {
        AnchorHotInfoItem anchorHotInfo = anchorItems.get(groupPosition);
        Context context = holder.itemView.getContext();
        if (messages.isEmpty()) {
            if (holder instanceof GroupVH) {
                View contentView = ((GroupVH) holder).contentView;
                STCircleImageView leagueImg = contentView.findViewById(R.id.et6);
                STCircleImageView hostTeamLogo = contentView.findViewById(R.id.ett);
                STCircleImageView guestTeamLogo = contentView.findViewById(R.id.etp);
                STCircleImageView anchorLogo   = contentView.findViewById(R.id.etw);
                TextView tvLeague   = contentView.findViewById(R.id.e1d);
                TextView hostTeamName   = contentView.findViewById(R.id.eto);
                TextView score   = contentView.findViewById(R.id.etk);
                TextView guestTeamName   = contentView.findViewById(R.id.ets);
                ImgLoadUtil.loadImageWithDefault(context,anchorHotInfo.getLeagueLogo(),leagueImg);
                ImgLoadUtil.loadImageWithDefault(context,anchorHotInfo.getHostTeamLogo(),hostTeamLogo);
                ImgLoadUtil.loadImageWithDefault(context,anchorHotInfo.getGuestTeamLogo(),guestTeamLogo);
                tvLeague.setText(anchorHotInfo.getLeagueName());
                hostTeamName.setText(anchorHotInfo.getHostTeamName());

                guestTeamName.setText(anchorHotInfo.getGuestTeamName());
                // The score puts the host first, then the guest, joined by a dash: 2 and 1 give
                // "2-1".
                score.setText(anchorHotInfo.getHostTeamScore()+"-"+anchorHotInfo.getGuestTeamScore());
                // With no current anchor, the anchor logo is cleared.
                if(anchorHotInfo.getCurrentAnchor() != null) {
                    ImgLoadUtil.loadImageWithDefault(context,anchorHotInfo.getCurrentAnchor().getHeadImageUrl(),anchorLogo);
                } else {
                    anchorLogo.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public int getChildItemType(int groupPosition, int childPosition) {
        // The child type comes from the child's isTitle flag, so onCreateChildViewHolder picks the
        // title layout or the grid layout for each child.
        ChildAnchor childAnchor = anchorItems.get(groupPosition).getChildAnchors().get(childPosition);
        return childAnchor.isTitle() ? CHILD_HEAD : CHILD_NORMAL;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only CHILD_NORMAL inflates the grid layout. Any other type, including CHILD_HEAD, falls
        // through to the title holder.
        if (viewType == CHILD_NORMAL) {
            View contentView = inflater.inflate(R.layout.yn, parent, false);
            return new ChildVH(contentView);
        }
        View contentView = inflater.inflate(R.layout.y4, parent, false);
        return new ChildTitleVH(contentView);

    }

    @Override
    @NonNull
    protected ViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // All groups share one layout, which matches the single type returned by getGroupItemType.
        View contentView = layoutInflater.inflate(R.layout.cy, parent, false);
        return new GroupVH(contentView);
    }

    @Override
    public int getGroupItemType(int groupPosition) {
        return HotTeamAdapter.TOPLEVEL;
    }
    /**
     * Each holder keeps only its root view. The bind methods look up child views by id on every
     * bind and tell the holder kinds apart with instanceof.
     */
    class ChildVH extends ExpandableAdapter.ViewHolder {
        public final View contentView;

        ChildVH(View contentView) {
            super(contentView);
            this.contentView = contentView;
        }
    }

    class ChildTitleVH extends ExpandableAdapter.ViewHolder {
        public final View contentView;

        ChildTitleVH(View contentView) {
            super(contentView);
            this.contentView = contentView;
        }
    }

    class GroupVH extends ExpandableAdapter.ViewHolder {
        public final View contentView;

        GroupVH(View itemView) {
            super(itemView);
            this.contentView = itemView;
        }
    }

}
