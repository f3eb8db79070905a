/*
 * Serves the hot-match list, holding one data handler per sport and sending each row to the
 * handler for its view type. The constructor registers every handler's view types and layouts,
 * plus one extra type 10 layout that no handler binds. A normal bind goes through convert with a
 * full rebind. A bind carrying payloads goes straight to dispatchBind with fullRebind false, which
 * for type 11 binds only the match info. Other handlers ignore that flag.
 */
package com.velvirex.android.ltty.ui.p.ui.hotmatch;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.HotMatchScoreBean;

import java.util.List;

/**
 * 用于热门赛事Item
 */
public class ScoreHotMatchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private HotMatchDataFootballAniHandler footballAniHandler;
    private HotMatchDataFootballHandler footballHandler;
    private HotMatchDataBasketballHandler basketballHandler;
    private HotMatchDataTennisHandler tennisHandler;
    private HotMatchDataBaseballHandler baseballHandler;
    /**
     * The same list reference given to the base adapter; the payload bind path reads rows from it
     * by position.
     */
    private List<MultiItemEntity> items;

    public ScoreHotMatchAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        items = data;

        footballAniHandler = new HotMatchDataFootballAniHandler(context);
        footballHandler = new HotMatchDataFootballHandler(context);
        basketballHandler = new HotMatchDataBasketballHandler(context);
        tennisHandler = new HotMatchDataTennisHandler(context);
        baseballHandler = new HotMatchDataBaseballHandler(context);

        // Every type used in dispatchBind must be registered here first, or the base adapter has
        // no layout to inflate for it.
        addItemTypes(footballAniHandler.getItemTypes());
        addItemTypes(footballHandler.getItemTypes());
        addItemTypes(basketballHandler.getItemTypes());
        addItemTypes(tennisHandler.buildItemTypes());
        addItemTypes(baseballHandler.getItemTypes());
        // Type 10 gets a layout but has no branch in dispatchBind, so its rows show the layout as
        // inflated with no data bound here.
        addItemType(10, R.layout.ekv);
    }

    private void addItemTypes(List<HotMatchDataHandler.ItemType> itemTypes) {
        // A handler returning null registers nothing instead of failing the constructor.
        if (itemTypes == null) return;
        for (HotMatchDataHandler.ItemType itemType : itemTypes) {
            addItemType(itemType.type, itemType.layoutRes);
        }
    }

    private void dispatchBind(BaseViewHolder holder, MultiItemEntity item, int position, boolean fullRebind) {
        // Each branch checks both the view type and that the row is a HotMatchScoreBean; anything
        // else is left unbound.
        if (item.getItemType() == 1 && item instanceof HotMatchScoreBean) {
            footballHandler.bindMatchItem(holder, (HotMatchScoreBean) item, position);
        } else if (item.getItemType() == 11 && item instanceof HotMatchScoreBean) {
            // Only the type 11 handler has separate full and partial binds; fullRebind true builds
            // the whole row, false refreshes just the match info.
            if (fullRebind) {
                footballAniHandler.bindAniItem(holder, (HotMatchScoreBean) item, position);
            } else {
                footballAniHandler.bindMatchInfo(holder, (HotMatchScoreBean) item, position);
            }
        } else if (item.getItemType() == 2 && item instanceof HotMatchScoreBean) {
            basketballHandler.bindMatchItem(holder, (HotMatchScoreBean) item, position);
        } else if (item.getItemType() == 5 && item instanceof HotMatchScoreBean) {
            tennisHandler.bindMatch(holder, (HotMatchScoreBean) item, position);
        } else if (item.getItemType() == 3 && item instanceof HotMatchScoreBean) {
            baseballHandler.bindMatchItem(holder, (HotMatchScoreBean) item, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item, int position) {
        // Reached through the base adapter's own bind, which this class uses whenever there is no
        // payload, so it always does a full rebind.
        dispatchBind(holder, item, position, true);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView passes an empty payload list for a plain change; that case, and a position
        // past the list's end, fall back to the full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            if (items.size() > position) {
                dispatchBind(holder, items.get(position), position, false);
            } else {
                super.onBindViewHolder(holder, position);
            }
        }
    }
}
