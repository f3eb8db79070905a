/*
 * Binds basketball leaderboard rows. The constructor picks the layout by column: 3 selects the
 * three-value layout eoj, any other value selects the single-value layout eod. Type 1 rows load a
 * logo and open the team detail route with sportId 2 when t3r is tapped. Type 2 rows also show a
 * team logo and team name, and a tap anywhere on the row opens ArNLActivity. Type and column are
 * fixed at construction, though setColumn can change the branch used.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.MatchLibBest;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.basketball.ArNLActivity;

import java.util.List;

public class MatchLibBasketballTeamRcvAdapter extends BaseQuickAdapter<MatchLibBest, BaseViewHolder> {
    private Context context;
    private int type;
    /**
     * Chooses both the inflated layout, in the constructor, and the branch in convert.
     */
    private int column;

    public MatchLibBasketballTeamRcvAdapter(Context context, @Nullable List<MatchLibBest> data, int type, int column) {
        super(column == 3 ? R.layout.eoj : R.layout.eod, data);
        this.type = type;
        this.column = column;
        this.context = context;
    }

    /**
     * Only convert reads this field; the row layout stays the one the constructor picked.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibBest item, int position) {
        if (column == 3) {
            // The rank is position plus one, so the first row shows 1.
            helper.setText(R.id.t31, String.valueOf(position + 1));//排名
            helper.setText(R.id.ejq, item.getName());//姓名
            helper.setText(R.id.t3k, item.getTotal());
            helper.setText(R.id.t3p, item.getExtraTotal());
            float goalF;
            // A total that fails to parse counts as 0, so the third column shows "-". For example,
            // "12.5" shows getThirdTotal, while "0" or "abc" shows "-".
            try {
                goalF = Float.parseFloat(item.getTotal());
            } catch (Exception e) {
                e.printStackTrace();
                goalF = 0;
            }
            try {
                float x = Float.parseFloat(item.getExtraTotal());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (goalF > 0) {
                helper.setText(R.id.t3s, item.getThirdTotal());
            } else {
                helper.setText(R.id.t3s, "-");
            }
            // t3v is toggled with a different flag for each type, so a recycled row takes the
            // current type's setting.
            if (type == 1) {
                ImgLoadUtil.loadImage(context, item.getLogo(), helper.getView(R.id.t3t) );//logo
                helper.setGone(R.id.t3v, false);//是否展示球队信息
                // For type 1 only t3r is clickable, and getTeamOrPlayerId is parsed as an int
                // teamId.
                helper.getView(R.id.t3r).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/SCORE/MatchLibDetailTeamActivity")
                                .withInt("sportId", 2)
                                .withInt("teamId", Integer.parseInt(item.getTeamOrPlayerId()))
                                .navigation(mContext);
                    }
                });
            } else if (type == 2) {
                ImgLoadUtil.loadImage(context, item.getTeamLogo(), helper.getView(R.id.t32) );//logo
                helper.setText(R.id.t36, item.getTeamName());//球队名字
                helper.setGone(R.id.t3v, true);//是否展示球队信息
                ImgLoadUtil.loadImage(context, item.getLogo(), helper.getView(R.id.t3t) );//logo
                // For type 2 the whole row is clickable, and the id string is passed to
                // ArNLActivity.start along with true.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArNLActivity.start(mContext, item.getTeamOrPlayerId(), true);
                    }
                });
            }
        } else {
            // The single-value layout writes only the total, into t3o; type handling mirrors the
            // three-column branch.
            helper.setText(R.id.t31, String.valueOf(position + 1));//排名
            helper.setText(R.id.ejq, item.getName());//姓名
            helper.setText(R.id.t3o, item.getTotal());
            if (type == 1) {
                ImgLoadUtil.loadImage(context, item.getLogo(), helper.getView(R.id.t3t));//logo
                helper.setGone(R.id.t3v, false);//是否展示球队信息
                helper.getView(R.id.t3r).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/SCORE/MatchLibDetailTeamActivity")
                                .withInt("sportId", 2)
                                .withInt("teamId", Integer.parseInt(item.getTeamOrPlayerId()))
                                .navigation(mContext);
                    }
                });
            } else if (type == 2) {
                ImgLoadUtil.loadImage(context, item.getTeamLogo(), helper.getView(R.id.t32));//logo
                helper.setText(R.id.t36, item.getTeamName());//球队名字
                helper.setGone(R.id.t3v, true);//是否展示球队信息
                ImgLoadUtil.loadImage(context, item.getLogo(), helper.getView(R.id.t3t));//logo
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArNLActivity.start(mContext, item.getTeamOrPlayerId(), true);
                    }
                });
            }
        }
    }

}
