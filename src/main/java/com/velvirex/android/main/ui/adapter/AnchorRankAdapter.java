/*
 * Binds anchor contribution rows. Each row shows an avatar and a rank label; rows for real users
 * also show the amount, nickname, noble and wealth badges, and a background chosen by rank type.
 * Rows whose user id equals the placeholder marker string show only the avatar, the rank and a
 * placeholder view, and are excluded from clicks. Taps on R.id.eoa go to the OnClickListener set
 * through setOnClickListener, which may be null.
 */
package com.velvirex.android.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.main.R;

import java.util.List;

public class AnchorRankAdapter extends BaseQuickAdapter<AnchorContribution, BaseViewHolder> {

    /**
     * Called for a tap on a non-placeholder row, with the bound item.
     */
    public interface OnClickListener {
        void onAnchorClick(AnchorContribution item);

    }

    private OnClickListener onItemClickListener;

    private List<AnchorContribution> anchors;

    public void setOnClickListener(OnClickListener onImageClickListener) {
        this.onItemClickListener = onImageClickListener;
    }

    public AnchorRankAdapter(@Nullable List<AnchorContribution> data) {
        super(R.layout.fr, data);
        anchors = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AnchorContribution item, int position) {
        // A null item leaves the recycled views unchanged.
        if (item == null) return;
        ImageView imageView = baseViewHolder.getView(R.id.enk);
        ImgLoadUtil.loadImageWithPlaceholder(mContext, item.getHeadImgUrl(), imageView, R.mipmap.h0);
        TextView rankNum = baseViewHolder.getView(R.id.e4k);
        // Text and background are cleared first so that a recycled view does not keep another
        // row's rank styling.
        rankNum.setText("");
        rankNum.setBackgroundResource(R.color.transparent);
        // Ranks are offset by four before StringUtils.formatRank: position 0 shows rank 4 and
        // position 6 shows rank 10.
        String rankNumStr = (position + 4) + "";
        rankNum.setText(StringUtils.formatRank(rankNumStr));

        imageView.setBackground(null);
        // Placeholder rows return here, before the amount, badges and click listener are bound.
        if (item.getUserId().equals("没有用户,占位置用的")) {
            baseViewHolder.getView(R.id.e4l).setVisibility(View.VISIBLE);
            return;
        } else {
            baseViewHolder.getView(R.id.e4l).setVisibility(View.GONE);
            baseViewHolder.setText(R.id.etk, StringUtils.formatAmount(item.getAnchorContribution()))
                    .setText(R.id.e4s, item.getNickname());
            ImageView level = baseViewHolder.getView(R.id.e4q);
            // Each badge is hidden when its URL is empty or null, so a recycled row does not show
            // the previous user's badge.
            if (!TextUtils.isEmpty(item.getNobleImg())) {
                level.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadImage(mContext, item.getNobleImg(), level);
            } else {
                level.setVisibility(View.GONE);
            }
            ImageView imv_wealth_img = baseViewHolder.getView(R.id.e4w);
            if (!TextUtils.isEmpty(item.getWealthImg())) {
                imv_wealth_img.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadImage(mContext, item.getWealthImg(), imv_wealth_img);
            } else {
                imv_wealth_img.setVisibility(View.GONE);
            }
            // Rank types 1 and 2 each get their own background; every other value falls back to
            // the third.
            if (item.getRankType() == 1) {
                baseViewHolder.getView(R.id.e4p).setBackgroundResource(R.drawable.eai);
            } else if (item.getRankType() == 2) {
                baseViewHolder.getView(R.id.e4p).setBackgroundResource(R.drawable.eay);
            } else {
                baseViewHolder.getView(R.id.e4p).setBackgroundResource(R.drawable.e3x);
            }

        }
        baseViewHolder.getView(R.id.eoa).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener field is read at click time, so setOnClickListener also works after
                // binding. Placeholder items are filtered again here.
                if (onItemClickListener != null && !item.getUserId().equals("没有用户,占位置用的")) {
                    onItemClickListener.onAnchorClick(item);
                }
            }
        });
    }
}
