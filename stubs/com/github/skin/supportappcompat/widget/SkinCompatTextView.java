/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.supportappcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.skin.support.widget.SkinCompatHelper;
import com.github.skin.support.widget.SkinCompatSupportable;

/** An AppCompatTextView that re-reads its background and text colour from the skin when the skin changes. */
public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {

    private SkinCompatHelper mHelper;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new SkinCompatHelper(this);
        mHelper.loadFromAttributes(attrs, defStyleAttr);
        applySkin();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mHelper != null) {
            mHelper.onSetBackgroundResource(resId);
        }
    }

    /** Sets the text colour from colour resource {@code resId}, through the skin; kept on skin changes. */
    public void setTextColorResource(int resId) {
        if (mHelper != null) {
            mHelper.onSetTextColorResource(resId);
            mHelper.applySkin();
        }
    }

    @Override
    public void applySkin() {
        if (mHelper != null) {
            mHelper.applySkin();
        }
    }
}
