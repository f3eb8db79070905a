/*
 * Renders a standings table as one flat list of PointsBean entries. Type 1 is a group heading with
 * column titles, and type 2 is a team row with rank, name, win/draw/loss and score. Team rows take
 * their background from their place within the group. When isNormal is false, the rank, name and
 * stat colors all switch together.
 */
package com.velvirex.android.ltty1.ui.profile.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.profile.data.PointsBean;

/**
 * @Description 积分榜
 */
public class PointsAdapter extends BaseMultiItemQuickAdapter<PointsBean, BaseViewHolder> {

    /**
     * No initial list is passed, so rows come from data set on the adapter afterwards.
     */
    protected PointsAdapter() {
        super(null);
        addItemType(1, R.layout.item_points_group);
        addItemType(2, R.layout.item_points_team);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsBean item,int position) {
        switch (item.getItemType()){
            case 1:
                MultTextView criteria = helper.getView(R.id.r9c);

                // The heading is a string resource followed by the group name and a closing
                // parenthesis, so group "A" appends "A)" to that text.
                String group =  AppUtils.getString(R.string.f7) + item.groupName + ")";
                helper.setText(R.id.ps, group);

                criteria.setTexts(StringChartConstant.WIN_DRAW_LOSE_TITLE,
                        AppUtils.getString(R.string.fu));
                // The heading cells use the same color as normal team rows.
                criteria.setDefTextColor(Color.parseColor("#333333"));
                break;

            case 2:
                LinearLayout cardView = helper.getView(R.id.c6);

                TextView tvRank = helper.getView(R.id.r5f);
                ImageView imgLogo = helper.getView(R.id.r5d);
                TextView tvClubName = helper.getView(R.id.r5j);
                MultTextView dataShowView = helper.getView(R.id.r5b);

                // Place 1 and place 2 get their own drawables, and every other value, including 0,
                // falls to the third.
                if (item.getContentPos() == 1) {
                    cardView.setBackgroundResource(R.drawable.p9);
                } else if (item.getContentPos() == 2) {
                    cardView.setBackgroundResource(R.drawable.p5);
                } else {
                    cardView.setBackgroundResource(R.drawable.px);
                }

                helper.setTextColor(R.id.r5f, item.isNormal ? Color.parseColor("#333333") : Color.parseColor("#f55b5b"));
                helper.setTextColor(R.id.r5j, item.isNormal ? Color.parseColor("#333333") : Color.parseColor("#f55b5b"));

                tvRank.setText(String.valueOf(item.rank));

                ImgLoadUtil.loadImageWithMipmap(mContext, "", imgLogo);
                tvClubName.setText(item.teamName);

                // For 5 wins, 2 draws, 1 loss and 17 points, the cells read "5/2/1" and "17",
                // matching the two headings set in the type 1 branch.
                dataShowView.setTexts(item.winNum + "/" + item.drawNum + "/" + item.loseNum, String.valueOf(item.score));
                dataShowView.setDefTextColor(item.isNormal ? Color.parseColor("#333333") : Color.parseColor("#f55b5b"));
                break;
        }
    }
}
