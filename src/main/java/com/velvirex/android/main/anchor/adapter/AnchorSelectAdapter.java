/*
 * Lists anchors to choose from, with avatar, nickname and announcement text, and an action label
 * chosen by the current mode.
 */
package com.velvirex.android.main.anchor.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.List;

public class AnchorSelectAdapter extends BaseQuickAdapter<AnchorInfo2, BaseViewHolder> {

    /**
     * Compared only against "3". setMode does not rebind, so a new value shows only on rows bound
     * after it.
     */
    protected String mode;

    public AnchorSelectAdapter(@Nullable List<AnchorInfo2> data, String mode) {
        super(R.layout.ca, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo2 item, int position) {
        if(item == null) return;
        // "3" shows the replay label. Any other value, including null, shows the enter label.
        if ("3".equals(mode)) {
            helper.setText(R.id.eoj, "回放");
        } else {
            helper.setText(R.id.eoj, "进入");
        }
        ImgLoadUtil.loadImageWithDefault(mContext, item.getHeadImageUrl(), (ImageView) helper.getView(R.id.fm));
        helper.setText(R.id.lq, item.getNickname());
        // A null or empty description shows the placeholder "暂无公告".
        helper.setText(R.id.eod, TextUtils.isEmpty(item.getSystemDesc())? "暂无公告" : item.getSystemDesc());
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
}
