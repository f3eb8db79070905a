/*
 * Shows a player's common heroes with two row kinds chosen by item type. Type 0 uses layout sl and
 * only gets a fixed header text. Type 1 uses sw and shows play count, hero image and name, win
 * rate, the win-loss record, kda and the per-round figures.
 */
package com.velvirex.android.ltty3.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.DefaultV;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.PlayerDetailHeroData;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class PlayerCommonHeroAdapter extends BaseMultiItemQuickAdapter<PlayerDetailHeroData, BaseViewHolder> {
    public PlayerCommonHeroAdapter() {
        super(new ArrayList<>());
        addItemType(0, R.layout.sl);
        addItemType(1, R.layout.sw);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PlayerDetailHeroData item, int position) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.e90, DefaultV.orZero(item.playCount));
            ImgLoadUtil.loadImageWithPlaceholderErn(mContext, item.heroLogo, helper.getView(R.id.e9a));
            helper.setText(R.id.e9u, DefaultV.orZero(item.heroName));
            helper.setText(R.id.e97, DefaultV.orZero(item.adWR) + "%");
            // A winNum of 5 and a loseNum of 3 render as 5W-3L, and kpr, dpr and apr are joined
            // with slashes in the same way, as in x/y/z.
            helper.setText(R.id.e9h, item.winNum + "W-" + item.loseNum + "L");
            helper.setText(R.id.e9e, DefaultV.orZero(item.kda));
            helper.setText(R.id.e9i, item.kpr + "/" + item.dpr + "/" + item.apr);
        } else {
            helper.setText(R.id.e9y,StringChartConstant.HERO_HEADER_TEXT);
        }

    }
}
