/*
 * Binds basketball standings with three row kinds: type 1 shows a title and type 2 a column header
 * whose labels come from the bean itself. Type 3 is a team row with a rank marker, background,
 * logo, formatted win rate and a tap target on the team name. The type 3 path runs inside a try,
 * so a failure is logged rather than thrown and leaves that row partly bound. Image loading uses
 * the context passed to the constructor; colors and navigation use the adapter's mContext.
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
import com.velvirex.android7.chartlib.view.utils.NumberFormatUtil;

import java.util.List;

public class IntegralBasketAdapter extends BaseMultiItemQuickAdapter<IntegralBasketballUseData.IntegralBean, BaseViewHolder> {

    private Context context;

    public IntegralBasketAdapter(List<IntegralBasketballUseData.IntegralBean> data,Context context) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.e1p);
        addItemType(2, R.layout.e1o);
        addItemType(3,R.layout.e16);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IntegralBasketballUseData.IntegralBean item, int position) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.ttq, item.getTitle());
        } else if (item.getItemType() == 2) {
            setHeaderData(helper,item);
        } else {
            try {
                setItemData(helper,item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Header rows reuse the team-row view ids but fill them with label text from the bean, showing
     * the raw win-rate string rather than the formatted rate.
     */
    private void setHeaderData(BaseViewHolder helper, IntegralBasketballUseData.IntegralBean item){
        helper.setText(R.id.ttc, item.getRank());
        helper.setText(R.id.ttv,item.getMath());

        helper.setText(R.id.tt6, item.getTeamName())
                .setText(R.id.tt1,item.getWRateString())
                .setText(R.id.ttr,item.getGameBehind())
                .setText(R.id.ttn,item.getRecentTen())
                .setText(R.id.ttz,item.getWinType());

    }

    private void setItemData(BaseViewHolder vh,final IntegralBasketballUseData.IntegralBean item){
        TextView view = (TextView) vh.getView(R.id.ttc);
        // The colored rank marker appears only on tab type 1 with a non-empty rank color; every
        // other case hides it, so a reused view does not keep an old marker. If the color string
        // fails to parse, the marker stays visible with whatever background it had.
        if (!TextUtils.isEmpty(item.getRankColor()) && item.getTabType() == 1){
            vh.setVisible(R.id.toj,true);
            try {
                vh.getView(R.id.toj).setBackgroundColor(Color.parseColor(item.getRankColor()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            vh.setVisible(R.id.toj,false);
        }
        //设置每个积分的背景色
        View ttg = vh.getView(R.id.tod);
        // Only whether bgColor is empty matters: any non-empty value selects the shaded skin
        // color, and its content is never parsed.
        if (!TextUtils.isEmpty(item.getBgColor())){
            ttg.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_f6f7f9_14ffffff));
        }else{
            ttg.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_ffffff_05ffffff));
        }

        view.setText(item.getRank());
        // The recent-ten column is colored lighter when games behind is "-".
        vh.setTextColor(R.id.ttn,Color.parseColor("-".equals(item.getGameBehind())?"#cbcbcb":"#666666"));
        // The logo is loaded only when the row's layout contains the tt2 view.
        if (vh.getView(R.id.tt2) != null){
            ImgLoadUtil.loadImage(context,item.getTeamLogo(), (ImageView) vh.getView(R.id.tt2));
        }
        // Team rows format the win rate through NumberFormatUtil.formatRate, while header rows
        // show getWRateString as is.
        vh.setText(R.id.tt1, NumberFormatUtil.formatRate(item.getWRate()));
        vh.setTextColor(R.id.tt6, SkinCompatResources.getColor(mContext, R.color.color_2c2a29_e6ffffff));
         vh.setText(R.id.tt6,item.getTeamName())
                .setText(R.id.ttv,item.getMath())
                .setText(R.id.ttr,item.getGameBehind())
                .setText(R.id.ttn,item.getRecentTen())
                .setText(R.id.ttz,item.getWinType());
        // The listener is replaced on each bind, so a reused view always opens the team it
        // currently shows. teamId is parsed only on tap, so a non-numeric id throws
        // NumberFormatException at click time, outside the try in convert.
        vh.getView(R.id.tt6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                        .withInt("sportId", 2)
                        .withInt("teamId", Integer.parseInt(item.getTeamId()))
                        .navigation(mContext);
            }
        });
    }

}
