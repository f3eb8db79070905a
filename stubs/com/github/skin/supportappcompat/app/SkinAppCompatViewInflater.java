/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.supportappcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.skin.support.app.SkinLayoutInflater;
import com.github.skin.supportappcompat.widget.SkinCompatFrameLayout;
import com.github.skin.supportappcompat.widget.SkinCompatImageView;
import com.github.skin.supportappcompat.widget.SkinCompatLinearLayout;
import com.github.skin.supportappcompat.widget.SkinCompatTextView;

/** Inflates the basic widget tags as their skinnable versions. */
public class SkinAppCompatViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        switch (name) {
            case "TextView":
                return new SkinCompatTextView(context, attrs);
            case "ImageView":
                return new SkinCompatImageView(context, attrs);
            case "LinearLayout":
                return new SkinCompatLinearLayout(context, attrs);
            case "FrameLayout":
                return new SkinCompatFrameLayout(context, attrs);
            default:
                return null;
        }
    }
}
