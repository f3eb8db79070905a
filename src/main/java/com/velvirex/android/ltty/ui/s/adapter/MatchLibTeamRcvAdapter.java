/*
 * Binds ranking entries into leaderboard rows: rank, logo, name and up to three stat values. The
 * column count controls how many of the data container's first three child text views are shown.
 * It is read on every bind, so the list must be refreshed after setColumn. The type chooses team
 * mode (1) or player mode (2): each loads a logo into a second image view and sets a different
 * click target.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.MatchLibBest;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.basketball.ArNLActivity;

import java.util.List;

public class MatchLibTeamRcvAdapter extends BaseQuickAdapter<MatchLibBest, BaseViewHolder> {

    /**
     * 1 for team rows, 2 for player rows; any other value skips the mode-specific binding and sets
     * no click listener.
     */
    private int type;

    /**
     * Defaults to one visible stat column.
     */
    private int column = 1;

    private Context context;

    public MatchLibTeamRcvAdapter(Context context, @Nullable List<MatchLibBest> data, int type) {
        super(R.layout.etc, data);
        this.context = context;
        this.type = type;
    }

    /**
     * 设置显示的数据列数(1--3)
     */
    public void setColumn(int column) {
        // Values above 3 act as 3 and values below 1 hide all three, since convert only tests >=
        // 1, >= 2 and >= 3.
        this.column = column;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibBest item, int position) {
        helper.setText(R.id.t31, item.getRank());
        ImgLoadUtil.loadImage(context, item.getLogo(), (ImageView) helper.getView(R.id.t3h));
        helper.setText(R.id.ejq, item.getName());

        LinearLayout llData = helper.getView(R.id.t3u);
        // The container must hold at least three children, the first three being TextViews for
        // total, extra total and third total in that order.
        if (column >= 1) {
            llData.getChildAt(0).setVisibility(View.VISIBLE);
            TextView tvHead = (TextView) llData.getChildAt(0);
            tvHead.setText(item.getTotal());
        } else {
            llData.getChildAt(0).setVisibility(View.GONE);
        }
        if (column >= 2) {
            llData.getChildAt(1).setVisibility(View.VISIBLE);
            TextView tvExtra = (TextView) llData.getChildAt(1);
            tvExtra.setText(item.getExtraTotal());
        } else {
            llData.getChildAt(1).setVisibility(View.GONE);
        }
        if (column >= 3) {
            llData.getChildAt(2).setVisibility(View.VISIBLE);
            TextView tvThird = (TextView) llData.getChildAt(2);
            tvThird.setText(item.getThirdTotal());
        } else {
            llData.getChildAt(2).setVisibility(View.GONE);
        }

        if (type == 1) {
            ImgLoadUtil.loadImage(context, item.getLogo(), (ImageView) helper.getView(R.id.t3t));
            // Team mode passes false and player mode true for this same view, so its visibility
            // differs between the two modes.
            helper.setGone(R.id.t3v, false);
            helper.getView(R.id.t3r).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes to the team detail screen with sport id fixed at 1. The id string is
                    // parsed as an integer, so it must hold digits only.
                    ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withInt("sportId", 1)
                            .withInt("teamId", Integer.parseInt(item.getTeamOrPlayerId())).navigation(mContext);
                }
            });
        } else if (type == 2) {
            // Player mode also shows the player's team logo and team name beside the player's own
            // logo.
            ImgLoadUtil.loadImage(context, item.getTeamLogo(), (ImageView) helper.getView(R.id.t32));
            helper.setText(R.id.t36, item.getTeamName());

            helper.setGone(R.id.t3v, true);
            ImgLoadUtil.loadImage(context, item.getLogo(), (ImageView) helper.getView(R.id.t3t));

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike team mode, the whole item is clickable and the id is passed as a
                    // string with the flag false.
                    ArNLActivity.start(mContext, String.valueOf(item.getTeamOrPlayerId()), false);
                }
            });
        }
    }
}
