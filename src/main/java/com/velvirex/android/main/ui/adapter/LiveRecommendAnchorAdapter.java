/*
 * Lays out at most two recommended-anchor cards side by side at a fixed 154 dp width, with margins
 * computed from the real screen width, then fills each with a quality tag, cover, avatar, heat
 * count and nickname. getItemCount caps the count at two, and convert uses that capped count to
 * choose between the one-card and the two-card margin split. The cover image depends on a stored
 * preference and on whether the league is a VIP league.
 */
package com.velvirex.android.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.anchor.VideoType;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.main.R;

import java.util.List;

public class LiveRecommendAnchorAdapter extends BaseQuickAdapter<LiveDetailEntityV4.RecommendAnchorBean, BaseViewHolder> {

    public LiveRecommendAnchorAdapter(@Nullable List<LiveDetailEntityV4.RecommendAnchorBean> data) {
        super(R.layout.iy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveDetailEntityV4.RecommendAnchorBean item, int position) {
        //修改margin
        int padding = ScreenUtils.getRealScreenWidth(mContext);
        int width = SmartUtil.dp2px(154);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // One card gets equal side margins of half the leftover width; a 1080 px screen and a 462
        // px card (154 dp at density 3) give 309 px on each side.
        if (getItemCount() == 1) {
            layoutParams.leftMargin = layoutParams.rightMargin = (int) ((padding - width) * 1.0f / 2);
        } else {
            // Two cards split the leftover width into thirds: (1080 - 924) / 3 = 52, so the even
            // card gets 52 left and 26 right and the odd card 26 left and 52 right, leaving 52 at
            // each screen edge and 52 between the cards.
            int margin = (int) ((padding - width * 2) * 1.0f / 3);
            if (position % 2 == 0) {
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin / 2;
            } else {
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = margin / 2;
            }
        }
        layoutParams.width = width;
        helper.itemView.setLayoutParams(layoutParams);

        //矩形
        ImageView mSlideMap = (ImageView) helper.getView(R.id.fm);
        //圆形
        ImageView mRoundMap = (ImageView) helper.getView(R.id.e1j);
        TextView tvNickName = (TextView) helper.getView(R.id.evz);
        TextView tvQuality = helper.getView(R.id.e4c);
        TextView tvBrowseNum = helper.getView(R.id.e1b);

        // The video type string is parsed to an int and mapped through VideoType.name; an empty
        // name hides the tag, and a name containing none of the three keywords hides it too.
        String quality = VideoType.name(StringParser.toInt(item.getVideoType()));
        if (TextUtils.isEmpty(quality)) {
            tvQuality.setVisibility(View.GONE);
        } else {
            tvQuality.setText(quality);
            tvQuality.setVisibility(View.VISIBLE);
            if (quality.contains("标清")) {
                tvQuality.setBackgroundResource(R.drawable.eku);
            } else if (quality.contains("高清")) {
                tvQuality.setBackgroundResource(R.drawable.ek7);
            } else if (quality.contains("蓝光")) {
                tvQuality.setBackgroundResource(R.drawable.ekh);
            } else {
                tvQuality.setVisibility(View.GONE);
            }
        }
        boolean isVip = UserResourceRepository.isVipLeague(item.getLeagueId());
        boolean isShowVipCover = SpUtil.getBoolean("showLiveCover",false);
        String coverUrl = item.getLiveImage();
        // The screenshot replaces the live image only when the showLiveCover preference is set (it
        // defaults to false) and the league is not a VIP league.
        if (isShowVipCover && !isVip) {
            coverUrl = item.getScreenShotUrl();
        }
        ImgLoadUtil.loadImageWithPlaceholder(mContext, coverUrl, mSlideMap, R.mipmap.ly);
        ImgLoadUtil.loadImageWithDefault(mSlideMap.getContext(),item.getLiveHeadImage(), mRoundMap);

        // An empty heat value hides both the count text and its icon; otherwise the string is
        // parsed to a long, formatted, and the icon is shown and loaded.
        if (TextUtils.isEmpty(item.getAnchorHot())) {
            tvBrowseNum.setVisibility(View.GONE);
            helper.setVisible(R.id.evc, false);
        } else {
            tvBrowseNum.setText(NumberFormat.formatLongCount(StringParser.toLong(item.getAnchorHot())));
            helper.setVisible(R.id.evc, true);
            ImgLoadUtil.loadResourceImage(mContext, R.drawable.ex7, (ImageView) helper.getView(R.id.evc));
        }

        tvNickName.setText(item.getNickname());
        helper.setVisible(R.id.egb,false);
        helper.setVisible(R.id.lq,false);
    }

    @Override
    public int getItemCount() {
        int count = getData().size();
        // Returns the data size capped at two, so entries past the second are never bound.
        if (count > 2) {
            count = 2;
        }
        return count;
    }
}
