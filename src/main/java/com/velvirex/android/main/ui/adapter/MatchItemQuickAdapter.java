/*
 * Binds each hot-match item into a cell of a two-column grid. Margins come from the holder's
 * layout position: the first two positions get a 12dp top gap, and even positions sit on the left
 * with a 12dp outer and 6dp inner margin. When the item carries match data, its thumbnail is
 * loaded with a placeholder and the title joins both team names with " vs ".
 */
package com.velvirex.android.main.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.HotMatchEntity;
import com.velvirex.android.baselib.data.live.data.itemdata.RoomMatchItem;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.List;

/**
 * 热门比赛列表adapter，两列排列
 */

public class MatchItemQuickAdapter extends BaseMultiItemQuickAdapter<RoomMatchItem, BaseViewHolder> {

    private Context context;

    public MatchItemQuickAdapter(Context context,List<RoomMatchItem> data) {
        super(data);
        this.context = context;
        // Only item type 0 is registered with a layout, so every bound item is expected to report
        // type 0.
        addItemType(0, R.layout.cb);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMatchItem item, int position) {
        RelativeLayout viewContainer = helper.getView(R.id.rx);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)viewContainer.getLayoutParams();
        // Positions 0 and 1 make up the first row of two, so only they get a top margin. Every
        // other cell sets it back to 0, because a recycled holder keeps the params from its
        // previous position.
        if(helper.getLayoutPosition() == 0 || helper.getLayoutPosition() == 1){
            layoutParams.topMargin = DisplayUtil.dpToPx(12.0F);
        }else{
            layoutParams.topMargin = 0;
        }

        // Even positions form the left column and odd positions mirror them. The two 6dp inner
        // margins add up to a 12dp gap between the columns, matching the 12dp outer edges.
        if(helper.getLayoutPosition()%2 == 0){
            layoutParams.leftMargin = DisplayUtil.dpToPx(12.0F);
            layoutParams.rightMargin = DisplayUtil.dpToPx(6.0F);
        }else{
            layoutParams.leftMargin = DisplayUtil.dpToPx(6.0F);
            layoutParams.rightMargin = DisplayUtil.dpToPx(12.0F);
        }

        // Without match data, the image and title are left as they are, and only the margins are
        // refreshed.
        if (item.getData() != null) {
            HotMatchEntity data = item.getData();
            ImageView contentImg = helper.getView(R.id.etb);
            ImgLoadUtil.loadImageWithPlaceholder(mContext, data.getThumbVid(), contentImg, R.mipmap.ly);

            StringBuilder sb = new StringBuilder();
            sb.append( data.getHostTeamName() + " vs " + data.getGuestTeamName());
            helper.setText(R.id.eod, sb.toString());
        }
    }
}
