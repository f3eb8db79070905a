/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.support.load;

import android.content.Context;

/** One way of loading a skin, registered with SkinCompatManager.addStrategy under its type. */
public interface SkinLoaderStrategy {

    /**
     * Makes skin {@code skinName} current (SkinCompatResources.setupSkin) and returns its name, or
     * null when it cannot be loaded.
     */
    String loadSkinInBackground(Context context, String skinName);

    /** The entry name to look up in the skin for the app resource {@code resId}, or null for its own name. */
    String getTargetResourceEntryName(Context context, String skinName, int resId);

    int getType();
}
