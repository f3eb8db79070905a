/*
 * Shows a player's common weapons with two row kinds. Type 0 uses layout s4 and is not bound here,
 * so it shows only what that layout holds. Type 1 uses sg and shows a rank number, the weapon
 * image and name, the kill count and the kill rate.
 */
package com.velvirex.android.ltty3.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.DefaultV;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.PlayerDetailWeaponData;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class PlayerCommonWeaponAdapter extends BaseMultiItemQuickAdapter<PlayerDetailWeaponData, BaseViewHolder> {

    public PlayerCommonWeaponAdapter() {
        super(new ArrayList<>());
        addItemType(0, R.layout.s4);
        addItemType(1, R.layout.sg);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PlayerDetailWeaponData item, int position) {
        if (item.getItemType() == 1) {
            // The rank is the position exactly as passed in, with no offset, so a type-0 row at
            // position 0 makes the first weapon read 1.
            helper.setText(R.id.e9f, String.valueOf(position));
            ImgLoadUtil.loadImageWithPlaceholderErn(mContext, item.weaponLogo, helper.getView(R.id.e9d));
            helper.setText(R.id.e9j, DefaultV.orEmpty(item.weaponName));
            helper.setText(R.id.e9b, DefaultV.orZero(item.killCount));
            helper.setText(R.id.e0c, DefaultV.orZero(item.killRate) + "%");
        }

    }
}
