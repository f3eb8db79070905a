/*
 * Binds live-stream cards in a two-column grid: cover screenshot with a placeholder, avatar,
 * nickname, title, a formatted viewer count and a fixed label image. It then mirrors the
 * horizontal margins by position parity, so the outer edges get the dp_12 dimension and each side
 * of the middle gap gets dp_5.
 */
package com.velvirex.android.main.anchor.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorScheduleLive;
import com.velvirex.android.baselib.utils.utils.MainStrUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

/**
 * 赛程安排直播列表
 *
 */
public class AnchorScheduleLiveAdapter extends BaseQuickAdapter<AnchorScheduleLive, BaseViewHolder> {

    protected AnchorScheduleLiveAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorScheduleLive item, int position) {
        ImageView fristImgView = ((ImageView)helper.getView(R.id.e4z));

        ImageView avatar = ((ImageView)helper.getView(R.id.eob));
        TextView nickName = helper.getView(R.id.zu);
        TextView browseNum = helper.getView(R.id.e4n);
        TextView titleTv = helper.getView(R.id.ly);
        ImgLoadUtil.loadImageWithPlaceholder(mContext, item.getScreenShotUrl(), fristImgView, R.mipmap.ly);
        ImgLoadUtil.loadImageWithDefault(mContext, item.getHeadImageUrl(), avatar);
        nickName.setText(item.getNickName());
        // The count falls back from browseNum to scanCount and then to "0". For example, an empty
        // browseNum and a scanCount of "12000" send "12000" to MainStrUtil.formatWanCount.
        String browse = item.getBrowseNum();
        if (TextUtils.isEmpty(browse)) {
            if (TextUtils.isEmpty(item.getScanCount())) {
                browse = "0";
            } else {
                browse = item.getScanCount();
            }
        }
        browseNum.setText(MainStrUtil.formatWanCount(browse));
        titleTv.setText(item.getTitle());

        ImageView labelIv = helper.getView(R.id.evc);
        // The same drawable is loaded as the label on every card.
        ImgLoadUtil.loadResourceImage(mContext,R.drawable.exh,labelIv);

        Resources resources = helper.itemView.getContext().getResources();
        // The cast requires the card to belong to a GridLayoutManager. Margins are set on every
        // bind because a recycled card may move to the other column.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Positions 0, 2 and 4 get dp_12 on the left and dp_5 on the right, and odd positions get
        // the reverse. This matches a two-span grid in which every item takes one span.
        if(position % 2 == 0){
            lp.rightMargin = (int)resources.getDimension(R.dimen.dp_5);
            lp.leftMargin = (int)resources.getDimension(R.dimen.dp_12);
        } else {
            lp.rightMargin = (int)resources.getDimension(R.dimen.dp_12);
            lp.leftMargin = (int)resources.getDimension(R.dimen.dp_5);
        }
        helper.itemView.setLayoutParams(lp);

    }
}
