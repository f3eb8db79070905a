/*
 * Renders one selectable country cell per MatchFilterDataLeagueBean inside the grid that
 * MatchFilterCountryAdapter builds for each group, and that adapter passes its column count in as
 * layoutStyle. Each bind shows the country name and match count, then restyles the check icon and
 * both texts from the bean's selected flag. A click flips that flag on the bean itself and posts a
 * MatchFilterSingleEvent on the shared "MatchEventFilterRxBusEvent" LiveEventBus channel, so
 * listeners receive the new state together with the match count.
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
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchFilterSingleEvent;
import com.velvirex.android.ltty.data.MatchFilterDataLeagueBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MatchCountryFilterItemAdapter extends BaseRecyclerAdapter<MatchFilterDataLeagueBean> {

    /**
     * Only the value 1 changes anything: it selects R.layout.e1r, and every other value falls back
     * to R.layout.e1n.
     */
    private int layoutStyle;
    /**
     * Passed unchanged into each posted event, so receivers can tell which filter the toggle
     * belongs to.
     */
    private int filterType;

    public MatchCountryFilterItemAdapter(@NotNull Context context, int filterType, int layoutStyle) {
        super(context);
        this.filterType = filterType;
        this.layoutStyle = layoutStyle;
    }

    @NotNull
    @Override
    public BaseViewHolder<MatchFilterDataLeagueBean> onCreateHolder(@NotNull ViewGroup parent, int viewType) {
        return new MatchEventFilterItemHolder(getContext(), parent, layoutStyle == 1 ? R.layout.e1r : R.layout.e1n);
    }


    class MatchEventFilterItemHolder extends BaseViewHolder<MatchFilterDataLeagueBean> {

        public MatchEventFilterItemHolder(@Nullable Context context, @NotNull ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        @Override
        public void bindData(MatchFilterDataLeagueBean item) {
            // Texts, icon and colours are all rewritten from the bean on each bind, so a recycled
            // holder keeps nothing from the item it showed before.
            setText(R.id.tom, item.getCountry());
            setText(R.id.to3, String.valueOf(item.getMatchCount()));
            ImageView imgSelected = (ImageView) findView(R.id.to4);

            itemView.setBackgroundResource(R.drawable.y8);

            itemView.setSelected(item.isSelected());
            imgSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.VISIBLE);
            // The branch follows the boolean that setViewSelected returns after applying the
            // item's flag to R.id.to4. True gets the ea5 icon and skin_67B6FF_A4D3FF on both
            // texts. False gets eax and two separate muted colours.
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
        protected void onItemClick(MatchFilterDataLeagueBean item) {
            super.onItemClick(item);
            // The flag is flipped before posting, so the event carries the state after the click:
            // a cell that was unselected posts true.
            item.setSelected(!item.isSelected());
            // Keyed by category id with the constant 3 in second place, whereas
            // MatchEventFilterItemAdapter posts the league id with 1.
            LiveEventBus.get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class)
                    .post(new MatchFilterSingleEvent(item.getCategoryId(), 3, filterType, item.getMatchCount(), item.isSelected()));
        }
    }
}
