/*
 * Binds league-standing rows with rank, team name, played, win/draw/loss, goals for/against, goal
 * difference, points and logo. convert first applies position-based styling: the top-six marker
 * and alternating backgrounds. It then calls setItemData for the team fields and sets a click that
 * opens the team detail route. A long press on the name shows the full name in a bubble popup. The
 * whole bind sits in a try/catch, so an exception leaves the row partly bound.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.FootBallRankBean;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.widget.BubblePopup;

import java.util.List;

public class FootballRankAdapter extends BaseQuickAdapter<FootBallRankBean.ListDTO.StatDTO,BaseViewHolder>{

    /**
     * Passes data straight to BaseQuickAdapter, which takes the list that may be null.
     */
    public FootballRankAdapter(@Nullable List<FootBallRankBean.ListDTO.StatDTO> data) {
        super(R.layout.e2x, data);
    }

    private void setItemData(BaseViewHolder helper,FootBallRankBean.ListDTO.StatDTO item){
        //球队背景
        if(helper.getView(R.id.tt2) != null) {
            // The overlay view is optional in the layout, hence the null check. It is shown only
            // for names longer than 7 characters. Its background is chosen by whether bgColor is
            // empty. A null team name throws, and convert's catch absorbs it.
            helper.setVisible(R.id.tt2, item.getTeamName().length() > 7);
            if(item.getTeamName().length() > 7)
                helper.setBackgroundRes(R.id.tt2, TextUtils.isEmpty(item.getBgColor()) ? R.drawable.ehy : R.drawable.ehj);
        }
        //球队名称
        helper.setText(R.id.tqo,item.getTeamName());
        // Returning true consumes the long press, so it does not also trigger a click.
        helper.getView(R.id.tqo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showTeamNameDialog(v, item.getTeamName());
                return true;
            }
        });
        //总场次
        helper.setText(R.id.tqt,""+item.getTotalNum());
        //胜平负
        helper.setText(R.id.tt1,item.getWinNum() +"/" + item.getDrawNum()+"/"+item.getLoseNum());
        //进球失球
        helper.setText(R.id.tqk,item.getGoals() +"/" + item.getLoseGoals());
        //净胜球
        helper.setText(R.id.rgo,item.getGoalDiffTotal()+"");
        //积分
        helper.setText(R.id.ttl,item.getScore()+"");
        ImageView imageView = (ImageView)helper.getView(R.id.kp);

        // A null logo still goes through Glide. This replaces any earlier request on a recycled
        // ImageView and leaves the placeholder showing.
        if(item.getTeamLogo() != null) Glide.with(mContext).load(item.getTeamLogo()).placeholder(R.drawable.eqo).into(imageView);
        else Glide.with(mContext).load((String) null).placeholder(R.drawable.eqo).into(imageView);

    }

    private void showTeamNameDialog(View view,String teamName){
        // The popup is anchored at the long-pressed name view.
        BubblePopup popup = new BubblePopup(mContext);
        popup.setContent(teamName);
        popup.showAt(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootBallRankBean.ListDTO.StatDTO item,int position) {
        try {
            View idView = helper.getView(R.id.ttm);
            RelativeLayout relativeLayout = (RelativeLayout)helper.getView(R.id.ttg);
            // Only the first six rows show the marker: rows 0 to 2 are painted #2f84ff and rows 3 to 5 #679dff.
            idView.setVisibility(position < 6 ? View.VISIBLE : View.INVISIBLE);
            // The else branch also paints rows 6 and beyond, which stay invisible.
            if (position < 6 && position >= 3) {
                idView.setBackgroundColor(Color.parseColor("#679dff"));
            } else {
                idView.setBackgroundColor(Color.parseColor("#2f84ff"));
            }

            // Odd positions get one skin colour and even positions another. Both are set on every
            // bind, so recycled rows stay correct.
            if (position % 2 != 0) {
                relativeLayout.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_f6f7f9_14ffffff));
            } else {
                relativeLayout.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_ffffff_05ffffff));
            }

            TextView tvRank = (TextView)helper.getView(R.id.ttc);
            // The rank colour comes from ContextCompat rather than the skin resources, so it does
            // not change with the skin.
            tvRank.setTextColor(ContextCompat.getColor(mContext,R.color.color_959db0));
            tvRank.setText(item.getRank() + "");

            setItemData(helper,item);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail route always passes sportId 1, together with the row's teamId.
                    ARouter.getInstance()
                            .build("/SCORE/MatchLibDetailTeamActivity")
                            .withInt("sportId", 1)
                            .withInt("teamId", item.getTeamId())
                            .navigation(mContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
