/*
 * Reuses the parent adapter's anchor row binding and changes only the action text according to the
 * mode string.
 */
package com.velvirex.android.main.anchor.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.main.R;

import java.util.List;

/**
 * 预约主播列表
 */
public class AnchorReservationSelectAdapter extends AnchorSelectAdapter {

    public AnchorReservationSelectAdapter(@Nullable List<AnchorInfo2> data, String mode) {
        super(data, mode);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo2 item, int position) {
        super.convert(helper, item, position);
        // mode is the string passed to the constructor and handed to the parent. Only exactly "1"
        // gets 去看看, and any other value, including null, gets 进入.
        if ("1".equals(mode)) {
            helper.setText(R.id.eoj, "去看看");
        } else {
            helper.setText(R.id.eoj, "进入");
        }
    }
}
