/*
 * Binds each ranking entry to a list row showing avatar, nickname, an optional personal
 * description, a new-content marker, a single badge label and the follow state. convert does the
 * per-row binding and hands the badge choice to bindLabel. Avatar and follow taps are only
 * registered here and reach whatever child-click listener is set on the adapter.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.FollowLayout1;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.entity.MaterialLabel;
import com.velvirex.android.ltty2.entity.MaterialLabelCreator;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;
import com.velvirex.android.ltty2.widget.MaterialLabelView;

import java.util.List;

/**
 * 名人 adapter
 */
public class CelebrityAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {

    public CelebrityAdapter(@Nullable List<ProphecyListBean.RankingBean> data) {
        super(R.layout.p2, data);
    }

    /**
     * Numeric label codes are turned into strings for MaterialLabelCreator. A platform label wins
     * over a level label, and with neither the badge view is hidden.
     */
    private void bindLabel(BaseViewHolder holder, ProphecyListBean.RankingBean item) {
        MaterialLabel platformLabel = MaterialLabelCreator.platform(item.getPlatformLabel() + "");
        MaterialLabel levelLabel = MaterialLabelCreator.level(item.getLevelLabel() + "");
        MaterialLabelView labelView = holder.getView(R.id.rwe);
        if (platformLabel != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(platformLabel);
        } else if (levelLabel != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(levelLabel);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int position) {
        FollowLayout1 followLayout = helper.getView(R.id.rw0);
        ImageView avatarView = helper.getView(R.id.rwu);
        TextView newCountView = helper.getView(R.id.rw7);
        helper.addOnClickListener(R.id.rwu, R.id.rw0);

        helper.setText(R.id.rwh, item.getNickname());
        helper.setText(R.id.rwb, item.getPersonalDesc());
        // The description line is collapsed when the text is null or empty.
        helper.setVisibleGone(R.id.rwb, !TextUtils.isEmpty(item.getPersonalDesc()));
        // The marker is reset to hidden first because rows are reused, so a row that showed it for
        // one entry does not keep it for the next. It appears only when newCount is above zero.
        newCountView.setVisibility(View.GONE);
        if (item.getNewCount() > 0) {
            newCountView.setVisibility(View.VISIBLE);
        }
        bindLabel(helper, item);

        // The follow control's selected state mirrors isAttention, and the avatar loads with the
        // helper's default image handling.
        followLayout.setSelected(item.isAttention);

        ImgLoadUtil.loadImageWithDefault(mContext, item.headImgUrl, avatarView);
    }
}
