package com.velvirex.android.main.home.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.github.skin.support.widget.SkinCompatSupportable;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

/**
 * Banner subclass that registers with the skin framework. applySkin is empty, so skin changes
 * leave this banner's look as it is.
 */
public class FlipperBanner extends Banner implements SkinCompatSupportable {
    /**
     * Instantiates a new flipper banner.
     *
     * @param context the context
     */
    public FlipperBanner(Context context) {
        // Both shorter constructors chain to the three-argument one, so setup added there applies
        // however the view is created.
        this(context, null);
    }

    @Override
    public Banner setAdapter(BannerAdapter adapter) {
        return super.setAdapter(adapter);
    }

    /**
     * Instantiates a new flipper banner.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public FlipperBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new flipper banner.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public FlipperBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void applySkin() {

    }
}
