/*
 * Binds hot items of several types for a RecyclerView: each item's type is routed to a handler for
 * type 1, 2 or 3, and then the row margins are set. Every row gets a 12dp inset on the left, top
 * and right, and only the final row also keeps a 12dp gap at the bottom.
 */
package com.velvirex.android.main.anchor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorFindHotData;
import com.velvirex.android.common.utils.DisplayUtil;

/**
 * 主播找圈模块热门
 *
 */
public class AnchorFindHotAdapter extends BaseMultiItemQuickAdapter<AnchorFindHotData, BaseViewHolder> {

    protected AnchorFindHotAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorFindHotData item, int position) {
        int itemViewType = item.getItemType();
        // Types other than 1, 2 and 3 get no per-type handling, but they still receive the margins
        // below.
        switch (itemViewType) {
            case 1:
                handleTypeOne();
                break;
            case 2:
                handleTypeTwo();
                break;
            case 3:
                handleTypeThree();
                break;
            default:
                break;
        }
        View rootView = helper.itemView;
        // The cast requires the row to sit in a RecyclerView. Margins are rewritten on every bind
        // because a recycled view keeps the values set for its previous position.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // With getItemCount() at 4, only position 3 gets the 12dp bottom margin. Every other row
        // relies on the next row's 12dp top margin for spacing.
        if (position == getItemCount() - 1) {
            params.setMargins(DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F),
                    DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F));
        } else {
            params.setMargins(DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F),
                    DisplayUtil.dpToPx(12.0F), 0);
        }
        rootView.setLayoutParams(params);
    }

    private void handleTypeOne() {

    }

    private void handleTypeTwo() {

    }

    private void handleTypeThree() {

    }

}
