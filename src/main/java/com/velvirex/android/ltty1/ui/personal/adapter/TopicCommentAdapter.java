/*
 * Lists report reasons for a topic comment, using the same layout as the tip-off list and the same
 * 200 ms highlight before forwarding a tap to the item-click listener. One reason, the one equal
 * to string resource ua, becomes inert when both the topic content and the comment content are
 * empty. That row gets no click listener.
 */
package com.velvirex.android.ltty1.ui.personal.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

/**
 * <pre>
 *     desc   : 举报原因列表适配器
 * </pre>
 */
public class TopicCommentAdapter extends BaseQuickAdapter<ReportAuthorReason, BaseViewHolder> {
    public TopicCommentAdapter(@Nullable List<ReportAuthorReason> data) {
        super(R.layout.us, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportAuthorReason item, int position) {
        if (item == null)
            return;
        TextView body = helper.getView(R.id.vm);
        body.setText(item.getReason());

        // 话题内容和评论内容都为空时，该选项不可点击
        if (AppUtils.getString(R.string.ua).equals(item.getReason()) && TextUtils.isEmpty(item.getTopic().getContent()) && TextUtils.isEmpty(item.getContent())) {
            // getTopic() is only called when the reason matches ua, thanks to short-circuit
            // evaluation, so such items need a non-null topic. Clearing the listener matters
            // because recycled views may still carry one from an earlier row.
            body.setTextColor(SkinCompatResources.getColor(mContext,R.color.skin_505B71_ccffffff));
            body.setOnClickListener(null);
        } else {
            body.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_505B71_ccffffff));
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // With no item-click listener registered, the tap does nothing, and the text
                    // keeps its skin color.
                    final OnItemClickListener listener = getOnItemClickListener();
                    if (listener != null) {
                        body.setTextColor(body.getResources().getColor(R.color.color_67B6FF));
                        // 显示该选项字体变蓝色然后再消失的效果
                        body.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The text returns to the skin-aware color, while the highlight
                                // above uses a plain resource color. The callback gets the
                                // position captured at bind time.
                                body.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_505B71_ccffffff));

                                listener.onItemClick(TopicCommentAdapter.this, view, position);
                            }
                        }, 200);
                    }
                }
            });
        }
    }
}
