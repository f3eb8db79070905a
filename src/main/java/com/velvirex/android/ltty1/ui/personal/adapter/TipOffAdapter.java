/*
 * Lists report reasons, one TextView per reason. A tap briefly turns the text blue, then after 200
 * ms restores the dark color and forwards the row position to the adapter's item-click listener.
 */
package com.velvirex.android.ltty1.ui.personal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.R;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

/**
 * <pre>
 *     desc   : 举报原因列表适配器
 * </pre>
 */
public class TipOffAdapter extends BaseQuickAdapter<ReportAuthorReason, BaseViewHolder> {
    public TipOffAdapter(@Nullable List<ReportAuthorReason> data) {
        super(R.layout.us, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportAuthorReason item, int position) {
        if (item == null)
            return;
        int count = getData().size();
        TextView body = helper.getView(R.id.vm);
        body.setText(item.getReason());
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The listener is looked up at tap time. With none registered, the tap changes
                // nothing, not even the color.
                final OnItemClickListener listener = getOnItemClickListener();
                if (listener != null) {
                    body.setTextColor(body.getResources().getColor(R.color.color_2f84ff));
                    // 显示该选项字体变蓝色然后再消失的效果
                    body.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            body.setTextColor(body.getResources().getColor(R.color.color_ff333333));
                            // The position is the one captured when the row was bound, not a fresh
                            // adapter position. The color resets before the callback, so the row
                            // is back to normal even if the callback replaces the list.
                            listener.onItemClick(TipOffAdapter.this, view, position);
                        }
                    }, 200);
                }
            }
        });
    }
}
