/*
 * Binds one row per map. Each row shows a rounded map logo, the map name, the match count with a 场
 * suffix, and two rate values, each with a percent sign.
 */
package com.velvirex.android.ltty3.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.MapRankingBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MapRandingRcvAdapter extends BaseQuickAdapter<MapRankingBean, BaseViewHolder> {

    public MapRandingRcvAdapter(List<MapRankingBean> list) {
        super(R.layout.ss, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MapRankingBean item, int position) {
        ImgLoadUtil.loadRoundedImage(mContext, item.mapLogoUrl, (ImageView) helper.getView(R.id.e5g), 0, 12, false);
        // Rates are concatenated as given with no rounding, so 52.5 shows as "52.5%".
        helper.setText(R.id.e9x, item.adWRCt + "%");
        helper.setText(R.id.e54, item.mapName);
        helper.setText(R.id.e95, item.matchCount + "场");
        helper.setText(R.id.e99, item.adWRT + "%");
    }
}
