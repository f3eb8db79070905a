/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;

/**
 * Remembers the resource ids a skinnable view was inflated with (background, text colour, image)
 * and sets them again through SkinCompatResources when the skin changes.
 */
public class SkinCompatHelper {

    private final View mView;
    private int mBackgroundResId;
    private int mTextColorResId;
    private int mSrcResId;

    public SkinCompatHelper(View view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs,
                new int[]{android.R.attr.background, android.R.attr.textColor, android.R.attr.src}, defStyleAttr, 0);
        try {
            mBackgroundResId = a.getResourceId(0, 0);
            mTextColorResId = a.getResourceId(1, 0);
            mSrcResId = a.getResourceId(2, 0);
        } finally {
            a.recycle();
        }
    }

    public void onSetBackgroundResource(int resId) {
        mBackgroundResId = resId;
    }

    public void onSetTextColorResource(int resId) {
        mTextColorResId = resId;
    }

    public void onSetImageResource(int resId) {
        mSrcResId = resId;
    }

    public void applySkin() {
        if (mBackgroundResId != 0) {
            String type = mView.getResources().getResourceTypeName(mBackgroundResId);
            if ("color".equals(type)) {
                mView.setBackgroundColor(SkinCompatResources.getColor(mView.getContext(), mBackgroundResId));
            } else {
                mView.setBackground(SkinCompatResources.getDrawable(mView.getContext(), mBackgroundResId));
            }
        }
        if (mTextColorResId != 0 && mView instanceof TextView) {
            ((TextView) mView).setTextColor(SkinCompatResources.getColorStateList(mView.getContext(), mTextColorResId));
        }
        if (mSrcResId != 0 && mView instanceof ImageView) {
            ((ImageView) mView).setImageDrawable(SkinCompatResources.getInstance().getSrcCompatDrawable(mView.getContext(), mSrcResId));
        }
    }
}
