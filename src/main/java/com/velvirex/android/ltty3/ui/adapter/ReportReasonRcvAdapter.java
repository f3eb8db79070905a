/*
 * Binds each report reason as one text row whose selected state mirrors item.isSelected(). Nothing
 * here handles taps, so changing the choice means updating the items and rebinding.
 */
package com.velvirex.android.ltty3.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.ReportReason;

import org.jetbrains.annotations.NotNull;

/**
 * Description：举报原因适配器
 */
public class ReportReasonRcvAdapter extends BaseQuickAdapter<ReportReason, BaseViewHolder> {
    public ReportReasonRcvAdapter() {
        super(R.layout.sb);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ReportReason item, int position) {
        // A null item leaves the reused row as it was.
        if (null == item) return;
        TextView tvText = holder.getView(R.id.eu5);
        tvText.setText(item.getReason());
        tvText.setSelected(item.isSelected());
    }
}
