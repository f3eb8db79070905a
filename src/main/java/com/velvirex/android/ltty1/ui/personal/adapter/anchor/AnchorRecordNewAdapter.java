/*
 * Shows an anchor's live records as a vertical list of date groups. Each row holds a date label
 * and a horizontal RecyclerView of that day's records, filled by AnchorRecordSubAdapter. convert
 * sets the first-row and last-row spacing, then bindRecordGroup fills the row, reusing the inner
 * layout manager and adapter that a recycled row already carries. Clicks on inner records are
 * passed on to this adapter's item-child click listener.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.anchor;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.anchor.AnchorRecordGroup;
import com.velvirex.android.ltty1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播直播记录，按日期分组
 *
 * @ClassName AnchorRecordNewAdapter
 */
public class AnchorRecordNewAdapter extends BaseQuickAdapter<AnchorRecordGroup, BaseViewHolder> {
    private Context context;
    private int firstItemTopMargin;
    private int lastItemBottomPadding;

    public AnchorRecordNewAdapter(Context context, List<AnchorRecordGroup> datas) {
        super(R.layout.zy, datas);
        this.context = context;
        firstItemTopMargin = (int) context.getResources().getDimension(R.dimen.dp_20);
        lastItemBottomPadding = (int) context.getResources().getDimension(R.dimen.dp_8);
    }

    /**
     * 绑定一个分组的数据
     *
     * @param helper 视图容器
     * @param group  分组数据
     */
    private void bindRecordGroup(BaseViewHolder helper, AnchorRecordGroup group, int position) {
        if (group == null) {
            return;
        }
        helper.setText(R.id.e9w, group.getDate());
        RecyclerView recyclerView = helper.getView(R.id.xc);
        // These are created only on a row view's first bind; later binds of the recycled view
        // reuse them and just swap the data.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        AnchorRecordSubAdapter adapter = null;
        if (recyclerView.getAdapter() == null) {
            adapter = new AnchorRecordSubAdapter(context, new ArrayList<>());
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (AnchorRecordSubAdapter) recyclerView.getAdapter();
        }
        // The listener is attached once per inner adapter and looks up this adapter's child-click
        // listener at click time, so a listener set later still fires. It receives the inner
        // adapter and the record's index within that day.
        if (adapter.getOnItemClickListener() == null) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OnItemChildClickListener listener = getOnItemChildClickListener();
                    if (listener != null) {
                        getOnItemChildClickListener().onItemChildClick(adapter, view, position);
                    }
                }
            });
        }

        adapter.setNewData(group.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorRecordGroup item, int position) {
        View vw = helper.getView(R.id.vw);
        if (vw != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vw.getLayoutParams();
            // Other rows are reset to 0 so recycled views drop the first row's margin; the cast
            // requires vw's parent to be a FrameLayout.
            if (position == 0) {
                lp.topMargin = firstItemTopMargin;
            } else {
                lp.topMargin = 0;
            }
            vw.setLayoutParams(lp);
        }
        // With 3 items, only position 2 gets the bottom padding; all other rows are cleared to 0.
        if (getItemCount() > 0 && position == getItemCount() - 1) {
            helper.itemView.setPadding(helper.itemView.getPaddingLeft(), helper.itemView.getPaddingTop(), helper.itemView.getPaddingRight(), lastItemBottomPadding);
        } else {
            helper.itemView.setPadding(helper.itemView.getPaddingLeft(), helper.itemView.getPaddingTop(), helper.itemView.getPaddingRight(), 0);
        }
        bindRecordGroup(helper, item, position);
    }
}
