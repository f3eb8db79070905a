/*
 * Binds fan-rank rows: the nickname, a rank label, a contribution amount, a 40 dp avatar, and a
 * follow control whose state comes from isShow and fansType. Rows whose anchor id is "-100" hide
 * the amount and the follow control. Taps on the follow control reach the adapter's child-click
 * listener.
 */
package com.velvirex.android.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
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

public class FansBaseRankAdapter extends BaseQuickAdapter<AnchorRankBean , BaseViewHolder> {

    public FansBaseRankAdapter(@Nullable List<AnchorRankBean> data) {
        super(R.layout.i4,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorRankBean item, int position) {
        // The id is compared with equals on getAnchorId, so a null anchor id would throw here.
        boolean isMoner = !item.getAnchorId().equals("-100");
        helper.setVisibleGone(R.id.elx,isMoner);
        TextView tv_name = helper.getView(R.id.el8);
        tv_name.setText(item.getNickname());
        //排名显示是从4开始
        String money = StringUtils.formatAmount(item.getPrice());
        // Position 0 shows 4, so rank labels begin at 4. The amount is formatted first, then
        // abbreviated, and shown after the prefix 壕气.
        helper.setText(R.id.el4,(position + 4)+"")
                .setText(R.id.elx,"壕气 "+StringUtils.abbreviateAmount(money));

        int size = DisplayUtil.dpToPx(40);
        ImageView imageView = helper.getView(R.id.elm);
        ImgLoadUtil.loadResizedImageWithPlaceholder(mContext,item.getHeadImageUrl(),imageView,R.drawable.ewk,size,size);

        AnchorRankAttentionView rcv_rankAttention = helper.getView(R.id.el5);
        rcv_rankAttention.setVisibility(isMoner ? View.VISIBLE : View.GONE);
        //添加关注，取消关注点击事件
        helper.addOnClickListener(R.id.el5);
        // An isShow of "1" takes priority and gives state 0. Otherwise a fansType of "1" gives
        // state 1, and any other value gives 2.
        if (item.getIsShow().equals("1")){
            rcv_rankAttention.setAttentionIsBottom(0);
        }else if (item.getFansType().equals("1")) {
            rcv_rankAttention.setAttentionIsBottom(1);
        } else {
            rcv_rankAttention.setAttentionIsBottom(2);
        }
    }
}
