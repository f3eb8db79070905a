/*
 * Lists featured posts as single-line rows, each an optional "[circle] " prefix followed by the
 * post content, and rebuilds every row on each setData call. A tap on a row hands that post and
 * its index to the listener. The listener field is read at click time, so it can be set before or
 * after setData.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.ltty1.ui.community.CommunityBestPost;

import java.util.List;

/**
 * 社区热门里的精华帖条目：逐行列出精华帖（圈子名 + 内容），点一行交给 OnItemClickListener
 */
public class BestPostsItemView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(CommunityBestPost post, int position);
    }

    /**
     * Read when a row is tapped, not when rows are built, so a later setOnItemClickListener call
     * still reaches rows that already exist.
     */
    private OnItemClickListener onItemClickListener;

    public BestPostsItemView(Context context) {
        this(context, null);
    }

    public BestPostsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BestPostsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<CommunityBestPost> posts) {
        // Old rows are removed first, so passing null leaves the view empty.
        removeAllViews();
        if (posts == null) {
            return;
        }
        // 6dp vertical padding, computed once and shared by all rows.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < posts.size(); i++) {
            // Final copies give each click lambda its own index and post.
            final int position = i;
            final CommunityBestPost post = posts.get(i);
            TextView row = new TextView(getContext());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Limited to one line, with an ellipsis at the end of longer text.
            row.setMaxLines(1);
            row.setEllipsize(android.text.TextUtils.TruncateAt.END);
            row.setPadding(0, padding, 0, padding);
            // For example, circle "Football" and content "Nice goal" give "[Football] Nice goal".
            // A null or empty circle adds no prefix, and null content shows as empty text.
            String circle = post.circleName == null || post.circleName.isEmpty() ? "" : "[" + post.circleName + "] ";
            row.setText(circle + (post.content == null ? "" : post.content));
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(post, position);
                }
            });
            addView(row);
        }
    }
}
