/*
 * Binds circle rows with an icon and a name, and indents the separator under each row except the
 * last. Margins are set in both branches because recycled views keep whatever a previous position
 * left.
 */
package com.velvirex.android.circle.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.circle.model.entity.CircleHotItemBean;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;

import java.util.List;

public class CircleSelectAdapter extends BaseQuickAdapter<CircleHotItemBean, BaseViewHolder> {

    public CircleSelectAdapter(@Nullable List<CircleHotItemBean> data) {
        super(R.layout.mz, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleHotItemBean item, int position) {
        ImgLoadUtil.loadImageWithMipmap(mContext, item.icon, helper.getView(R.id.mz));
        helper.setText(R.id.mn, item.circleName);
        View line = helper.getView(R.id.j);
        //Item的距离
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
        // For three items, positions 0 and 1 get a dp_14 left margin and position 2 gets none; the
        // cast above requires the separator's parent to be a LinearLayout.
        if (position != getItemCount() - 1) {
            params.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_14), 0, 0, 0);

        } else {
            params.setMargins(0, 0, 0, 0);
        }
        line.setLayoutParams(params);
    }
}
