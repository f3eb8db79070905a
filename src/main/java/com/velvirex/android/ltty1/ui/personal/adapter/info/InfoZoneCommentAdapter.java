/*
 * Builds each comment row in code rather than from a layout, and tags the child views so convert
 * can find them by tag. Each row is filled from its item plus the owner's name and avatar, which
 * are fixed at construction and shared by every row. convert binds the text, the like area and up
 * to three images, and registers the like area's id so taps on it reach the base adapter's
 * child-click listener. After a like request, the caller passes the updated item and the tapped
 * view to updateLikeState, which redraws only that row's like views.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.webview.OnElementClickListener;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人空间的资讯评论：空间主人的头像和昵称、时间、评论内容、评论的资讯标题、评论里的图片和点赞。
 * 点赞区（R.id.rly）作为子 view 点击交给外部；点图片交给 OnElementClickListener；点资讯标题打开资讯。
 */
public class InfoZoneCommentAdapter extends BaseQuickAdapter<InfoCommentBean, BaseViewHolder> {

    /**
     * Sets both how many image views each row creates and how many URLs imagesOf keeps from the
     * image list.
     */
    private static final int MAX_IMAGES = 3;

    /**
     * The space owner's name and avatar URL, shown on every row because all comments here belong
     * to that one user.
     */
    private final String userName;
    private final String headUrl;
    private OnElementClickListener elementClickListener;

    public InfoZoneCommentAdapter(List<InfoCommentBean> data, Context context, String userName, String headUrl) {
        // Layout id 0 is passed because onCreateDefViewHolder builds the row in code and never
        // inflates a layout.
        super(0, data);
        // convert loads images and opens details through mContext, so it is set from the caller's
        // context here.
        this.mContext = context;
        this.userName = userName;
        this.headUrl = headUrl;
    }

    public void setOnElementClickListener(OnElementClickListener listener) {
        this.elementClickListener = listener;
    }

    /**
     * Converts dp to pixels and truncates the result, e.g. 12dp at density 2.75 gives 33.0, and
     * 12.5dp would give 34.375, cast to 34.
     */
    private int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int padding = dp(context, 12);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView avatar = new ImageView(context);
        avatar.setTag("avatar");
        // The avatar is a fixed 32dp square at the start of the header.
        header.addView(avatar, new LinearLayout.LayoutParams(dp(context, 32), dp(context, 32)));
        LinearLayout names = new LinearLayout(context);
        names.setOrientation(LinearLayout.VERTICAL);
        names.setPadding(dp(context, 8), 0, 0, 0);
        TextView name = new TextView(context);
        name.setTag("name");
        names.addView(name);
        TextView time = new TextView(context);
        time.setTag("time");
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        names.addView(time);
        // With width 0 and weight 1, the name and time column takes all header width the avatar
        // and like area leave over, pushing the like area to the right edge.
        header.addView(names, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout like = new LinearLayout(context);
        // The like area gets a real id, unlike the tagged views, because addOnClickListener in
        // convert looks up child views by id.
        like.setId(R.id.rly);
        like.setGravity(Gravity.CENTER_VERTICAL);
        ImageView likeIcon = new ImageView(context);
        likeIcon.setTag("likeIcon");
        like.addView(likeIcon, new LinearLayout.LayoutParams(dp(context, 18), dp(context, 18)));
        TextView likeCount = new TextView(context);
        likeCount.setTag("likeCount");
        like.addView(likeCount);
        header.addView(like);
        row.addView(header);

        TextView content = new TextView(context);
        content.setTag("content");
        content.setPadding(0, dp(context, 6), 0, 0);
        row.addView(content);

        LinearLayout images = new LinearLayout(context);
        images.setTag("images");
        // All three image views are created once per holder, and convert only shows, hides and
        // reloads them, so no views are added while binding.
        for (int i = 0; i < MAX_IMAGES; i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(context, 80), dp(context, 80));
            // The right and top margins space the thumbnails apart, so the row of three 80dp
            // images is 258dp wide including margins.
            params.setMargins(0, dp(context, 6), dp(context, 6), 0);
            images.addView(image, params);
        }
        row.addView(images);

