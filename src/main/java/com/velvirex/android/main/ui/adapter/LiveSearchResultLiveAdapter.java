/*
 * Binds live-room search results into a grid: cover, avatar, title, nickname, heat, an optional
 * corner mark image, and two flag indicators. The mark size is read from dimension resources once
 * and cached in two fields, while every other visual state is set on each bind because rows are
 * recycled. Binding also corrects the item's tempTime in place, so it changes the data object as
 * well as the views.
 */
package com.velvirex.android.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.anchor.MarkItem;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchLive;
import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.main.R;

import java.util.List;

public class LiveSearchResultLiveAdapter extends BaseQuickAdapter<LiveSearchLive, BaseViewHolder> {

    /**
     * Mark height and width in pixels, zero until the first bind loads them from the dp_46 and
     * dp_92 dimensions; they are reloaded only while either is still zero.
     */
    private int markHeight;
    private int markWidth;

    public LiveSearchResultLiveAdapter(List<LiveSearchLive> data) {
        super(R.layout.ii, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchLive item, int position) {
        // A null entry returns before any view is touched.
        if (item == null) {
            return;
        }
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Even positions get 2 dp on the left and none on the right, odd positions the reverse.
        if (position % 2 == 0) {
            layoutParams.rightMargin = SmartUtil.dp2px(0);
            layoutParams.leftMargin = SmartUtil.dp2px(2);
        } else {
            layoutParams.rightMargin = SmartUtil.dp2px(2);
            layoutParams.leftMargin = SmartUtil.dp2px(0);
        }
        helper.itemView.setLayoutParams(layoutParams);

        ImageView ivScreen = helper.getView(R.id.fm);
        ImageView ivHead = helper.getView(R.id.e1j);
        TextView tvTitle = helper.getView(R.id.lq);
        TextView tvNick = helper.getView(R.id.evz);
        TextView tvHot = helper.getView(R.id.e1b);
        ImageView ivMark = helper.getView(R.id.egf);
        if (markHeight == 0 || markWidth == 0) {
            markHeight = (int) mContext.getResources().getDimension(R.dimen.dp_46);
            markWidth = (int) mContext.getResources().getDimension(R.dimen.dp_92);
        }
        // The mark starts hidden on each bind and is shown only when a mark with a non-empty image
        // exists and its place is 1 to 4.
        ivMark.setVisibility(View.GONE);
        if (item.getMark() != null && !TextUtils.isEmpty(item.getMark().getImg())) {
            ivMark.setVisibility(View.VISIBLE);
            // A new LayoutParams on each bind keeps alignment rules from an earlier item from
            // piling up on the recycled view.
            RelativeLayout.LayoutParams layoutParamsMark =
                    new RelativeLayout.LayoutParams(markWidth, markHeight);
            MarkItem mark = item.getMark();
            int place = mark.getPlace();
            boolean hasPlace = true;
            // Place 1 pins the mark to the top end corner, 2 to bottom end, 3 to top start and 4
            // to bottom start; any other value hides the mark and skips loading it.
            switch (place) {
                case 1:
                    layoutParamsMark.addRule(RelativeLayout.ALIGN_PARENT_END);
                    layoutParamsMark.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 2:
                    layoutParamsMark.addRule(RelativeLayout.ALIGN_PARENT_END);
                    layoutParamsMark.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 3:
                    layoutParamsMark.addRule(RelativeLayout.ALIGN_PARENT_START);
                    layoutParamsMark.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 4:
                    layoutParamsMark.addRule(RelativeLayout.ALIGN_PARENT_START);
                    layoutParamsMark.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                default:
                    hasPlace = false;
                    ivMark.setVisibility(View.GONE);
                    break;
            }
            if (hasPlace) {
                ivMark.setLayoutParams(layoutParamsMark);
                ImgLoadUtil.loadImage(mContext, mark.getImg(), ivMark);
            }
        }

        ImageView ivLiveHot = helper.getView(R.id.evc);
        //重置可见状态
        ivHead.setVisibility(View.VISIBLE);
        tvNick.setVisibility(View.VISIBLE);
        tvHot.setVisibility(View.VISIBLE);
        ivLiveHot.setVisibility(View.VISIBLE);

        long current = System.currentTimeMillis();
        //校准时间，如果时间相差达到10分钟，那么纠正
        if (Math.abs(item.getTempTime() - current) > 10 * 60 * 1000) {
            item.setTempTime(current);
        }

        // The view is shown only when isGsing is exactly "1" and set to gone otherwise.
        helper.setVisibleGone(R.id.egd, "1".equals(item.getIsGsing()));

        boolean isEnvelope = "1".equals(item.getIsEnvelope());
        helper.getView(R.id.egj).setVisibility(isEnvelope ? View.VISIBLE : View.GONE);
        // The red border follows the envelope flag and is applied only when the head view is an
        // STCircleImageView; otherwise only the envelope view changes.
        if (ivHead instanceof STCircleImageView) {
            ((STCircleImageView) ivHead).setBorderColorRes(
                    isEnvelope ? R.color.color_fa494f : R.color.transparent);
        }
        //按联赛与配置选择封面
        boolean isVip = UserResourceRepository.isVipLeague(item.getLeagueId());
        // The screenshot replaces the room image only when the showLiveCover preference is on and
        // the league is not a VIP league.
        boolean isShowVipCover = SpUtil.getBoolean("showLiveCover",false);
        String coverUrl = item.getRoomImg();
        if (isShowVipCover && !isVip) {
            coverUrl = item.getScreenShotUrl();
        }
        ImgLoadUtil.loadImageWithPlaceholder(mContext, coverUrl, ivScreen, R.mipmap.ly);
        ImgLoadUtil.loadImageWithDefault(ivScreen.getContext(), item.getHeadImageUrl(), ivHead);
        tvTitle.setText(item.getTitle());
        tvNick.setText(item.getNickname());
        tvHot.setText(NumberFormat.formatLongCount(StringParser.toLong(item.getAnchorHot())));
    }

}
