/*
 * Binds each MatchLibGroup row to its title and a nested four-column grid of the group's items,
 * shown through MatchLibleagueAdapter. Tapping the title opens a game detail screen, but only for
 * groups marked as e-sport. The screen receives the group id, sport id, follow state and item
 * list.
 */
package com.velvirex.android.baselib.api;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.baselib.entity.MatchLibGroup;
import com.velvirex.android.common.utils.OnSingleClickListener;

import java.util.ArrayList;

public class MatchLibChildTabAdapter extends BaseQuickAdapter<MatchLibGroup, BaseViewHolder> {
    public MatchLibChildTabAdapter() {
        super(R.layout.ty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibGroup item, int position) {
        RecyclerView recyclerView = helper.getView(R.id.f9);
        // A new nested adapter and layout manager are attached on every bind. A recycled row
        // therefore shows only the current group's items.
        MatchLibleagueAdapter adapter = new MatchLibleagueAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        adapter.setNewData(item.getList());
        helper.setText(R.id.lq, item.getCnName());
        helper.getView(R.id.lq).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (item.isESport) {
                    // This requires mContext to be an Activity and getList() to return an
                    // ArrayList. Otherwise the casts throw ClassCastException when the title is
                    // tapped.
                    RouterIntent.openGameDetail((Activity) mContext, item.id, item.sportId, item.isFollow(), (ArrayList<MatchLib>) item.getList());
                }
            }
        });
    }
}
