/*
 * Binds anchor search results into list rows: avatar, nickname, fan count, a follow button, an
 * optional level badge and a live-state indicator, with vertical margins chosen by the row's
 * position. Taps on the follow button are routed through the adapter's child-click mechanism
 * rather than handled here.
 */
package com.velvirex.android.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchAnchor;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.widget.FollowLayout;
import com.velvirex.android.main.R;

import java.util.List;

public class LiveSearchResultAnchorAdapter extends BaseQuickAdapter<LiveSearchAnchor, BaseViewHolder> {

    public LiveSearchResultAnchorAdapter(List<LiveSearchAnchor> datas) {
        super(R.layout.yv, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchAnchor item, int position) {
        // 修改marginleft、marginRight
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Horizontal margins are always 11.5 dp; the first row gets 8 dp on top, the last row 5 dp
        // on top and 8 dp at the bottom, and the rest 5 dp on top only. With a single result the
        // first branch wins, so that row has no bottom margin.
        if (position == 0) {
            layoutParams.setMargins(DisplayUtil.dpToPxCompat(11.5f), DisplayUtil.dpToPxCompat(8),
                    DisplayUtil.dpToPxCompat(11.5f), DisplayUtil.dpToPxCompat(0));
        } else if( position == getItemCount() -1){
            layoutParams.setMargins(DisplayUtil.dpToPxCompat(11.5f), DisplayUtil.dpToPxCompat(5),
                    DisplayUtil.dpToPxCompat(11.5f), DisplayUtil.dpToPxCompat(8));
        }else {
            layoutParams.setMargins(DisplayUtil.dpToPxCompat(11.5f), DisplayUtil.dpToPxCompat(5),
                    DisplayUtil.dpToPxCompat(11.5f), 0);
        }
        helper.itemView.setLayoutParams(layoutParams);


        ImageView imageIcon = (ImageView) helper.getView(R.id.za);
        ImgLoadUtil.loadImageWithDefault(mContext, item.getHeadImageUrl(),imageIcon);
        helper.setText(R.id.zu, item.getNickname());
        helper.setText(R.id.zi, "粉丝数 " + NumberFormat.formatLongCount(StringParser.toLong(item.getFans())));
        FollowLayout followLayout = (FollowLayout) helper.getView(R.id.zy);
        followLayout.setTextTheme(1);
        // The follow button is selected only when isAttention is exactly "1"; null or any other
        // value shows as not followed.
        followLayout.setSelected("1".equals(item.getIsAttention()));

        ImageView ivLevel = (ImageView) helper.getView(R.id.z7);
        // An empty level image URL hides the badge; otherwise it is shown and loaded, so a
        // recycled row never keeps an earlier badge.
        if (!TextUtils.isEmpty(item.getAnchorLevelImg())) {
            ivLevel.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadImage(mContext, item.getAnchorLevelImg(), ivLevel);
        } else {
            ivLevel.setVisibility(View.GONE);
        }
        View viewLiveStatus =  helper.getView(R.id.zh);
        ImageView ivLiveStatus = (ImageView)helper.getView(R.id.ze);
        // The live state likewise needs the exact string "1" to pick the live background and icon
        // over the offline pair.
        if("1".equals(item.getIsLive())){
            viewLiveStatus.setBackgroundResource(R.drawable.n8);
            ImgLoadUtil.loadResourceImage(mContext,R.drawable.el0,ivLiveStatus);
        }else{
            viewLiveStatus.setBackgroundResource(R.drawable.n3);
            ImgLoadUtil.loadResourceImage(mContext,R.drawable.el9,ivLiveStatus);
        }
        helper.addOnClickListener(R.id.zy);
    }
}
