/*
 * Drives a mixed list with four view types: 1 is a row of period tabs, 0 is an event line with
 * period, clock, score and text, 2 is a statistics comparison block, and 4 is a header with both
 * teams' names and logos. getPeriodText turns numeric period codes into labels and is shared by
 * the tab row and event lines. A tab click passes its period code to itemClickListener. convert
 * only reads getSelectIndex, so the highlighted tab changes only once that value is updated and
 * the row is bound again.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.BasketballMatchStatistics;
import com.velvirex.android.baselib.api.data.MatchPhraseBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.MatchCompareView;
import com.velvirex.android.common.im.entity.EventPhraseBean;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class BasketballMatchPhraseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The default ignores its argument and returns 0, so tab clicks have no effect until
     * setItemClickListener is called. The return value is never used.
     */
    Function1<Integer, Integer> itemClickListener = BasketballMatchPhraseAdapter::defaultSelect;

    public BasketballMatchPhraseAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.ecx);
        addItemType(1, R.layout.ec5);
        addItemType(2, R.layout.e1b);
        addItemType(4, R.layout.ezl);
    }


    public void setItemClickListener(Function1<Integer, Integer> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Codes 1 to 4 are built from three strings: a shared prefix b0, a middle part for each
     * period, and a shared suffix be. Codes 5 to 10 and 101 map to single strings, and any other
     * code falls back to the same label as 10.
     */
    private String getPeriodText(int type){
        StringBuilder period = new StringBuilder();
        switch (type){
            case 1:
                period.append(AppUtils.getString(R.string.b0))
                        .append(AppUtils.getString(R.string.ba))
                        .append(AppUtils.getString(R.string.be));
                break;
            case 2:
                period.append(AppUtils.getString(R.string.b0))
                        .append(AppUtils.getString(R.string.bu))
                        .append(AppUtils.getString(R.string.be));
                break;
            case 3:
                period.append(AppUtils.getString(R.string.b0))
                        .append(AppUtils.getString(R.string.b7))
                        .append(AppUtils.getString(R.string.be));
                break;
            case 4:
                period.append(AppUtils.getString(R.string.b0))
                        .append(AppUtils.getString(R.string.bh))
                        .append(AppUtils.getString(R.string.be));
                break;
            case 5:period.append(AppUtils.getString(R.string.bb));break;
            case 6:period.append(AppUtils.getString(R.string.gc));break;
            case 7:period.append(AppUtils.getString(R.string.bi));break;
            case 8:period.append(AppUtils.getString(R.string.bf));break;
            case 9:period.append(AppUtils.getString(R.string.bd));break;
            case 10:period.append(AppUtils.getString(R.string.bj));break;
            case 101:period.append(AppUtils.getString(R.string.gz));break;
            default:
                period.append(AppUtils.getString(R.string.bj));
        }
        return period.toString();
    }
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        switch (helper.getItemViewType()) {
            case 1:
                MatchPhraseBean matchPhraseBean = (MatchPhraseBean) item;
                LinearLayout layout_period = helper.getView(R.id.r7s);
                // Hiding every child first means a recycled row that once had more tabs shows no
                // stale ones. The layout must have at least as many TextView children as there are
                // select items, or getChildAt returns null.
                for (int i = 0; i < layout_period.getChildCount(); i++) {
                    layout_period.getChildAt(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < matchPhraseBean.getSelectItems().size(); i++) {
                    TextView textView = (TextView) layout_period.getChildAt(i);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(getPeriodText(matchPhraseBean.getSelectItems().get(i)));
                    if (matchPhraseBean.getSelectItems().get(i) == matchPhraseBean.getSelectIndex()) {
                        textView.setBackgroundResource(R.drawable.rq);
                        textView.setTextColor(Color.WHITE);
                    } else {
                        textView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        textView.setTextColor(Color.parseColor("#959db0"));
                    }
                    // The code is copied into a local so the lambda captures this tab's value
                    // rather than the loop index.
                    int item1 = matchPhraseBean.getSelectItems().get(i);
                    textView.setOnClickListener(view -> invokeSelect(item1, view));
                }
                break;
            case 0:
                MatchPhraseBean phraseBean = (MatchPhraseBean) item;
                TextView tv_period = helper.getView(R.id.s);
                // Only the text before the first "." is kept, so "10:23.5" shows as "10:23"; a
                // null time shows as empty.
                String time = phraseBean.getTime() == null ? "" : phraseBean.getTime().split("\\.")[0];
                tv_period.setText(getPeriodText(phraseBean.getPeriod()) + " " + time);
                ((TextView) helper.getView(R.id.etk)).setText(phraseBean.getHostScore() + "-" + phraseBean.getGuestScore());
                ((TextView) helper.getView(R.id.va)).setText(phraseBean.getCnText());
                // Team 1 gets one color, and any other value gets the second.
                if (phraseBean.getTeam() == 1) {
                    helper.getView(R.id.r7p).setBackgroundColor(Color.parseColor("#647aef"));
                } else {
                    helper.getView(R.id.r7p).setBackgroundColor(Color.parseColor("#ff4343"));
                }
                // Only adapter position 1 shows the l view. Other rows use INVISIBLE, so the view
                // still takes up its space.
                if (position == 1) {
                    helper.getView(R.id.l).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.l).setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                View layout = helper.getView(R.id.tka);
                BasketballMatchStatistics matchStatistics = (BasketballMatchStatistics) item;
                MatchCompareView statisticsView = helper.getView(R.id.ri2);
                statisticsView.setData(matchStatistics.getData());
                View more = helper.getView(R.id.ri6);
                // Only the statistics row at getItemCount()-3 shows the more view and gets the rr7
                // background; with 10 items, that is position 7.
                more.setVisibility(position == getItemCount() - 3 ? View.VISIBLE : View.GONE);
                if (position == getItemCount() - 3) {
                    layout.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.rr7));
                } else {
                    layout.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.rru));
                }
                break;
            case 4:
                EventPhraseBean eventPhraseBean = (EventPhraseBean) item;
                ImageView img_left_team = helper.getView(R.id.ri1);
                TextView tv_left_team = helper.getView(R.id.r91);
                ImageView img_right_team = helper.getView(R.id.riv);
                TextView tv_right_team = helper.getView(R.id.r9v);
                String leftName = eventPhraseBean.getHostTeamName();
                String leftLogo = eventPhraseBean.getHostTeamLogo();
                String rightName = eventPhraseBean.getGuestTeamName();
                String rightLogo = eventPhraseBean.getGuestTeamLogo();
                ImgLoadUtil.loadImageWithMipmap(mContext, leftLogo, img_left_team);
                ImgLoadUtil.loadImageWithMipmap(mContext, rightLogo, img_right_team);
                tv_left_team.setText(leftName);
                tv_right_team.setText(rightName);
                break;
        }
    }

    private void invokeSelect(int select, View view) {
        this.itemClickListener.invoke(select);
    }

    private static Integer defaultSelect(Integer integer){
        return 0;
    }
}
