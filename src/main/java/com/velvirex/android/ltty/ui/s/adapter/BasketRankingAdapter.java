/*
 * Binds a basketball standings list that mixes three kinds of row chosen by getItemType: 1 is a
 * section title, 2 a column header, and any other type a team row. The constructor maps types 1, 2
 * and 3 to their layouts. Header rows take their captions straight from the bean. Team rows add
 * colours, the team logo, "-" in place of empty fields, and a tap on the team name that opens the
 * team detail page by route.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.IntegralBasketballUseData;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

import java.util.List;

public class BasketRankingAdapter extends BaseMultiItemQuickAdapter<IntegralBasketballUseData.IntegralBean, BaseViewHolder> {

    private Context context;

    public BasketRankingAdapter(List<IntegralBasketballUseData.IntegralBean> datas, Context context) {
        super(datas);
        this.context = context;
        addItemType(1, R.layout.e1p);
        addItemType(2, R.layout.e1o);
        addItemType(3, R.layout.e16);
    }

    /**
     * Header captions come from the same bean fields a team row uses, written without formatting
     * or fallbacks.
     */
    private void setHeaderData(BaseViewHolder holder, final IntegralBasketballUseData.IntegralBean item) {
        holder.setText(R.id.ttc, item.getRank()).setText(R.id.ttv, item.getMath());
        holder.setText(R.id.tt6, item.getTeamName()).setText(R.id.tt1, item.getWRateString()).setText(R.id.ttr, item.getGameBehind())
                .setText(R.id.ttn, item.getRecentTen()).setText(R.id.ttz, item.getWinType());
    }

    private void setItemData(BaseViewHolder holder, final IntegralBasketballUseData.IntegralBean item) {
        TextView tvRange = holder.getView(R.id.ttc);

        // The rank-colour strip appears only when rankColor is set and tabType is 1; an
        // unparseable colour is logged and the strip stays visible with its previous background.
        if (!TextUtils.isEmpty(item.getRankColor()) && item.getTabType() == 1) {
            holder.setVisible(R.id.toj, true);
            try {
                holder.getView(R.id.toj).setBackgroundColor(Color.parseColor(item.getRankColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.setVisible(R.id.toj, false);
        }
        // Only whether bgColor is set matters; its value is not read, and one of two skin colours
        // is picked instead.
        if (!TextUtils.isEmpty(item.getBgColor())) {
            holder.getView(R.id.tod).setBackgroundColor(SkinCompatResources.getColor(mContext,R.color.skin_f6f7f9_14ffffff));
        } else {
            holder.getView(R.id.tod).setBackgroundColor(SkinCompatResources.getColor(mContext,R.color.skin_ffffff_05ffffff));
        }
        tvRange.setText(item.getRank());
        String endStr = item.getGameBehind();
        // The ttn text turns #cbcbcb when the game-behind value is exactly "-", and #666666
        // otherwise.
        int color = Color.parseColor("-".equals(endStr) ? "#cbcbcb" : "#666666");
        holder.setTextColor(R.id.ttn, color);
        // The logo is loaded only when the bound layout contains tt2.
        if (holder.getView(R.id.tt2) != null) {
            ImgLoadUtil.loadImage(context, item.getTeamLogo(), (ImageView) holder.getView(R.id.tt2));//球队图标
        }
        holder.setText(R.id.tt1, item.getWRate() + "%");//胜率

        TextView tvTeamName = holder.getView(R.id.tt6);
        tvTeamName.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_2c2a29_e6ffffff));
        holder.setText(R.id.tt6, item.getTeamName()).setText(R.id.ttv, item.getMath()).setText(R.id.ttr, TextUtils.isEmpty(item.getGameBehind()) ? "-" : item.getGameBehind())
                .setText(R.id.ttn, item.getRecentTen()).setText(R.id.ttz, TextUtils.isEmpty(item.getWinType()) ? "-" : item.getWinType());
        holder.getView(R.id.tt6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team id is parsed when the tap happens, not while binding, and sportId is
                // always 2 for this list.
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withInt("sportId", 2)
                        .withInt("teamId", Integer.parseInt(item.getTeamId())).navigation(mContext);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBasketballUseData.IntegralBean item, int position) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.ttq, item.getTitle());
        } else if (item.getItemType() == 2) {
            setHeaderData(helper, item);
        } else {
            // The try covers only binding; an exception stops the remaining setters for that row,
            // and values already set stay as they are.
            try {
                setItemData(helper, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
