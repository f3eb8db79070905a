/*
 * Builds an item's author row in code: a square 28 dp avatar on the left and, padded 8 dp to its
 * right, a column with the nickname at 13 sp over the post time at 11 sp. setData fills or clears
 * the three views from a UserInfoData. setOnClickListeners gives one listener to both the avatar
 * and the nickname, so the caller tells them apart by view id.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.UserInfoData;

/**
 * 条目头部的作者信息：头像（R.id.pj）、昵称（R.id.wz）和发布时间。
 * 点头像或昵称交给 setOnClickListeners 设置的监听，监听按 view 的 id 区分。
 */
public class UserInfoView extends LinearLayout {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView timeView;

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, because the three view fields are final and are assigned only
     * in this body.
     */
    public UserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(28);
        avatarView = new ImageView(context);
        // The ids are what a shared click listener switches on; the time view gets no id and no
        // listener.
        avatarView.setId(R.id.pj);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(8), 0, 0, 0);
        nameView = new TextView(context);
        nameView.setId(R.id.wz);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        texts.addView(nameView);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        texts.addView(timeView);
        addView(texts);
    }

    /**
     * Converts dp to pixels for the screen's density and drops the fraction: at density 2.75, 28
     * dp gives 77 px and 8 dp gives 22 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * null 时清空
     */
    public void setData(UserInfoData data) {
        // With null data every view is cleared, so a reused row shows nothing left over from its
        // previous binding.
        if (data == null) {
            avatarView.setImageDrawable(null);
            nameView.setText("");
            timeView.setText("");
            return;
        }
        ImgLoadUtil.loadImageWithDefault(getContext(), data.getHeadImgUrl(), avatarView);
        nameView.setText(data.getNickName() == null ? "" : data.getNickName());
        timeView.setText(data.getPostDate() == null ? "" : data.getPostDate());
    }

    /**
     * Passing null removes the listener from both views.
     */
    public void setOnClickListeners(@Nullable View.OnClickListener listener) {
        avatarView.setOnClickListener(listener);
        nameView.setOnClickListener(listener);
    }
}
