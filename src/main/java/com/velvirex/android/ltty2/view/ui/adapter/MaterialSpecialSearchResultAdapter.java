/*
 * Renders followed-user search results. convert writes the nickname, a streak figure with
 * STREAK_UNIT appended, a new-count marker and a weekly tally joined by a string resource. It sets
 * the follow widget's selected state from isAttention and loads the head image. Clicks on the
 * follow widget and the head image are registered as child clicks, so the adapter's owner handles
 * them through its child-click listener. bindLabel then shows at most one label and prefers the
 * platform label over the level label.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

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

public class MaterialSpecialSearchResultAdapter extends BaseQuickAdapter<FocusListBean.FocusBean, BaseViewHolder> {

    public MaterialSpecialSearchResultAdapter(@Nullable List<FocusListBean.FocusBean> data) {
        super(R.layout.wn, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusListBean.FocusBean demo, int position) {
        helper.setText(R.id.rwh, demo.nickname);
        // BaseViewHolder.setVisible uses INVISIBLE for false, so a zero streak leaves an empty gap
        // instead of collapsing the row.
        helper.setVisible(R.id.r4o, demo.continuousRed > 0);
        helper.setVisible(R.id.rw7, demo.newCount > 0);
        helper.setText(R.id.r4o, demo.continuousRed + StringChartConstant.STREAK_UNIT);
        helper.setText(R.id.rwj, demo.weekNum + AppUtils.getString(R.string.k0) + demo.weekWin);
        // The condition is false only when weekNum and weekWin are both zero. For example, 0 and 3
        // still counts as a tally to show.
        helper.setVisibleGone(R.id.rwj, demo.weekNum != 0 || demo.weekWin != 0);
        FollowLayout1 followTv = helper.getView(R.id.rw0);
        followTv.setTextTheme(1);
        followTv.setSelected(demo.isAttention);
        ImageView ivHeadImg = helper.getView(R.id.rwu);
        ImgLoadUtil.loadImageWithDefault(mContext, demo.headImgUrl, ivHeadImg);
        // Both ids go to the owner's item child click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.rw0, R.id.rwu);
        ivHeadImg.setBackground(mContext.getResources().getDrawable(R.drawable.ra));
        bindLabel(helper, demo);
    }

    private void bindLabel(BaseViewHolder helper, FocusListBean.FocusBean demo) {
        // Both labels are built from the numeric fields turned into strings. A null from the
        // creator means that value has no label.
        MaterialLabel platformLabel = MaterialLabelCreator.platform(demo.platformLabel + "");
        MaterialLabel levelLabel = MaterialLabelCreator.level(demo.levelLabel + "");
        MaterialLabelView labelView = helper.getView(R.id.rwe);
        // When both labels exist, only the platform label is shown. When neither exists, the view
        // becomes GONE and takes no space.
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
