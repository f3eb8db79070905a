/*
 * Two-type adapter for the right, data side of the match data table. Its cells are created in code
 * rather than taken from the layout. A type-1 row builds one sortable TextOrderView per stat and
 * forwards its clicks to funClick; other rows build one TextView per value in getTotal. Both kinds
 * pad the row with blank cells, and all cells share one width so they line up under the header.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.MatchLibData;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.widget.TextOrderView;

import java.util.LinkedList;

import kotlin.jvm.functions.Function2;

public class MatchDataRightAdapter extends BaseMultiItemQuickAdapter<MatchLibData, BaseViewHolder> {
    /**
     * Handed to every real header cell, which pass it their column index through setIndex; blank
     * padding cells do not receive it.
     */
    Function2<Integer, Integer, Integer> funClick;

    public MatchDataRightAdapter(Function2<Integer, Integer, Integer> funClick) {
        super(new LinkedList<>());
        addItemType(1, R.layout.e62);
        addItemType(2, R.layout.e6v);
        this.funClick = funClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibData item, int position) {
        if (item == null) {
            return;
        }
        LinearLayout layout = (LinearLayout) helper.getView(R.id.r4);
        // Recycled rows still hold the cells from their last bind. Without this, cells would pile
        // up on each rebind.
        layout.removeAllViews();
        // If the screen is 1080px wide and dpToPxCompat(100) gives 300, each cell is (1080 - 300)
        // / 5 = 156px.
        int width = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dpToPxCompat(100)) / 5;
        switch (item.getItemType()) {
            case 1:
                //头部
                if (item.getList() == null) {
                    // A header with a null list stays empty, because its layout was already
                    // cleared above.
                    return;
                }
                for (int i = 0; i < item.getList().size(); i++) {
                    TextOrderView orderView = new TextOrderView(mContext);
                    orderView.setItemWidth(width);
                    orderView.setStatue(item.getList().get(i).getState());
                    orderView.setIndex(i);
                    orderView.setText(item.getList().get(i).getStatName());
                    orderView.setOnOrderClickListener(funClick);
                    orderView.refreshView();
                    layout.addView(orderView);
                }
                // fill the row up with empty cells
                for (int i = item.getList().size(); i <= 5; i++) {
                    TextOrderView orderView = new TextOrderView(mContext);
                    orderView.setItemWidth(width);
                    orderView.setStatue(0);
                    orderView.setText("");
                    orderView.refreshView();
                    layout.addView(orderView);
                }
                break;
            default:
                //数据
                layout.setOnClickListener(v -> ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailTeamActivity")
                        .withInt("sportId", 1)
                        .withString("teamId", item.getTeamId())
                        .navigation(mContext));
                // getTotal is read without a null check, so data rows need a non-null list.
                for (int i = 0; i < item.getTotal().size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setWidth(width);
                    tv.setTextSize(11);
                    tv.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(item.getTotal().get(i));
                    layout.addView(tv);
                }
                // Uses the same padding rule as the header, so data cells line up with the header
                // columns.
                for (int i = item.getTotal().size(); i <= 5; i++) {
                    TextView tv = new TextView(mContext);
                    tv.setWidth(width);
                    tv.setTextSize(11);
                    tv.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
                    tv.setGravity(Gravity.CENTER);
                    tv.setText("");
                    layout.addView(tv);
                }
                break;
        }
    }
}
