/*
 * Binds followed tournaments into drag cells and keeps its own list order in step with drags. Edit
 * mode, changed through setEditMode, rebinds every cell to show the delete view and lets a long
 * press reach the OnDragAdapterListener; onItemMove, called during a drag, moves the item in the
 * data list and tells the adapter.
 */
package com.velvirex.android.baselib.widget.drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.common.utils.ImgLoadUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 我关注的赛事(可拖拽排序): a grid of followed tournaments. In edit mode each cell shows its delete
 * button (id lz, a child click) and a long press starts dragging it to a new place.
 */
public class MatchDragAdapter extends BaseQuickAdapter<MatchLib, BaseViewHolder> implements OnItemMoveListener {

    private boolean editMode;
    private OnDragAdapterListener dragListener;

    public MatchDragAdapter(Context context) {
        super(R.layout.item_match_lib_drag, new ArrayList<>());
        // mContext is the BaseQuickAdapter field that convert passes to the image loader.
        this.mContext = context;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setDragAdapterListener(OnDragAdapterListener listener) {
        this.dragListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, MatchLib item, int position) {
        String name = !TextUtils.isEmpty(item.getCnAlias()) ? item.getCnAlias() : item.getCnName();
        helper.setText(R.id.match_lib_name, name);
        ImageView logo = helper.getView(R.id.match_lib_logo);
        ImgLoadUtil.loadImage(mContext, !TextUtils.isEmpty(item.getLogo()) ? item.getLogo() : item.getLogoUrl(), logo);
        // Shown in edit mode, gone otherwise.
        helper.setGone(R.id.lz, editMode);
        helper.addOnClickListener(R.id.lz);
        helper.itemView.setOnLongClickListener(v -> {
            // Outside edit mode, or with no listener, the long press is not consumed.
            if (editMode && dragListener != null) {
                dragListener.onLongPress(helper, helper.getAdapterPosition());
                return true;
            }
            return false;
        });
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Out-of-range positions, such as NO_POSITION (-1), are ignored.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= getData().size() || toPosition >= getData().size()) {
            return;
        }
        // Remove then insert: moving 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A].
        getData().add(toPosition, getData().remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }
}
