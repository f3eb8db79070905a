/*
 * Shows a list of achievement codes as small icons. Each code is mapped to a drawable through
 * MatchUtil, using the match type fixed at construction.
 */
package com.velvirex.android.ltty3.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.util.MatchUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MatchAchieveRcvAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int matchType;

    public MatchAchieveRcvAdapter(int matchType, List<Integer> list) {
        super(R.layout.br, list);
        this.matchType = matchType;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Integer item, int position) {
        ImageView iconView = helper.getView(R.id.rnm);
        int iconId = MatchUtil.getAchieveSmallIcon(matchType, item);
        // A result of zero or less sets no image, so a recycled view keeps whatever icon it held
        // before.
        if (iconId > 0) {
            iconView.setImageResource(iconId);
        }
    }
}
