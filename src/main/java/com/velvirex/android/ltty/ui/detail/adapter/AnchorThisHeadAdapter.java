/*
 * Binds each MatchLiveAnchor to a row: avatar with live state, an action label and live icon
 * picked by the adapter-wide status, a follow button styled by isFocused, nickname, fans and a
 * formatted live count. The status field is shared by all rows and read on each bind, and clicks
 * on the action label and follow button are registered for the adapter's child-click handling.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.anchor.MatchLiveAnchor;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.widget.ScoreDetailAnchorView;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;

public class AnchorThisHeadAdapter extends BaseQuickAdapter<MatchLiveAnchor, BaseViewHolder> {
    /**
     * Shared by every row; setStatus only stores it, so rows already bound keep their look until
     * they are bound again.
     */
    private String status;

    public AnchorThisHeadAdapter() {
        super(R.layout.e6c, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLiveAnchor item, int position) {
        ScoreDetailAnchorView ivHead = helper.getView(R.id.enk);
        TextView ivStatus = helper.getView(R.id.tw5);
        TextView tvNickname = helper.getView(R.id.lq);
        TextView tvFans = helper.getView(R.id.rs9);
        TextView tvInviewCount = helper.getView(R.id.e6e);
        ImageView ivLiveIcon = helper.getView(R.id.tw0);
        ivHead.setAnchor(item.getHeadImageUrl() + "");
        // Live state first comes from the item; status "2" below sets it to true regardless.
        ivHead.setLiving(item.getMatchStatus().equals("1"));
        if ("3".equals(status)) {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setText("回放");
            ivLiveIcon.setVisibility(View.GONE);
        } else if ("1".equals(status)) {
            // This branch only changes the text; the visibility of the label and the live icon
            // stays as already set on the view.
            ivStatus.setText("预约");
        } else if ("2".equals(status)) {
            ivHead.setLiving(true);
            ivStatus.setText("观看");
            ivLiveIcon.setVisibility(View.VISIBLE);

            ivHead.setLiving(true);
        } else {
            ivStatus.setText("预约");
            ivLiveIcon.setVisibility(View.GONE);
        }

        // 1 shows the followed style with a transparent background and grey text; any other value
        // shows the follow button drawable in purple.
        if (item.getIsFocused() == 1) {
            helper.setBackgroundRes(R.id.tw9, R.color.transparent);
            helper.setText(R.id.tw9, "已关注");
            helper.setTextColor(R.id.tw9, Color.parseColor("#9BA7BD"));
        } else {
            helper.setBackgroundRes(R.id.tw9, R.drawable.r1b);
            helper.setTextColor(R.id.tw9, Color.parseColor("#6F46F6"));
            helper.setText(R.id.tw9, "关注");

        }
        tvNickname.setText(item.getNickName());
        tvFans.setText(item.getFans());
        tvInviewCount.setText(NumberFormat.formatLongCount(item.getLiveCount()));
        // These two children report through the adapter's child-click listener rather than the row
        // click.
        helper.addOnClickListener(R.id.tw5);
        helper.addOnClickListener(R.id.tw9);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
