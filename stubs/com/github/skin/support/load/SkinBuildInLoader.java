/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.support.load;

import android.content.Context;

import com.github.skin.support.content.res.SkinCompatResources;

/**
 * Skins built into the app: skin "night" turns resource "color_text" into "color_text_night" when
 * the app has one.
 */
public class SkinBuildInLoader implements SkinLoaderStrategy {

    public static final int TYPE = 1;

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        SkinCompatResources.getInstance().setupSkin(context.getResources(), context.getPackageName(), skinName, this);
        return skinName;
    }

    @Override
    public String getTargetResourceEntryName(Context context, String skinName, int resId) {
        return context.getResources().getResourceEntryName(resId) + "_" + skinName;
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
