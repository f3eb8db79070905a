/*
 * Binds anchor ranking rows: name, rank number, popularity count, head and level images, and a
 * follow control whose mode comes from the item's isShow and fansType strings. An anchorId of
 * "-100" marks a row that hides the popularity text and the follow control, and that starts with
 * the level image hidden.
 */
package com.velvirex.android.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.AnchorRankAttentionView;
import com.velvirex.android.main.R;

import java.util.List;

public class AnchorBaseRankAdapter extends BaseQuickAdapter<AnchorRankBean, BaseViewHolder>{

    public AnchorBaseRankAdapter(@Nullable List<AnchorRankBean> data) {
        super(R.layout.ip, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnchorRankBean item, int position) {
        boolean needShow = true;
        if(item.getAnchorId().equals("-100")){
            needShow = false;
        }
        holder.setVisibleGone(R.id.elx, needShow);
        holder.setVisibleGone(R.id.el3, needShow);
        TextView tvName = (TextView) holder.getView(R.id.el8);
        tvName.setText(item.getNickname());
        // Ranks are offset by 4, so position 0 is shown as 4 and position 1 as 5.
        holder.setText(R.id.el4, (position + 4) + "").setText(R.id.elx, "人气" + StringUtils.formatCount(item.getExperience()));
        ImageView imgHead = (ImageView) holder.getView(R.id.elm);
        ImgLoadUtil.loadWithPlaceholderAndSize(mContext, item.getHeadImageUrl(), imgHead, R.drawable.ewk, DisplayUtil.dpToPx(40), DisplayUtil.dpToPx(40));
        ImageView imgLevel = (ImageView) holder.getView(R.id.el3);
        ImgLoadUtil.loadWithSize(mContext, item.getLevelLogo(), imgLevel, DisplayUtil.dpToPx(41), DisplayUtil.dpToPx(24));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvName.getLayoutParams();
        // The name sits 2 dp from its neighbour on a normal row or on any row with a level logo.
        // It sits 8 dp away only on a "-100" row that has no logo.
        params.setMarginStart(DisplayUtil.dpToPx(needShow || !TextUtils.isEmpty(item.getLevelLogo()) ? 2 : 8));
        tvName.setLayoutParams(params);
        // This overrides the earlier needShow visibility for the level image. The image shows
        // whenever a logo URL exists, even on a "-100" row.
        holder.setVisibleGone(R.id.el3, !TextUtils.isEmpty(item.getLevelLogo()));
        AnchorRankAttentionView attention = holder.getView(R.id.el5);
        // Taps on the follow control go to the adapter's child-click listener; they are not
        // handled in this class.
        holder.addOnClickListener(R.id.el5);
        attention.setVisibility(needShow? View.VISIBLE: View.GONE);
        // isShow "1" selects mode 0. Otherwise fansType "1" selects mode 1, and any other value
        // selects mode 2.
        if(item.getIsShow().equals("1")){
            attention.setAttentionIsBottom(0);
        }else {
            attention.setAttentionIsBottom(item.getFansType().equals("1")?1:2);
        }
    }
}
