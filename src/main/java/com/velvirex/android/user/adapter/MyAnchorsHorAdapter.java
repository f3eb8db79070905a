/*
 * Shows followed anchors in a horizontal list with avatar and nickname. Tapping an entry opens
 * that anchor's live room through LiveLauncher.
 */
package com.velvirex.android.user.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.AttentionLivingEntity;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.user.R;

import java.util.List;

public class MyAnchorsHorAdapter extends BaseQuickAdapter<AttentionLivingEntity.ListBean, BaseViewHolder> {

    private Context context;

    public MyAnchorsHorAdapter(List<AttentionLivingEntity.ListBean> data, Context context) {
        super(R.layout.ek3, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttentionLivingEntity.ListBean item, int position) {

        // The placeholder drawable shows while the avatar loads.
        ImgLoadUtil.loadImageWithPlaceholder(mContext, item.getHeadImageUrl(), helper.getView(R.id.kp), R.drawable.ewk);
        helper.setText(R.id.tqo, item.getNickName());
        // A new listener on each bind replaces the old one, so a recycled view always launches the
        // item it currently shows.
        helper.getView(R.id.ttg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The anchor id is turned into a string by concatenation and passed with a fixed
                // tab label.
                LiveLauncher.launch(mContext, new LiveParams(item.getAnchorId() + "", "聊天"));
            }
        });

    }

}
