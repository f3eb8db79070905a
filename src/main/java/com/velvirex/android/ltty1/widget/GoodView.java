/*
 * Shows a short rising, fading label or image above a tapped view in a transparent popup that
 * cannot be touched or focused. The popup holds a single TextView, filled by setText or setImage
 * before show is called. Each show call first cancels any running animation and closes an open
 * popup, so repeated taps restart the effect. It then measures the content, places the popup above
 * the anchor and runs the translation and alpha animators together. When the set ends, the popup
 * dismisses itself.
 */
package com.velvirex.android.ltty1.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞时在被点的 view 上方飘出的“+1”（或一张图），向上移动并淡出后消失
 */
public class GoodView extends PopupWindow implements IGoodView {

    /**
     * Length in milliseconds of both the rise and the fade, which run together.
     */
    private static final int DURATION = 800;

    private final TextView content;

    private AnimatorSet animator;

    public GoodView(Context context) {
        super(context);
        content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setTextColor(Color.RED);
        content.setGravity(Gravity.CENTER);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
    }

    public void setText(String text) {
        content.setText(text);
        content.setBackground(null);
    }

    public void setImage(Drawable drawable) {
        // Text is cleared so that only the drawable, set as the background, is visible.
        content.setText("");
        content.setBackground(drawable);
    }

    /**
     * 在 anchor 正上方显示并播放动画
     */
    public void show(View anchor) {
        // An anchor without a window token is not attached to a window, so there is nothing to
        // show the popup against and the call is ignored.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (animator != null) {
            // Cancelling also runs the old set's end listener, which may already dismiss the
            // popup; the isShowing check below covers both cases.
            animator.cancel();
            animator = null;
        }
        if (isShowing()) {
            dismiss();
        }
        // The content is measured at its natural size before showing because the offsets below
        // need its width and height.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the anchor's bottom-left corner, so xOff centres
        // it and yOff lifts it above the anchor. With a 100x60 anchor and 40x20 content, xOff is
        // 30 and yOff is -80.
        int xOff = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int yOff = -anchor.getHeight() - content.getMeasuredHeight();
        // The previous run left the content moved up and fully transparent, so both values are
        // reset before it is shown again.
        content.setTranslationY(0);
        content.setAlpha(1f);
        showAsDropDown(anchor, xOff, yOff);
        // The label rises by exactly the anchor's height.
        float distance = anchor.getHeight();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(content, "translationY", 0, -distance),
                ObjectAnimator.ofFloat(content, "alpha", 1f, 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        animator = set;
        set.start();
    }
}
