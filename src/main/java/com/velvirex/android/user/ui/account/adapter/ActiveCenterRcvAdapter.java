/*
 * Shows each banner entry from a list as a single circular image loaded from its URL, using layout
 * eq9 for every cell.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.user.R;

import java.util.List;

public class ActiveCenterRcvAdapter extends BaseQuickAdapter<CommonBannerInfo, BaseViewHolder>{

    private Context context;
    public ActiveCenterRcvAdapter(Context mcontext, @Nullable List<CommonBannerInfo> data) {
        super(R.layout.eq9, data);
        context = mcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonBannerInfo item, int position) {
        STCircleImageView icon = helper.getView(R.id.ucy);
        // Only the image URL is bound. No text or click handling is set in this adapter.
        ImgLoadUtil.loadImageWithAltPlaceholder(mContext, item.getImgUrl(), icon);
    }

}