        TextView quote = new TextView(context);
        quote.setTag("quote");
        quote.setPadding(dp(context, 8), dp(context, 8), dp(context, 8), dp(context, 8));
        // A long news title is cut to two lines with an ellipsis at the end.
        quote.setMaxLines(2);
        quote.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(quote);
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoCommentBean item, int position) {
        View row = helper.itemView;
        // The avatar and name come from the adapter's fields, not the item, so every row shows the
        // same owner; null strings are shown as empty text.
        ImgLoadUtil.loadImageWithDefault(mContext, headUrl, (ImageView) row.findViewWithTag("avatar"));
        ((TextView) row.findViewWithTag("name")).setText(userName == null ? "" : userName);
        ((TextView) row.findViewWithTag("time")).setText(item.getCreatedDate() == null ? "" : item.getCreatedDate());
        ((TextView) row.findViewWithTag("content")).setText(item.getContent() == null ? "" : item.getContent());
        bindLike(row, item);
        // Registered on every bind so a tap on the like area is routed to the adapter's item-child
        // click listener with this row's position.
        helper.addOnClickListener(R.id.rly);

        List<String> images = imagesOf(item);
        LinearLayout imageLayout = row.findViewWithTag("images");
        // The whole image strip is hidden when there are no images, so an imageless comment leaves
        // no empty 80dp gap.
        imageLayout.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < imageLayout.getChildCount(); i++) {
            ImageView image = (ImageView) imageLayout.getChildAt(i);
            // Shows one view per URL and hides the rest; e.g. two URLs show views 0 and 1 and hide
            // view 2.
            if (i < images.size()) {
                final int index = i;
                image.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadImageWithDefault(mContext, images.get(i), image);
                // The listener is read when the image is tapped, so it can be set after binding.
                // The tap passes the news id, the position at bind time, the tapped index and the
                // row's whole image list.
                image.setOnClickListener(v -> {
                    if (elementClickListener != null) {
                        elementClickListener.onElementClick(item.getNewsId(), position, index, images);
                    }
                });
            } else {
                image.setVisibility(View.GONE);
                // A recycled holder may still carry a listener from an earlier row, so hidden
                // views have theirs cleared.
                image.setOnClickListener(null);
            }
        }

        TextView quote = row.findViewWithTag("quote");
        quote.setText(item.getTitle() == null ? "" : item.getTitle());
        // The quote block is hidden when the title is null or empty.
        quote.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        // Opens the commented news, passing true as the last argument only when the media type is
        // 1.
        quote.setOnClickListener(v -> NavigateToDetailUtil.openNewsDetail(mContext, item.getNewsId(), item.getMediaType() == 1));
    }

    /**
     * 评论里的图片：先用图片列表，没有时用 imgUrl1~3
     */
    private static List<String> imagesOf(InfoCommentBean item) {
        List<String> images = new ArrayList<>();
        // A non-empty image list always wins, even if all its entries are blank; e.g.
        // ["a","","b","c","d"] gives ["a","b","c"], and ["",""] gives an empty list without trying
        // imgUrl1 to imgUrl3.
        if (item.getImgUrl() != null && !item.getImgUrl().isEmpty()) {
            for (String url : item.getImgUrl()) {
                if (!TextUtils.isEmpty(url) && images.size() < MAX_IMAGES) {
                    images.add(url);
                }
            }
        } else {
            // The fallback keeps each non-empty field in order, so it can also yield at most three
            // URLs.
            for (String url : new String[]{item.getImgUrl1(), item.getImgUrl2(), item.getImgUrl3()}) {
                if (!TextUtils.isEmpty(url)) {
                    images.add(url);
                }
            }
        }
        return images;
    }

    /**
     * Looks the like views up under the given view, so it works whether it is given the whole row
     * or just the like area.
     */
    private void bindLike(View row, InfoCommentBean item) {
        ImageView likeIcon = row.findViewWithTag("likeIcon");
        TextView likeCount = row.findViewWithTag("likeCount");
        likeIcon.setImageResource(item.isIsLike() ? R.drawable.e9p : R.drawable.e9t);
        // A count of zero or less shows no text rather than "0".
        likeCount.setText(item.getLikeCount() > 0 ? String.valueOf(item.getLikeCount()) : "");
        // The count view's selected state follows whether the item is liked, matching the icon
        // choice above.
        likeCount.setSelected(item.isIsLike());
    }

    /**
     * 点赞后刷新点赞区；view 为被点的点赞区或它所在的行
     */
    public void updateLikeState(InfoCommentBean item, View view) {
        View row = view;
        // Climbs from the given view until it reaches a view containing the like icon, stopping at
        // the top of the view tree. The like area and the row stop at once, while a view elsewhere
        // in the header climbs to the header.
        while (row != null && row.findViewWithTag("likeIcon") == null && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        // Nothing is redrawn when the climb reached the root without finding a like icon.
        if (row != null && row.findViewWithTag("likeIcon") != null) {
            bindLike(row, item);
        }
    }
}
