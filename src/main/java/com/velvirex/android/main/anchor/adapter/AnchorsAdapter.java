/*
 * Binds live-room cards in a two-column grid. The constructor precomputes pixel sizes from
 * dimension resources. convert sets each card's outer margin by column and toggles the team,
 * red-envelope and corner-mark badges. It then loads either a screenshot or the room image as the
 * cover and fills in the avatar, title, nickname and formatted heat count.
 */
package com.velvirex.android.main.anchor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.anchor.MarkItem;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.main.R;

import java.util.List;

public class AnchorsAdapter extends BaseQuickAdapter<AnchorInfo, BaseViewHolder> {

    /**
     * The value is cast to int when assigned and again when used, so it holds whole pixels.
     */
    private float gapMargin;
    private int avatarSize;
    /**
     * Half the screen width after taking off 36dp. Example: a 1080px screen where 36dp is 108px
     * gives (1080 - 108) / 2 = 486.
     */
    private int halfScreenWidth;
    private int defaultHeight;
    /**
     * Size of the corner mark image. It is filled from the 46dp and 92dp resources on the first
     * bind and reused after that.
     */
    private int itemHeight;
    private int itemWidth;

    public AnchorsAdapter(@Nullable List<AnchorInfo> data) {
        super(R.layout.ii, data);
        gapMargin = (int) AppUtils.getDimension(R.dimen.dp_6);
        avatarSize = (int) AppUtils.getDimension(R.dimen.dp_32);
        halfScreenWidth = (int) (((ScreenUtils.getScreenWidth()) - AppUtils.getDimension(R.dimen.dp_36)) / 2f);
        defaultHeight = (int) AppUtils.getDimension(R.dimen.dp_96);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnchorInfo data, int position) {
        if (data == null) return;
        //调整Margin
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Even positions are taken as the left column and get the gap on the left; odd positions
        // get it on the right.
        if (position % 2 == 0) {//左
            lp.rightMargin = 0;
            lp.leftMargin = (int) gapMargin;
        } else {//右
            lp.rightMargin = (int) gapMargin;
            lp.leftMargin = 0;
        }
        holder.itemView.setLayoutParams(lp);
        //是否团队播
        holder.setVisibleGone(R.id.egd, "1".equals(data.getIsGsing()));
        ImageView backgroundImage = holder.getView(R.id.fm);
        ImageView avatorImage = holder.getView(R.id.e1j);
        TextView tvTitle = holder.getView(R.id.lq);
        TextView tvHotName = holder.getView(R.id.evz);
        TextView tvHotNum = holder.getView(R.id.e1b);

        ImageView imageMark = holder.getView(R.id.egf);
        if(itemHeight == 0 || itemWidth == 0){
            itemHeight = (int) mContext.getResources().getDimension(R.dimen.dp_46);
            itemWidth = (int) mContext.getResources().getDimension(R.dimen.dp_92);
        }
        // Hidden first, because a recycled row may still show the previous anchor's mark.
        imageMark.setVisibility(View.GONE);
        if(data.getMark() != null && !TextUtils.isEmpty(data.getMark().getImg())){
            imageMark.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            MarkItem markItem = data.getMark();
            boolean mark = true;
            // Places 1 to 4 pin the mark to the top-end, bottom-end, top-start and bottom-start
            // corners. Any other place hides it and skips the image load.
            switch (markItem.getPlace()){
                case 1:
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_END);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 2:
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_END);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 3:
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_START);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 4:
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_START);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                default:
                    mark = false;
                    imageMark.setVisibility(View.GONE);
                    break;
            }
            if(mark){
                imageMark.setLayoutParams(lp1);
                ImgLoadUtil.loadImageWithSize(mContext, markItem.getImg(), imageMark, 0, itemWidth, itemHeight);
            }
        }

        //是否有红包
        boolean isHaveEnvelop = "1".equals(data.getIsEnvelope());
        holder.getView(R.id.egj).setVisibility(isHaveEnvelop ? View.VISIBLE : View.GONE);
        // Only STCircleImageView avatars get a border: red when a red envelope is present, and 0
        // otherwise.
        if (avatorImage instanceof STCircleImageView) {
            ((STCircleImageView) avatorImage).setBorderColorRes(isHaveEnvelop ? AppUtils.getColor(R.color.color_fa494f) : 0);
        }
        //vip
        ImageView imgVip = holder.getView(R.id.evc);
        // These views are made visible again on every bind so that recycled rows show them.
        avatorImage.setVisibility(View.VISIBLE);
        tvHotName.setVisibility(View.VISIBLE);
        tvHotNum.setVisibility(View.VISIBLE);
        imgVip.setVisibility(View.VISIBLE);

        //非联赛房，且开启直播封面设置，展示直播截图, 否则显示直播图片
        boolean isLeagueRoom = UserResourceRepository.isLeagueRoom(data.getLeagueId());
        // Read on each bind, so a change to the stored "showLiveCover" flag shows on the next
        // rebind. It defaults to false.
        boolean isShowLiveCover = SpUtil.getBoolean("showLiveCover", false);
        String roomUrl = data.getRoomImg();
        // The screenshot is used only when the flag is on and the room is not a league room. Both
        // loads share the same placeholder.
        if (isShowLiveCover && !isLeagueRoom) {
            String ssUrl = data.getScreenShotUrl();
            ImgLoadUtil.loadScreenShotImage(mContext, ssUrl, backgroundImage, R.mipmap.ly);
        } else {
            ImgLoadUtil.loadRoomImage(mContext, roomUrl, backgroundImage, R.mipmap.ly);
        }
        ImgLoadUtil.loadHeadImage(mContext, data.getHeadImageUrl(), avatorImage, avatarSize, avatarSize);
        tvTitle.setText(data.getTitle());
        tvHotName.setText(data.getNickName());
        // The heat string is parsed to a long before it is formatted for display.
        tvHotNum.setText(NumberFormat.formatLongCount(StringParser.toLong(data.getAnchorHot())));
    }
}
