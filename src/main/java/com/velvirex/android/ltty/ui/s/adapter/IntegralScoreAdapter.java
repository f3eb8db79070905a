/*
 * Binds a score page with two row kinds. Type 1 is a fixed ranking title; type 2 hosts a nested
 * RecyclerView that lists every team's stats through IntegralScoreSubAdapter. Before handing over
 * the stats, the type 2 path maps each team id to the promotion label for that team, so a run of
 * teams sharing a label gets it only once. floatTabType is read at bind time, so it must be set
 * before rows bind.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.collection.ArrayMap;
import com.velvirex.android.baselib.api.data.Promotion;
import com.velvirex.android.baselib.api.data.ScoreData;
import com.velvirex.android.baselib.api.data.ScoreDataBean;
import com.velvirex.android.ltty.R;

import java.util.List;

public class IntegralScoreAdapter extends BaseMultiItemQuickAdapter<ScoreData, BaseViewHolder> {

    private int floatTabType;
    public IntegralScoreAdapter(List<ScoreData> data) {
        super(data);
        addItemType(1, R.layout.e28);
        addItemType(2, R.layout.e25);
    }

    public int getFloatTabType() {
        return floatTabType;
    }

    public void setFloatTabType(int floatTabType) {
        this.floatTabType = floatTabType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreData item, int position) {
        // Both lists are read for every item but used only by type 2, where both must be non-null.
        List<Promotion> promotions = item.getPromotions();
        List<ScoreDataBean> statList = item.getStat();
        if (item.getItemType() == 1){
            helper.setText(R.id.tqz,"球队排名");
        }else if (item.getItemType() == 2){
            int count = promotions.size();
            ArrayMap<String, String> maps = new ArrayMap<>(count);
            RecyclerView rv = helper.getView(R.id.tqw);
            rv.setNestedScrollingEnabled(false);
            // Nested scrolling is turned off for the inner list, and a fresh layout manager is set
            // on every bind.
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            int teamCount = statList.size();
            for (int i = 0; i < teamCount; i++) {
                ScoreDataBean scoreDataBean = statList.get(i);
                String promotionCNName = scoreDataBean.getPromotionCnName();
                if (TextUtils.isEmpty(promotionCNName))promotionCNName = "";
                String teamId = String.valueOf(scoreDataBean.getTeamId());
                // A label not yet among the map's values is stored. A repeated label is stored
                // again only if it differs from the previous team's label; otherwise the team gets
                // "". Example with labels A, A, B, A: team 1 gets A, team 2 "", team 3 B, and team
                // 4 A again because the team before it had B. Null labels count as "", and a
                // repeated team id keeps only its last entry.
                if (!maps.containsValue(promotionCNName)){
                    maps.put(teamId,promotionCNName);
                }else{
                    if (i > 0){
                        //上一支球队晋级的信息
                        String lastPromotionName = statList.get(i - 1).getPromotionCnName();
                        if (TextUtils.isEmpty(lastPromotionName))lastPromotionName = "";//判空
                        if (!promotionCNName.equals(lastPromotionName)){
                            maps.put(teamId, promotionCNName);
                        }else {
                            maps.put(teamId,"");
                        }
                    }
                }
            }

            rv.setAdapter(new IntegralScoreSubAdapter(statList,maps,promotions,floatTabType));
        }
    }
}
