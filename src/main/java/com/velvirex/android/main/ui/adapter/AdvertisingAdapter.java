/*
 * Binds banner entries as 60 dp square thumbnails, each with a delete control that removes its
 * entry from the adapter's own list and then redraws every row.
 */
package com.velvirex.android.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.List;

public class AdvertisingAdapter extends BaseQuickAdapter<CommonBannerInfo, BaseViewHolder> {

    public AdvertisingAdapter(@Nullable List<CommonBannerInfo> data) {
        super(R.layout.ik, data);
    }


    @Override
    protected void convert(BaseViewHolder help, CommonBannerInfo item, int position) {
        ImageView imageView = help.getView(R.id.elg);
        ImageView ivDel = help.getView(R.id.ero);
        ImgLoadUtil.loadWithSize(mContext, item.getImgUrl(), imageView, DisplayUtil.dpToPx(60), DisplayUtil.dpToPx(60));
        // The position captured here is the one from bind time. The size check skips the removal
        // when that index no longer exists, and notifyDataSetChanged rebinds all rows so their
        // listeners capture the shifted positions.
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getData() != null && getData().size() > position) {
                    getData().remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
