/*
 * Compact view of a hot reply under a post: a header with avatar, nickname and like count, up to
 * three lines of content, and an 80dp square cover image. The constructor builds all child views
 * once, and setData fills them from a ReplayData and picks the cover. The cover is the first post
 * image if there is one, otherwise the video's cover image, and it is hidden when neither applies.
 * Views are reused across calls, so setData overwrites every shown field each time.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.common.utils.ImgLoadUtil;

import java.util.List;

/**
 * 帖子条目下的热门回复：回复者头像、昵称、点赞数和回复内容（有图或视频时显示封面）
 */
public class CommunityReplyView extends LinearLayout {

    /**
     * 一条回复
     */
    public static class ReplayData {
        /**
         * Immutable holder for one reply. Each field is set once in the constructor and shown as
         * given; for example likeCount is a ready-made string, not a number.
         */
        public final String nickname;
        public final String headImgUrl;
        public final String likeCount;
        public final String content;
        /**
         * When present and non-empty, the first entry becomes the cover.
         */
        public final List<String> postImgLists;
        public final String quoteContent;
        public final String webShareUrl;
        /**
         * Only decides whether imgUrl is used as the cover; this view does not load the video
         * itself.
         */
        public final String videoUrl;
        public final String imgUrl;
        public final String id;

        public ReplayData(String nickname, String headImgUrl, String likeCount, String content, List<String> postImgLists,
                          String quoteContent, String webShareUrl, String videoUrl, String imgUrl, String id) {
            this.nickname = nickname;
            this.headImgUrl = headImgUrl;
            this.likeCount = likeCount;
            this.content = content;
            this.postImgLists = postImgLists;
            this.quoteContent = quoteContent;
            this.webShareUrl = webShareUrl;
            this.videoUrl = videoUrl;
            this.imgUrl = imgUrl;
            this.id = id;
        }
    }

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView likeView;
    private final TextView contentView;
    private final ImageView coverView;

    public CommunityReplyView(Context context) {
        this(context, null);
    }

    public CommunityReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // 20dp square avatar.
        int avatar = dp(20);
        avatarView = new ImageView(context);
        header.addView(avatarView, new LayoutParams(avatar, avatar));
        nameView = new TextView(context);
        nameView.setPadding(dp(6), 0, dp(6), 0);
        // Width 0 with weight 1 gives the name all the leftover space, which pushes the like count
        // to the right edge.
        header.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        likeView = new TextView(context);
        header.addView(likeView);
        addView(header);
        contentView = new TextView(context);
        // Content is capped at three lines and ends with an ellipsis.
        contentView.setMaxLines(3);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView);
        coverView = new ImageView(context);
        // Crops the image so it fills the square.
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(dp(80), dp(80)));
    }

    /**
     * Converts dp to pixels for the current density, truncating toward zero; dp(6) on a 2.75x
     * screen is 16.5, which becomes 16 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(ReplayData data) {
        if (data == null) {
            // Null data leaves whatever the previous call showed.
            return;
        }
        ImgLoadUtil.loadImageWithDefault(getContext(), data.headImgUrl, avatarView);
        nameView.setText(data.nickname == null ? "" : data.nickname);
        likeView.setText(data.likeCount == null ? "" : data.likeCount);
        contentView.setText(TextUtils.isEmpty(data.content) ? "" : data.content);
        // A non-empty image list wins, so two images give the first. With no images but a video
        // URL, imgUrl is used. Otherwise cover stays null and the view is hidden.
        String cover = null;
        if (data.postImgLists != null && !data.postImgLists.isEmpty()) {
            cover = data.postImgLists.get(0);
        } else if (!TextUtils.isEmpty(data.videoUrl)) {
            cover = data.imgUrl;
        }
        if (TextUtils.isEmpty(cover)) {
            // GONE rather than INVISIBLE, so the layout reserves no 80dp square when there is no
            // cover.
            coverView.setVisibility(GONE);
        } else {
            // Shown again explicitly, because a reused view may have been hidden for an earlier
            // reply.
            coverView.setVisibility(VISIBLE);
            ImgLoadUtil.loadImage(getContext(), cover, coverView);
        }
    }
}
