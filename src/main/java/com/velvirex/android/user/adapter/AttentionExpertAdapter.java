/*
 * Binds each AttentionItemData to one expert row: nickname, streak badge, new-count marker, weekly
 * record, follow state, avatar and a single label. BaseQuickAdapter calls convert once per visible
 * row, and convert hands the label to bindLabel. Taps on the follow view and the avatar are
 * registered as child clicks, so the listener set on the adapter receives them and tells them
 * apart by view id.
 */
package com.velvirex.android.user.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.FollowLayout2;
import com.velvirex.android.ltty2.entity.MaterialLabel;
import com.velvirex.android.ltty2.entity.MaterialLabelCreator;
import com.velvirex.android.ltty2.widget.MaterialLabelView;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.AttentionItemData;

import java.util.List;

public class AttentionExpertAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    public AttentionExpertAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.eqv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int p) {
        helper.addOnClickListener(R.id.rw0);
        helper.setText(R.id.rwh, item.getNickname());
        // The streak badge appears only for a positive streak, but its text is still set below for
        // every row.
        helper.setVisible(R.id.r4o, item.getContinuousRed() > 0);
        helper.setVisible(R.id.rw7, item.getNewCount() > 0);
        helper.setText(R.id.r4o, item.getContinuousRed() + StringChartConstant.CONTINUOUS_RED_SUFFIX);
        // Total weekly count, a separator string resource and the win count are joined: 5 picks
        // and 3 wins give "5", the resource text, then "3".
        helper.setText(R.id.rwj, item.getWeekCount() + AppUtils.getString(R.string.p7) + item.getWeekWinCount());
        // Gone only when both counts are zero, so one nonzero count keeps the line visible.
        helper.setVisibleGone(R.id.rwj, (item.getWeekCount() != 0 || item.getWeekWinCount() != 0));
        ((FollowLayout2) helper.getView(R.id.rw0)).setSelected(item.isIsAttention());
        ImageView iv = helper.getView(R.id.rwu);
        ImgLoadUtil.loadImageWithDefault(mContext, item.getHeadImgUrl(), iv);
        // Both the follow view and the avatar report through the adapter's child-click listener.
        helper.addOnClickListener(R.id.rw0, R.id.rwu);
        iv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ra));

        bindLabel(helper, item);
    }

    /**
     * The platform label wins over the level label; with neither, the view is set to GONE so a
     * recycled row keeps no old label.
     */
    private void bindLabel(BaseViewHolder helper, AttentionItemData item) {
        MaterialLabel platLabel = MaterialLabelCreator.platform(item.getPlatformLabel());
        MaterialLabel levelLabel = MaterialLabelCreator.level(item.getLevelLabel());

        MaterialLabelView labelView = helper.getView(R.id.rwe);
        if (null != platLabel) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(platLabel);
        } else if (null != levelLabel) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(levelLabel);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }
}
