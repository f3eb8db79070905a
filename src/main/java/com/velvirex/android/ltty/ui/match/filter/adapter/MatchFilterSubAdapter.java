/*
 * Lists league filter options as titled groups, each rendered as a grid of
 * MatchEventFilterItemAdapter cells inside the group's row. It works like
 * MatchFilterCountryAdapter: the nested RecyclerView, grid and decoration are built once per
 * holder in initView, and each bind sets the group title and gives the reused inner adapter the
 * group's result list. It also shows the R.id.tol view only under the final group.
 */
package com.velvirex.android.ltty.ui.match.filter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.base.recycler.BaseRecyclerAdapter;
import com.velvirex.android.baselib.base.recycler.BaseViewHolder;
import com.velvirex.android.baselib.base.recycler.decorate.GridItemCustomDecoration;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.data.MatchFilterDataTitleListBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MatchFilterSubAdapter extends BaseRecyclerAdapter<MatchFilterDataTitleListBean> {
    /**
     * Controls whether titles show and whether compact spacing applies, and is passed on to each
     * cell's event.
     */
    private int filterType;
    /**
     * Used as the grid span, the decoration column count and the cells' layoutStyle, where 1
     * selects R.layout.e1r.
     */
    private int columnCount;
    /**
     * Read only, with filterType, to decide compact spacing.
     */
    private int filterGroup;


    public MatchFilterSubAdapter(@NotNull Context context, int filterType, int columnCount, int filterGroup) {
        super(context);
        this.filterType = filterType;
        this.columnCount = columnCount;
        this.filterGroup = filterGroup;
    }

    @NotNull
    @Override
    public BaseViewHolder<MatchFilterDataTitleListBean> onCreateHolder(@NotNull ViewGroup parent, int viewType) {
        return new MatchEventFilterHolder(getContext(), parent, R.layout.e1z);
    }


    class MatchEventFilterHolder extends BaseViewHolder<MatchFilterDataTitleListBean> {

        /**
         * One inner adapter per holder, refilled on each bind instead of recreated.
         */
        MatchEventFilterItemAdapter itemAdapter;
        /**
         * Held so bindData can reach the decoration added once in initView.
         */
        GridItemCustomDecoration decoration;
        public MatchEventFilterHolder(@Nullable Context context, @NotNull ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        @Override
        protected void initView(@Nullable Context context) {
            super.initView(context);
            RecyclerView recyclerView = (RecyclerView) findView(R.id.xc);
            recyclerView.setAdapter(itemAdapter = new MatchEventFilterItemAdapter(context, filterType, columnCount));
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            // Added once per holder, because each addItemDecoration call would add another spacing
            // layer.
            recyclerView.addItemDecoration(decoration = createDecoration(MatchFilterConstants.isCompactSpacing(filterGroup, filterType)));
        }

        private GridItemCustomDecoration createDecoration(boolean decorationStyle) {
            GridItemCustomDecoration decoration = new GridItemCustomDecoration(columnCount);
            decoration.setHorizontalSpacing(ViewUtils.dp2px(5));
            // The int cast drops the fraction, giving 2 dp row spacing in compact style and 4 dp
            // otherwise.
            decoration.setVerticalSpacing(ViewUtils.dp2px((int) (decorationStyle ? 2.5f : 4.5f)));
            decoration.setTopEdgeSpacing(ViewUtils.dp2px(10));
            decoration.setBottomEdgeSpacing(ViewUtils.dp2px(5));
            return decoration;
        }

        @Override
        public void bindData(MatchFilterDataTitleListBean item) {
            // Only the last group shows R.id.tol. With 5 groups, position 4 shows it and positions
            // 0 to 3 hide it, which also clears it from recycled holders.
            if (getDataPosition() == getDataCount() - 1) {
                setVisible(R.id.tol);
            } else {
                setGone(R.id.tol);
            }
            // The marker title "热" becomes "热门赛事", a longer label than the country list uses.
            // Other non-empty titles show as given, and empty ones or filter types without titles
            // hide the view.
            if(MatchFilterConstants.isShowGroupTitle(filterType)){
                if ("热".equals(item.getTitle())) {
                    setText(R.id.tog, "热门赛事");
                    setVisible(R.id.tog);
                } else if (!TextUtils.isEmpty(item.getTitle())) {
                    setText(R.id.tog, item.getTitle());
                    setVisible(R.id.tog);
                } else {
                    setGone(R.id.tog);
                }
            }else{
                setGone(R.id.tog);
            }

            if(MatchFilterSubAdapter.this.getDataList().indexOf(item) < (MatchFilterSubAdapter.this.getDataList().size())){
                decoration.setExtraSpacing(0);
            }
            // Hands this group's result list to the inner adapter, replacing whatever a previous
            // bind left there.
            itemAdapter.setDataList(item.getResultList());

        }
    }
}
