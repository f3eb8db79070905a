/*
 * Shows a reorderable list of CusDataBean rows with their name and district, starting from an
 * empty list. A long press hands the holder and its bound position to the registered
 * OnDragAdapterListener. When the drag then reports movement through onItemMove, the backing list
 * is reordered in place and the RecyclerView is told about the move.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.entity.CusDataBean;
import com.velvirex.android.baselib.widget.drag.OnDragAdapterListener;
import com.velvirex.android.baselib.widget.drag.OnItemMoveListener;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

public class MyCompanyAdapter extends BaseQuickAdapter<CusDataBean, BaseViewHolder> implements OnItemMoveListener {
    private OnDragAdapterListener dragListener;
    public MyCompanyAdapter() {
        super(R.layout.e2r,new ArrayList<CusDataBean>());
    }

    @Override
    protected void convert(final BaseViewHolder holder, CusDataBean item, final int position) {
        holder.setText(R.id.tkd,item.getCnName());
        holder.setText(R.id.tkj,item.getDistrict());
        // The tsc view is shown only for items that are not banned. Its clicks go to the adapter's
        // child-click listener rather than to the row.
        holder.setVisible(R.id.tsc,!item.isBan());
        holder.addOnClickListener(R.id.tsc);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (MyCompanyAdapter.this.dragListener != null) {
                    MyCompanyAdapter.this.dragListener.onLongPress(holder, position);
                }
                // Returning true consumes the long press even when no drag listener has been set.
                return true;
            }
        });

    }


    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
        try {
            List<CusDataBean> data = getData();
            CusDataBean fromData = data.get(fromPosition);
            // Remove, then insert at the target index. Moving 0 to 2 in [A,B,C] gives [B,C] and
            // then [B,C,A]. Out-of-range indices throw, and the exception is printed rather than
            // passed on.
            data.remove(fromPosition);
            data.add(toPosition,fromData);
            notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDragAdapterListener(final OnDragAdapterListener dragListener) {
        this.dragListener = dragListener;
    }
}
