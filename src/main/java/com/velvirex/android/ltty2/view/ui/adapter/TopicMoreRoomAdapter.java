/*
 * Binds TopicChatConversation items to two row layouts chosen by item view type. Type 0 rows show
 * a name, an online count, a rounded cover image and a row of at most five overlapping user
 * avatars built in code by createAvatarView. Every other type shows only the name. No data list is
 * passed to the base adapter at construction.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;

import java.util.List;

public class TopicMoreRoomAdapter extends BaseMultiItemQuickAdapter<TopicChatConversation, BaseViewHolder> {

    private static final float DEFAULT_AVATAR_SIZE_DP = 16f;
    /**
     * A negative right margin lets the next avatar overlap this one by 5dp.
     */
    private static final float DEFAULT_AVATAR_MARGIN_DP = -5f;
    private static final float DEFAULT_AVATAR_BORDER_DP = 1f;
    private static final float DEFAULT_AVATAR_CORNER_DP = 8f;

    public TopicMoreRoomAdapter() {
        super(null);
        addItemType(0, R.layout.wu);
        addItemType(1, R.layout.w7);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicChatConversation item, int position) {
        // Every view type other than 0 lands here, not just type 1.
        if (getItemViewType(position) != 0) {
            helper.setText(R.id.rmu, item.name);
        } else {
            helper.setText(R.id.rm0, item.name);
            helper.setText(R.id.enz, item.onlineCount + "人在线");
            LinearLayout llHeader = helper.getView(R.id.rma);
            ImgLoadUtil.loadRoundedImage(helper.itemView.getContext(), item.cover, (ImageView) helper.getView(R.id.rm9), R.drawable.r2i,
                llHeader.getContext().getResources().getDimensionPixelSize(R.dimen.dp_8), false);
            // Rows are recycled, so avatars from a previously bound item are removed before new
            // ones are added.
            llHeader.removeAllViews();
            if (item.userHeadImgUrls != null && item.userHeadImgUrls.size() > 0) {
                for (int i = 0; i < item.userHeadImgUrls.size(); i++) {
                    // Only indices 0 to 4 get a view. isLast is true for the final URL or for
                    // index 4. For example, with 8 URLs five avatars are shown and the fifth has
                    // no negative margin.
                    if (i < 5) {
                        llHeader.addView(createAvatarView(helper.itemView.getContext(), item.userHeadImgUrls.get(i), i == item.userHeadImgUrls.size() - 1 || i == 4));
                    }
                }
            }
        }
    }

    /**
     * Builds one 16dp square avatar with a 1dp white border and an 8dp corner radius. isLast picks
     * a 0 right margin instead of the -5dp overlap.
     */
    private STCircleImageView createAvatarView(Context context, String url, boolean isLast) {
        STCircleImageView circleImageView = new STCircleImageView(context);
        circleImageView.setBorderColorRes(R.color.white);
        circleImageView.setCornerRadius(ScreenUtils.dpToPxInt(context, DEFAULT_AVATAR_CORNER_DP));
        circleImageView.setBorderWidth(ScreenUtils.dpToPxInt(context, DEFAULT_AVATAR_BORDER_DP));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(context, DEFAULT_AVATAR_SIZE_DP), ScreenUtils.dpToPxInt(context, DEFAULT_AVATAR_SIZE_DP));
        linearLayoutParams.rightMargin = ScreenUtils.dpToPxInt(context, isLast ? 0f : DEFAULT_AVATAR_MARGIN_DP);
        circleImageView.setLayoutParams(linearLayoutParams);
        ImgLoadUtil.loadImageWithPlaceholderEnb(context, url, circleImageView);
        return circleImageView;
    }
}
