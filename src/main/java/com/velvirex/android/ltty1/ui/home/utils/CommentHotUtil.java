/*
 * Styles a comment-count icon and label. Counts of 99 or more get the hot icon and a fixed red
 * text colour. Lower counts get the normal icon and skin-dependent text styling. A count of zero
 * or below shows a text label instead of a number.
 */
package com.velvirex.android.ltty1.ui.home.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.ltty1.R;

/**
 * 评论数的显示：99 条及以上用“热”图标和红色数字，其它用普通图标和皮肤色；0 条显示“评论”
 */
public class CommentHotUtil {

    private static final int HOT_COUNT = 99;

    public static void showCommentCount(Context context, View icon, View text, int commentCount) {
        // The threshold is inclusive, so 99 is hot and 98 is not.
        boolean hot = commentCount >= HOT_COUNT;
        // Views of other types, or null, are skipped without error, so either argument can be any
        // View.
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageResource(hot ? R.drawable.ege : R.drawable.eoi);
        }
        if (text instanceof TextView) {
            TextView textView = (TextView) text;
            if (hot) {
                textView.setTextColor(context.getResources().getColor(R.color.color_ef4d4d));
            } else {
                SkinCompatResources.setTextAppearance(textView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
            }
            textView.setText(commentCount > 0 ? String.valueOf(commentCount) : "评论");
        }
    }

    public static void showHotIcon(Context context, ImageView icon, TextView text, int commentCount) {
        showCommentCount(context, icon, text, commentCount);
    }
}
