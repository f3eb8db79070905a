/*
 * Binds message rows with a text from getDifferDianZan, a title and a head image. Tapping a row
 * opens the following-list route for the message's sender, then posts the message type under the
 * KEY_USER_MESSAGE_READ event key.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.config.zone.ZoneConfig;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.MesTypeListBeen;

import java.util.List;

public class DianZaiAdapter extends BaseQuickAdapter<MesTypeListBeen, BaseViewHolder> {
    /**
     * Used only as the navigation context; binding uses the base adapter's mContext.
     */
    private Context context;

    public DianZaiAdapter(Context context, @Nullable List<MesTypeListBeen> data) {
        super(R.layout.esl, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MesTypeListBeen item, int position) {
        TextView tvDianLike = helper.getView(R.id.tff);
        tvDianLike.setText(item.getDifferDianZan());
        // Shown on every bind, whatever the text is, including empty.
        ViewUtils.setVisibility(tvDianLike, View.VISIBLE);

        helper.setText(R.id.tfy, item.getTitle());
        ImgLoadUtil.loadImageWithDefault(mContext, item.getHeadImage(), (ImageView) helper.getView(R.id.rm8));

        helper.itemView.setOnClickListener(v -> openFollowingList(item, v));

    }

    /**
     * 点击条目跳转至关注列表页
     */
    private void openFollowingList(MesTypeListBeen mesTypeListBeen, View v) {
        // 如果未开启个人详情
        if (!ZoneConfig.isZoneEnabled()) {
            // While zone pages are off, a tap does nothing: there is no navigation and no read
            // event.
            return;
        }

        ARouter
                .getInstance()
                .build("/USER/FollowingListActivity")
                .withString("userId", String.valueOf(mesTypeListBeen.senderUserId))
                .withInt("type", 0)
                .navigation(context);
        // The read event carries the message's type and is posted only after navigation has been
        // requested.
        LiveEventBus.get("KEY_USER_MESSAGE_READ").post(mesTypeListBeen.getType());
    }
}
