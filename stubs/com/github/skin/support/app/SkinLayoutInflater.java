/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Creates the skinnable version of a view tag while layouts are inflated, or null to leave it. */
public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
