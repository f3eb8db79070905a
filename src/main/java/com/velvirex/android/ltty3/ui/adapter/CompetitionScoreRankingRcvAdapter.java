/*
 * Binds one layout per team in a ranking list. It sets zebra backgrounds by data index, medal
 * icons for the first three layout positions, then the team logo, name, country flag and score. A
 * colour-coded indicator shows rank movement.
 */
package com.velvirex.android.ltty3.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.common.utils.DefaultV;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.CompetitionTeamWorldRanking;

import org.jetbrains.annotations.NotNull;

/**
 * 排名列表
 */
public class CompetitionScoreRankingRcvAdapter extends BaseQuickAdapter<CompetitionTeamWorldRanking, BaseViewHolder> {

    public CompetitionScoreRankingRcvAdapter() {
        super(R.layout.sv, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CompetitionTeamWorldRanking item) {
        // Parity of the item's index in the data list picks between two skin-aware colours, so the
        // backgrounds follow the active skin.
        if (getItemPosition(item) % 2 == 0){
            helper.getView(R.id.to).setBackground(SkinCompatResources.getDrawable(getContext(),R.color.skin_ffffff_05ffffff));
        }else {
            helper.getView(R.id.to).setBackground(SkinCompatResources.getDrawable(getContext(),R.color.skin_fbfbfb_OAFFFFFF));
        }
        // The first three layout positions get medal icons and empty rank text. From position 3
        // on, the icon is hidden and the text is the position plus one, so position 5 shows "6".
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.e9n, false)
                    .setImageResource(R.id.e9n, R.drawable.eg3)
                    .setText(R.id.e9r, "");
        } else if (helper.getLayoutPosition() == 1) {
            helper.setGone(R.id.e9n, false)
                    .setImageResource(R.id.e9n, R.drawable.e0n)
                    .setText(R.id.e9r, "");
        } else if (helper.getLayoutPosition() == 2) {
            helper.setGone(R.id.e9n, false)
                    .setImageResource(R.id.e9n, R.drawable.elg)
                    .setText(R.id.e9r, "");
        } else {
            helper.setText(R.id.e9r, helper.getLayoutPosition() + 1 + "")
                    .setGone(R.id.e9n, true);
        }
        ImgLoadUtil.loadImageWithPlaceholderEr1(getContext(),item.teamLogo, (ImageView) helper.getView(R.id.kp));
        helper.setText(R.id.e1d, item.teamName);


        ImgLoadUtil.loadPlaceholderImage(getContext(),item.countryLogo, helper.getView(R.id.ls), R.drawable.egd);
        helper.setText(R.id.etk, item.score);

        TextView rankUpDown = helper.getView(R.id.e91);
        // changeType 1 and 2 each set their own icon and opaque colour. Any other value clears the
        // icon and leaves the colour at 0, which in ARGB is fully transparent, so the change text
        // is not visible.
        int drawable = 0;
        int textColor = 0;
        if (item.changeType == 1) {
            drawable = R.drawable.eaq;
            textColor = 0xfff94a4a;
        } else if (item.changeType == 2) {
            drawable = R.drawable.e4g;
            textColor = 0xff2ad24d;
        }
        rankUpDown.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        rankUpDown.setTextColor(textColor);
        rankUpDown.setText(DefaultV.orEmpty(item.rankChange));
    }
}
