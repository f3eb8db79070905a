/*
 * Fills each lucky-package row with a shortened nickname, the amount turned into a whole number
 * with a unit label, and a countdown text from LuckyPkgVM.formatCountdown.
 */
package com.velvirex.android.main.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.LuckyPkg;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.main.R;
import com.velvirex.android.main.vm.LuckyPkgVM;

import java.util.List;

public class LuckyPkgListAdapter extends BaseQuickAdapter<LuckyPkg, BaseViewHolder> {

    public LuckyPkgListAdapter(@Nullable List<LuckyPkg> data) {
        super(R.layout.ft, data);
    }

    /**
     * Null or empty gives ""; names longer than four characters are cut by SubStringUtil.subString
     * with a limit of 4 and get "..." appended, and shorter names pass through unchanged.
     */
    private String ellipsizeNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return "";
        }
        if (nickname.length() > 4) {
            return SubStringUtil.subString(nickname, 4) + "...";
        }
        return nickname;
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckyPkg item, int position) {
        // The amount string is divided by 100 and truncated toward zero by the long cast, so
        // "1250" shows as 12 and "-150" as -1.
        helper.setText(R.id.e4b, ellipsizeNickname(item.getNickname()))
                .setText(R.id.emc, ((long) (StringParser.toDouble(item.getAmount()) / 100.0)) + "球钻")
                .setText(R.id.emz, LuckyPkgVM.formatCountdown(item.getDuration()));
    }
}
