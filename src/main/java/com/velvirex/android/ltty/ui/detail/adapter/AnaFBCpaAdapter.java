/*
 * Binds a league or cup standings list that mixes several row kinds in one RecyclerView adapter.
 * Each LeagueCupStat reports its own item type, and the constructor maps types 0 to 3 to layouts.
 * convert fills only type 0 (team name and logo) and type 2 (a standings row), so types 1 and 3
 * show their layouts unchanged. Rows for either of the two teams passed to the constructor are
 * drawn in a highlight color.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.entity.LeagueCupStat;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

import java.util.List;

public class AnaFBCpaAdapter extends BaseMultiItemQuickAdapter<LeagueCupStat, BaseViewHolder> {
    /**
     * Compared with each standings row's team name; both default to empty strings until the
     * constructor sets them.
     */
    String highlightTeamA = "";
    String highlightTeamB = "";

    public AnaFBCpaAdapter(List<LeagueCupStat> data, String teamA, String teamB) {
        super(data);
        addItemType(0, R.layout.eck);
        addItemType(1, R.layout.eco);
        addItemType(2, R.layout.ec6);
        addItemType(3, R.layout.ect);
        highlightTeamA = teamA;
        highlightTeamB = teamB;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeagueCupStat item, int position) {
        int itemType = item.getItemType();
        if (itemType == 0) {
            helper.setText(R.id.exh, item.getTeamName());
            ImgLoadUtil.loadImageNoFade(mContext, item.getTeamLogo(), (ImageView) helper.getView(R.id.ru8));
        } else if (itemType == 2) {
            int bgColor;
            // The background alternates by rank rather than by adapter position, so odd ranks get
            // one skin color and even ranks the other.
            if (item.getRank() % 2 != 0) {
                bgColor = SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_0affffff);
            } else {
                bgColor = SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_05ffffff);
            }

            int txtColor = 0;
            if (item.getTeamName().equals(highlightTeamA) || item.getTeamName().equals(highlightTeamB)) {
                //高亮球队的数据标红展示
                txtColor = 0xFFF26161;
            } else {
                txtColor = SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_505B71_CCFFFFFF);
            }

            LinearLayout llBody = helper.getView(R.id.eh);
            llBody.setBackgroundColor(bgColor);

            // Children are filled by index in the order rank, team, matches, win/draw/lose counts,
            // goals for and against, and points; any child past index 5 only gets the text color.
            for (int i = 0; i < llBody.getChildCount(); i++) {
                TextView txtItem = (TextView) llBody.getChildAt(i);
                txtItem.setTextColor(txtColor);
                if (i == 0) {
                    txtItem.setText(item.getRank() + "");//排名
                } else if (i == 1) {
                    txtItem.setText(item.getTeamName());//球队
                } else if (i == 2) {
                    txtItem.setText(item.getTotalNum() + "");//场次
                } else if (i == 3) {
                    txtItem.setText(item.getWinNum() + "/" + item.getDrawNum() + "/" + item.getLoseNum());//胜平负
                } else if (i == 4) {
                    txtItem.setText(item.getGoals() + "/" + item.getLoseGoals());//进球/失球
                } else if (i == 5) {
                    txtItem.setText(item.getScore() + "");//积分
                }
            }
        }
    }
}
