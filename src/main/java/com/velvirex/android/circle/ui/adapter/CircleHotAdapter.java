/*
 * Lays out circle entries as an icon plus a name and spaces them so that five items share the
 * screen width. Each bind loads the item's icon, sets its name, and computes one symmetric
 * horizontal margin from the screen width captured when the adapter was created.
 */
package com.velvirex.android.circle.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.circle.model.entity.CircleHotItemBean;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;

import java.util.List;

public class CircleHotAdapter extends BaseQuickAdapter<CircleHotItemBean, BaseViewHolder> {
    /**
     * Read once at construction, so an existing adapter does not pick up later width changes such
     * as rotation.
     */
    private int screenWidth = ScreenUtils.getScreenWidth();

    public CircleHotAdapter(@Nullable List<CircleHotItemBean> data) {
        super(R.layout.zb, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleHotItemBean item, int position) {
        String name = item.circleName;
        TextView textView = helper.getView(R.id.rs7);
        textView.setText(name);
        textView.getPaint();

        String icon = item.icon;
        ImageView img = helper.getView(R.id.rsu);
        ImgLoadUtil.loadImageWithDefault(mContext,icon,img);

        //控件的宽度 - 左右padding/5 然后少一半，剩下就是就是左右剩余的空
        int allMargin = (int) (((screenWidth - DisplayUtil.dpToPx(14)) * 1.0f / 5 - SmartUtil.dp2px(54)) / 2f);

        // Margins are only applied when the item holds RecyclerView layout params; otherwise the
        // item keeps its own.
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.rightMargin = allMargin;
            layoutParams.leftMargin = allMargin;
            helper.itemView.setLayoutParams(layoutParams);
        }
    }
}
