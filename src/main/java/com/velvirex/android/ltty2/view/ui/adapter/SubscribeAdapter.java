/*
 * Binds subscription entries into the same row layout that MaterialSpecialSearchResultAdapter
 * uses. convert writes the nickname, a streak figure, a new-count marker and a weekly tally, and
 * sets the follow widget from isAttention. It loads the head image and registers the follow widget
 * and head image as child-click targets. bindLabel then picks a single label to show, checking the
 * platform label first and the level label second.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.FollowLayout1;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.entity.MaterialLabel;
import com.velvirex.android.ltty2.entity.MaterialLabelCreator;
import com.velvirex.android.ltty2.model.entity.FocusListBean;
import com.velvirex.android.ltty2.widget.MaterialLabelView;

import java.util.List;

public class SubscribeAdapter extends BaseQuickAdapter<FocusListBean.FocusBean, BaseViewHolder> {

    public SubscribeAdapter(List<FocusListBean.FocusBean> data) {
        super(R.layout.wn, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusListBean.FocusBean demo, int position) {
        helper.setText(R.id.rwh, demo.nickname);
        // A zero streak or a zero new count becomes INVISIBLE, so its space stays in the row.
        helper.setVisible(R.id.r4o, demo.continuousRed > 0);
        helper.setVisible(R.id.rw7, demo.newCount > 0);
        // The streak text is written even while hidden, so a later visibility change needs no
        // rebind.
        helper.setText(R.id.r4o, demo.continuousRed + StringChartConstant.STREAK_UNIT);
        helper.setText(R.id.rwj, demo.weekNum + AppUtils.getString(R.string.k0) + demo.weekWin);
        // Only weekNum and weekWin both equal to zero make the condition false.
        helper.setVisibleGone(R.id.rwj, demo.weekNum != 0 || demo.weekWin != 0);
        FollowLayout1 followTv = helper.getView(R.id.rw0);
        // The follow widget's text theme is set again on every bind, before its selected state.
        followTv.setTextTheme(1);
        followTv.setSelected(demo.isAttention);
        ImageView ivHeadImg = helper.getView(R.id.rwu);
        ImgLoadUtil.loadImageWithDefault(mContext, demo.headImgUrl, ivHeadImg);
        helper.addOnClickListener(R.id.rw0, R.id.rwu);
        // The head image's background drawable is set again on every bind, on top of whatever the
        // image load shows.
        ivHeadImg.setBackground(mContext.getResources().getDrawable(R.drawable.ra));

        bindLabel(helper, demo);
    }

    private void bindLabel(BaseViewHolder helper, FocusListBean.FocusBean demo) {
        // Each numeric label field is turned into a string for the creator, and a null result
        // means that value has no label.
        MaterialLabel platformLabel = MaterialLabelCreator.platform(demo.platformLabel + "");
        MaterialLabel levelLabel = MaterialLabelCreator.level(demo.levelLabel + "");
        MaterialLabelView labelView = helper.getView(R.id.rwe);
        // The platform label takes precedence. The level label is shown only when the platform
        // value has no label, and the view is GONE when neither has one.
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
}
