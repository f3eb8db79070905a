/*
 * Binds a DotaBattle list that mixes title rows with team statistics rows. The constructor
 * registers one layout for each of the two view types. convert then routes each item by its
 * holder's view type: itemTypeDefault goes to bindTitle and every other type goes to
 * bindTeamBattle. No initial list is passed to the base adapter, so rows come from data supplied
 * to it later.
 */
package com.velvirex.android.ltty3.ui.adapter.dota;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.constant.ListItemType;
import com.velvirex.android.ltty3.model.lol.DotaBattle;

import org.jetbrains.annotations.NotNull;

public class DotaTeamRcvAdapter extends BaseMultiItemQuickAdapter<DotaBattle, BaseViewHolder> {

    private Context context;

    public DotaTeamRcvAdapter(Context context) {
        super(null);
        this.context = context;
        addItemType(ListItemType.itemTypeDefault, R.layout.ltty3_item_moba_lineup_title);
        addItemType(ListItemType.itemTypeUnknown, R.layout.ltty3_item_moba_lineup);
    }

    private void bindTitle(BaseViewHolder holder, DotaBattle item) {
        holder.setText(R.id.eyt, item.getTitle());
        holder.setText(R.id.e9y, StringChartConstant.HEADER_TEXT);
    }

    private void bindTeamBattle(BaseViewHolder holder, DotaBattle item) {
        // Even colour indices get the tinted background and odd ones get white, so indices 0, 1, 2
        // give tinted, white, tinted stripes. The index comes from the item, not from its adapter
        // position.
        if (item.getItemColorIndex() % 2 == 0) {
            holder.itemView.setBackgroundColor(0xfff8fafd);
        } else {
            holder.itemView.setBackgroundColor(0xffffffff);
        }
        ImgLoadUtil.loadTeamLogo(context, item.getLogo(), holder.getView(R.id.eje));
        holder.setText(R.id.eji, item.getName());
        holder.setText(R.id.ejf, item.getPick());
        holder.setText(R.id.ejd, item.getBan());
        holder.setText(R.id.ejj, item.getWRate());
        holder.setText(R.id.ejb, item.getKda());
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, DotaBattle item, int position) {
        if (item == null) {
            return;
        }
        if (holder.getItemViewType() == ListItemType.itemTypeDefault) {
            bindTitle(holder, item);
        } else {
            bindTeamBattle(holder, item);
        }
    }
}
