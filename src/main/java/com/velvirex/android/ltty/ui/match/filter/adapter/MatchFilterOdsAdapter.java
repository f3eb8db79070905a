/*
 * Lays out odds filter options as titled groups, each with a fixed three-column grid of
 * MatchEventOdsFilterItemAdapter cells. Each holder sets up its nested RecyclerView and decoration
 * once in initView. Each later bind only updates the title, its text size and the inner adapter's
 * list. Unlike the country and league group adapters, it has no filter group, no compact spacing
 * and no caller-chosen column count.
 */
package com.velvirex.android.ltty.ui.match.filter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.base.recycler.BaseRecyclerAdapter;
import com.velvirex.android.baselib.base.recycler.BaseViewHolder;
import com.velvirex.android.baselib.base.recycler.decorate.GridItemCustomDecoration;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchFilterOdsTitleListBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MatchFilterOdsAdapter extends BaseRecyclerAdapter<MatchFilterOdsTitleListBean> {
    /**
     * Fixed at 3 for both the grid span and the decoration, so callers cannot change the odds grid
     * width.
     */
    private final int columnCount = 3;
    private int filterType;


    public MatchFilterOdsAdapter(@NotNull Context context, int filterType) {
        super(context);
        this.filterType = filterType;
    }

    @NotNull
    @Override
    public BaseViewHolder<MatchFilterOdsTitleListBean> onCreateHolder(@NotNull ViewGroup parent, int viewType) {
        return new MatchEventFilterHolder(getContext(), parent, R.layout.e1z);
    }


    class MatchEventFilterHolder extends BaseViewHolder<MatchFilterOdsTitleListBean> {

        /**
         * Reused across binds; only its data list changes when the holder shows another group.
         */
        MatchEventOdsFilterItemAdapter itemAdapter;

        public MatchEventFilterHolder(@Nullable Context context, @NotNull ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        @Override
        protected void initView(@Nullable Context context) {
            super.initView(context);
            RecyclerView recyclerView = (RecyclerView) findView(R.id.xc);
            recyclerView.setAdapter(itemAdapter = new MatchEventOdsFilterItemAdapter(context, filterType));
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            // false selects the 4.5f branch, which the int cast turns into 4 dp between rows.
            recyclerView.addItemDecoration(createDecoration(false));
        }

        private GridItemCustomDecoration createDecoration(boolean decorationStyle) {
            GridItemCustomDecoration decoration = new GridItemCustomDecoration(columnCount);
            decoration.setHorizontalSpacing(ViewUtils.dp2px(5));
            decoration.setVerticalSpacing(ViewUtils.dp2px((int) (decorationStyle ? 2.5f : 4.5f)));
            decoration.setTopEdgeSpacing(ViewUtils.dp2px(10));
            decoration.setBottomEdgeSpacing(ViewUtils.dp2px(5));
            return decoration;
        }

        @Override
        public void bindData(MatchFilterOdsTitleListBean item) {
            // A non-empty title is shown and sized. An empty or null one hides the view entirely,
            // so no blank gap sits above the grid.
            if (!TextUtils.isEmpty(item.getTitle())) {
                setText(R.id.tog, item.getTitle());
                findView(R.id.tog).setVisibility(View.VISIBLE);
                // Re-applied on every bind. The value 14 is in sp, the default unit of
                // TextView.setTextSize(float).
                setTitleTextSize(R.id.tog, 14f);
            } else {
                setGone(R.id.tog);
            }
            itemAdapter.setDataList(item.getResultList());

        }

        /**
         * 设置标题文字大小
         */
        public void setTitleTextSize(int id, Float textSize) {
            // Looks up the view by id. Anything that is not a TextView is left untouched, and a
            // null textSize would throw when unboxed.
            View childView = findView(id);
            if (childView != null && childView instanceof TextView) {
                ((TextView) childView).setTextSize(textSize);
            }
        }
    }
}
