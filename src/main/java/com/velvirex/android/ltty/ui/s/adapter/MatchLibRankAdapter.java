package com.velvirex.android.ltty.ui.s.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.MatchLibRankDataModel;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.manager.VibratorManager;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * 资料库排名列表: item type 1 is the player-value header (球员数 / 总身价 / 平均身价), 2 the
 * ranking header (积分 / 之前积分 / 排名变化, titled by setRankingName), 3 a team row and 4 the
 * footer. pageType 1 is the world-ranking page, 2 the league ranking tab; both bind the same rows,
 * and only a page that passes a sort listener can sort.
 * <p>
 * With a sort listener, tapping a header column sorts by it: a new column starts descending (2), a
 * second tap on the same column flips between descending and ascending (3). The listener gets
 * (sortType, valueType) and rebuilds the list. A team row opens the team page.
 */
public class MatchLibRankAdapter extends BaseMultiItemQuickAdapter<MatchLibRankDataModel, BaseViewHolder> {

    private static final int SORT_DESC = 2;
    private static final int SORT_ASC = 3;

    private final Function2<Integer, Integer, Integer> onSortChanged;
    private String rankingName = "";

    public MatchLibRankAdapter(@Nullable List<MatchLibRankDataModel> data, int pageType) {
        this(data, pageType, null);
    }

    public MatchLibRankAdapter(@Nullable List<MatchLibRankDataModel> data, int pageType,
                               @Nullable Function2<Integer, Integer, Integer> onSortChanged) {
        super(data);
        this.onSortChanged = onSortChanged;
        addItemType(1, R.layout.item_match_lib_rank_header);
        addItemType(2, R.layout.item_match_lib_rank_header);
        addItemType(3, R.layout.item_match_lib_rank_team);
        addItemType(4, R.layout.item_match_lib_rank_footer);
    }

    /**
     * The title of the ranking header, e.g. "FIFA国家队排名"; shown on the next bind.
     */
    public void setRankingName(String rankingName) {
        this.rankingName = rankingName == null ? "" : rankingName;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibRankDataModel item, int position) {
        switch (item.getItemType()) {
            case 1:
                bindHeader(helper, item, "球队", "球员数", "总身价", "平均身价");
                break;
            case 2:
                bindHeader(helper, item, TextUtils.isEmpty(rankingName) ? "球队" : rankingName, "积分", "之前积分", "排名变化");
                break;
            case 3:
                bindTeam(helper, item);
                break;
            default:
                // The footer closes the list.
                helper.setText(R.id.tv_rank_footer, "已经到底了");
                break;
        }
    }

    private void bindHeader(BaseViewHolder helper, MatchLibRankDataModel item, String title,
                            String column1, String column2, String column3) {
        helper.setText(R.id.tv_rank_title, title);
        TextView[] columns = {
                helper.getView(R.id.tv_rank_value1),
                helper.getView(R.id.tv_rank_value2),
                helper.getView(R.id.tv_rank_value3)
        };
        String[] names = {column1, column2, column3};
        for (int i = 0; i < columns.length; i++) {
            final int valueType = i;
            boolean active = onSortChanged != null && item.getStatausIndex() == valueType;
            String arrow = active ? (item.getStatausValue() == SORT_ASC ? "↑" : "↓") : "";
            columns[i].setText(names[i] + arrow);
            columns[i].setSelected(active);
            if (onSortChanged == null) {
                columns[i].setOnClickListener(null);
                continue;
            }
            columns[i].setOnClickListener(v -> {
                VibratorManager.INSTANCE.vibrate();
                int sortType = SORT_DESC;
                if (item.getStatausIndex() == valueType && item.getStatausValue() == SORT_DESC) {
                    sortType = SORT_ASC;
                }
                onSortChanged.invoke(sortType, valueType);
            });
        }
    }

    private void bindTeam(BaseViewHolder helper, MatchLibRankDataModel item) {
        helper.setText(R.id.tv_rank_index, String.valueOf(item.getIndex()));
        helper.setText(R.id.tv_rank_name, item.getName());
        helper.setText(R.id.tv_rank_value1, item.getValue1());
        helper.setText(R.id.tv_rank_value2, item.getValue2());
        helper.setText(R.id.tv_rank_value3, item.getValue3());
        if (item.getValue3Color() != 0) {
            helper.setTextColor(R.id.tv_rank_value3, ContextCompat.getColor(mContext, item.getValue3Color()));
        }
        ImgLoadUtil.loadImageWithDefault(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_rank_logo));
        helper.itemView.setOnClickListener(item.getTeamId() <= 0 ? null : (View.OnClickListener) v ->
                ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailTeamActivity")
                        .withInt("sportId", item.getSportId())
                        .withInt("teamId", item.getTeamId())
                        .navigation(mContext));
    }
}
