/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 * The library's inflater for CardView widgets: this stand-in has no skinnable versions of them, so it
 * leaves every tag to the normal inflater (returns null); it is registered like the others.
 */
package com.github.skin.supportcarview.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.skin.support.app.SkinLayoutInflater;

public class SkinCardViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
