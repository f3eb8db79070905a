/*
 * Renders one selectable odds value per FilterOdsBean in the three-column grid that
 * MatchFilterOdsAdapter builds for each title group. The label is the bean's oValue, usually with
 * a suffix, and the count is its size. The selected flag drives the check icon and the text
 * colours. A click toggles that flag on the bean and posts a MatchFilterSingleEvent built from the
 * select key, the filter type, the size and the new flag, on the same "MatchEventFilterRxBusEvent"
 * channel the league and country cells use.
 */
package com.velvirex.android.ltty.ui.match.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.base.recycler.BaseRecyclerAdapter;
import com.velvirex.android.baselib.base.recycler.BaseViewHolder;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchFilterSingleEvent;
import com.velvirex.android.ltty.data.FilterOdsBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MatchEventOdsFilterItemAdapter extends BaseRecyclerAdapter<FilterOdsBean> {

    /**
     * Used only when posting events. This adapter makes no layout choice, so every cell uses
     * R.layout.e1n.
     */
    private int filterType;

    public MatchEventOdsFilterItemAdapter(@NotNull Context context, int filterType) {
        super(context);
        this.filterType = filterType;
    }

    @NotNull
    @Override
    public BaseViewHolder<FilterOdsBean> onCreateHolder(@NotNull ViewGroup parent, int viewType) {
        return new MatchEventFilterItemHolder(getContext(), parent, R.layout.e1n);
    }


    class MatchEventFilterItemHolder extends BaseViewHolder<FilterOdsBean> {

        public MatchEventFilterItemHolder(@Nullable Context context, @NotNull ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        @Override
        public void bindData(FilterOdsBean item) {
            // The suffix "球" is appended to every oValue except the one equal to
            // StringChartConstant.S0, which is shown bare. getoValue() must not be null here,
            // because equals is called on it.
            String s = item.getoValue() + (item.getoValue().equals(StringChartConstant.S0) ? "" : "球");
            setText(R.id.tom, s);
            // The displayed count is the bean's size, the same number that travels in the posted
            // event.
            setText(R.id.to3, String.valueOf(item.getSize()));
            ImageView imgSelected = (ImageView) findView(R.id.to4);

            itemView.setBackgroundResource(R.drawable.y8);

            itemView.setSelected(item.isSelected());
            imgSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.VISIBLE);
            // Same styling rule as the country cells: true from setViewSelected gives ea5 and the
            // highlight colour on both texts, and false gives eax with the two muted colours.
            if (setViewSelected(R.id.to4, item.isSelected())) {
                setImageResource(imgSelected, R.drawable.ea5);
                ((TextView) findView(R.id.tom)).setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
                ((TextView) findView(R.id.to3)).setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
            } else {
                setImageResource(imgSelected, R.drawable.eax);
                ((TextView) findView(R.id.tom)).setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_B6BFCE_66FFFFFF));
                ((TextView) findView(R.id.to3)).setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_d0d7e5_4cffffff));
            }
        }

        @Override
        protected void onItemClick(FilterOdsBean item) {
            super.onItemClick(item);
            // The new value is written into the bean first, so the event and the next bind both
            // see the post-click state.
            item.setSelected(!item.isSelected());
            // Uses the four-argument event constructor, with the select key in place of an id and
            // no second constant.
            LiveEventBus.get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class)
                    .post(new MatchFilterSingleEvent(item.getSelectKey(), filterType, item.getSize(), item.isSelected()));
        }
    }
}
