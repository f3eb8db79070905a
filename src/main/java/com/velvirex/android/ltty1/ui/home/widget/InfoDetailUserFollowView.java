/*
 * Lays out a row in code: a 32dp avatar, a name and time column that takes the remaining width,
 * and a follow button. setUserInfo fills the row from one bean and decides whether the follow
 * button shows. The click itself is handled outside through setOnFollowClickListener. The caller
 * then refreshes the button with updateFollowView or updateFollow, which set its selected state
 * and its text.
 */
package com.velvirex.android.ltty1.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.ui.home.bean.InfoDetailUserFollowBean;
import com.velvirex.android.ltty1.ui.home.utils.InfoStringUtil;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;

/**
 * 详情页的作者栏：头像、名字、时间和关注按钮。
 * 自己的资讯、审核中的资讯（状态不是 "2"）不显示关注按钮；按钮的选中状态表示已关注。
 */
public class InfoDetailUserFollowView extends LinearLayout {

    /**
     * An empty or null status is accepted the same way as this value.
     */
    private static final String STATUS_PUBLISHED = "2";

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView timeView;
    private final TextView followView;

    public InfoDetailUserFollowView(Context context) {
        this(context, null);
    }

    public InfoDetailUserFollowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoDetailUserFollowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(32);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(8), 0, dp(8), 0);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(nameView);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        texts.addView(timeView);
        // Width 0 with weight 1 lets the text column absorb the extra space, so the follow button
        // keeps its natural width at the right end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        followView = new TextView(context);
        followView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        followView.setPadding(dp(12), dp(4), dp(12), dp(4));
        addView(followView);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setUserInfo(InfoDetailUserFollowBean bean) {
        // A null bean leaves whatever was shown before.
        if (bean == null) {
            return;
        }
        ImgLoadUtil.loadImageWithDefault(getContext(), bean.getUserHeadImg(), avatarView);
        nameView.setText(InfoStringUtil.formatUserName(bean.getUserName()));
        timeView.setText(bean.getTime() == null ? "" : bean.getTime());
        // For example, status "1" hides the button, while null, "" or "2" shows it, unless the id
        // is the current user's.
        boolean canFollow = !NavigateToDetailUtil.isCurrentUser(bean.getUserId())
                && (TextUtils.isEmpty(bean.getStatus()) || STATUS_PUBLISHED.equals(bean.getStatus()));
        followView.setVisibility(canFollow ? VISIBLE : GONE);
        // The button is refreshed even while hidden, so it is already correct if it is shown
        // later.
        updateFollowView(followView, bean);
    }

    public void setOnFollowClickListener(View.OnClickListener listener) {
        followView.setOnClickListener(listener);
    }

    /**
     * 按是否已关注刷新按钮
     */
    public void updateFollowView(View view, InfoDetailUserFollowBean bean) {
        // A null view refreshes this row's own button. The text changes only when the target is a
        // TextView; any other view gets just the selected state.
        View target = view == null ? followView : view;
        // A null bean counts as not followed.
        boolean followed = bean != null && bean.isHasFollow();
        target.setSelected(followed);
        if (target instanceof TextView) {
            ((TextView) target).setText(followed ? "已关注" : "+ 关注");
        }
    }

    public void updateFollow(View view, InfoDetailUserFollowBean bean) {
        updateFollowView(view, bean);
    }
}
