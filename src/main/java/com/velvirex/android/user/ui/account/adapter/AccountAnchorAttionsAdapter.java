/*
 * Binds each followed anchor to a row of layout eq1. Each row shows the nickname, a formatted fan
 * count, the follow state, the avatar, an optional level badge and a live indicator. Taps on the
 * follow widget are registered as child clicks, so the host list handles following rather than
 * this adapter.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.AttentionEntity;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.widget.FollowLayout1;
import com.velvirex.android.user.R;

import java.util.List;

public class AccountAnchorAttionsAdapter extends BaseQuickAdapter<AttentionEntity, BaseViewHolder> {
    public AccountAnchorAttionsAdapter(List<AttentionEntity> data) {
        super(R.layout.eq1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionEntity item, int position) {
        // The fan count arrives as a string and is parsed to a long before
        // NumberFormat.formatLongCount formats it for display.
        helper.setText(R.id.zu, item.getNickName())
                .setText(R.id.zi, "粉丝数 " + NumberFormat.formatLongCount(StringParser.parseLong(item.getFansCount())));
        FollowLayout1 followLayout1 = helper.getView(R.id.zy);
        followLayout1.setTextTheme(1);
        followLayout1.setSelected(item.isFollow());
        ImgLoadUtil.loadImageWithDefault(mContext, item.getHeadImageUrl(), (ImageView) helper.getView(R.id.za));
        ImageView levelImg = helper.getView(R.id.z7);
        // Rows are recycled, so both branches set visibility; otherwise a badge from an earlier
        // item could stay visible on a row without one.
        if (!TextUtils.isEmpty(item.getLevelImg())) {
            levelImg.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadImage(mContext, item.getLevelImg(), levelImg);
        } else {
            levelImg.setVisibility(View.GONE);
        }

        View statusView = helper.getView(R.id.zh);
        ImageView image = helper.getView(R.id.ze);
        // Only an exact "1" counts as live. Null or any other value hides the status view and
        // shows the el9 drawable instead.
        if ("1".equals(item.getIsLive())) {
            statusView.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadResourceImage(mContext, R.drawable.el0, image);
        } else {
            statusView.setVisibility(View.GONE);
            ImgLoadUtil.loadResourceImage(mContext, R.drawable.el9, image);
        }

        helper.addOnClickListener(R.id.zy);
    }
}
