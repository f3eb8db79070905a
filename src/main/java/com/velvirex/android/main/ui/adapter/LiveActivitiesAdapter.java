/*
 * Shows each live activity's entrance image, using a placeholder chosen by activity type, and
 * registers R.id.lb for the adapter's child-click callback.
 */
package com.velvirex.android.main.ui.adapter;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivities;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

public class LiveActivitiesAdapter extends BaseQuickAdapter<LiveActivities, BaseViewHolder> {

    protected LiveActivitiesAdapter() {
        super(R.layout.item_live_activities);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveActivities item, int position) {
        String img = item.getAppEntranceImg();
        @DrawableRes int placeHolder = getIconRes(item.getActivityType());
        ImgLoadUtil.loadImageWithPlaceholder(mContext, img, helper.getView(R.id.eoq), placeHolder);
        helper.addOnClickListener(R.id.lb);
    }

    /**
     * Type "2" gives e2e and "1" gives e2h. Any other value, including null, falls back to bc,
     * since "x".equals(null) is false.
     */
    @DrawableRes
    private int getIconRes(String activityType) {
        if ("2".equals(activityType)) {
            return R.drawable.e2e;
        }
        if ("1".equals(activityType)) {
            return R.drawable.e2h;
        }

        return R.drawable.bc;
    }

}
