/*
 * Binds each MatchLib to an R.layout.tb row: the alias goes into a text view and the logo is
 * loaded through Glide at 100 by 100. Tapping a row calls ActivityLauncher.launchLiveSeActivity
 * with the sport type, tournament id and season id, the two ids as strings.
 */
package com.velvirex.android.baselib.api;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.base.utils.launcher.ActivityLauncher;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.common.utils.OnSingleClickListener;

public class MatchLibleagueAdapter extends BaseQuickAdapter<MatchLib, BaseViewHolder> {

    public MatchLibleagueAdapter() {
        super(R.layout.tb);

    }

    @Override
    protected void convert(final BaseViewHolder holder, final MatchLib lib, int position) {
        holder.setText(R.id.lq, lib.getCnAlias());

        ImageView logo =  holder.getView(R.id.x4);
        Glide.with(mContext)
                .load(lib.getLogo())
                .override(100, 100)
                .into(logo);
        // The listener is set again on every bind, so a recycled row opens the item now bound to
        // it. mContext is cast to Activity, so the adapter must be used from an Activity context.
        holder.getConvertView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The ids are turned into strings by concatenation, for example tournament 42
                // becomes "42".
                ActivityLauncher.launchLiveSeActivity((Activity) mContext,new MatchLibDetailParams(
                        lib.getSportType(),lib.getTournamentId()+"",lib.getSeasonId()+""));
            }
        });
    }

}
