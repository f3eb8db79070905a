/*
 * Binds hot-expert items: an avatar over a placeholder background, a new-posts tag, a record line
 * and the nickname. Each item's right margin is then set from the screen width, so five dp_60
 * items plus their gaps fit across the screen.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;

import java.util.List;

public class MaterialDetailHotExpertAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {

    public MaterialDetailHotExpertAdapter(@Nullable List<ProphecyListBean.RankingBean> data) {
        super(R.layout.ou, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int position) {
        ImageView imTouXiang = helper.itemView.findViewById(R.id.fm);
        TextView tvNew = helper.itemView.findViewById(R.id.rg1);
        TextView tvCount = helper.itemView.findViewById(R.id.op);
        TextView tvExpertName = helper.itemView.findViewById(R.id.lq);

        // The e7 drawable is set as the background before the image load, so it sits behind or in
        // place of the avatar.
        imTouXiang.setBackground(mContext.getResources().getDrawable(R.drawable.e7));
        ImgLoadUtil.loadImageWithDefault(mContext, item.getHeadImgUrl(), imTouXiang);
        // INVISIBLE rather than GONE keeps the tag's space whether or not the expert has new
        // posts.
        if (item.getNewCount() > 0) {
            tvNew.setVisibility(View.VISIBLE);
        } else {
            tvNew.setVisibility(View.INVISIBLE);
        }

        // Record text is the parsed total, then the k0 string, then the win count as given.
        tvCount.setText(StringParser.toLong(item.sumCount) + AppUtils.getString(R.string.k0) + item.winCount);
        if (TextUtils.isEmpty(tvCount.getText())) {
            tvCount.setVisibility(View.INVISIBLE);
        }else {
            tvCount.setVisibility(View.VISIBLE);
        }

        tvExpertName.setText(item.getNickname());

        // Gap per item is the screen width minus five dp_60 widths and one dp_12, divided by five.
        // For example, a 1080px screen with dp_60 at 180px and dp_12 at 36px gives (1080-900-36)/5
        // = 28.8, applied as 28px.
        float width = (ScreenUtils.getScreenWidth() - mContext.getResources().getDimension(R.dimen.dp_60) * 5.0f - mContext.getResources().getDimension(R.dimen.dp_12)) * 1.0f / 5;
        // The margin is applied only when the item carries RecyclerView layout params.
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            lp.rightMargin = (int) width;
            helper.itemView.setLayoutParams(lp);
        }


    }


}
