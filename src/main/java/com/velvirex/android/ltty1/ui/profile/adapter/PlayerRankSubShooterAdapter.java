/*
 * Lists ranked players with a rank, name, team and a two-cell stat. setStatType decides whether
 * the second cell shows goals or assists.
 */
package com.velvirex.android.ltty1.ui.profile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.profile.data.MatchPlayerBean;

/**
 * @Description 战况球员进球组队
 */
public class PlayerRankSubShooterAdapter extends BaseQuickAdapter<MatchPlayerBean, BaseViewHolder> {

    /**
     * The value "1", in any case, selects goals; null or any other value selects assists. Setting
     * it does not rebind rows already on screen, so only later binds see the change.
     */
    private String statType;

    public PlayerRankSubShooterAdapter() {
        super(R.layout.no);
    }

    public void setStatType(String statType) {
        this.statType = statType;
    }

    @Override
    protected void convert(BaseViewHolder helper,MatchPlayerBean item,int position) {
        MultTextView statsView = helper.getView(R.id.r5i);

        // The rank is the zero-based position plus one, so position 0 shows "1" and the list must
        // already be in rank order.
        helper.setText(R.id.r5e, String.valueOf(position + 1));
        helper.setText(R.id.ps, item.playerName);
        helper.setText(R.id.e8s, item.teamName);
        if ("1".equalsIgnoreCase(statType)) {
            statsView.setTexts(String.valueOf(item.presence), String.valueOf(item.goals));
        } else {
            statsView.setTexts(String.valueOf(item.presence), String.valueOf(item.assist));
        }
    }
}
