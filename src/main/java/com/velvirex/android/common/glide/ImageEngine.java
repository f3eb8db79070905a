/*
 * Forwards each call to the strategy held by BFImage.loader, which is read at call time; until
 * setStrategy has run, getStrategy returns null and either call throws NullPointerException.
 */
package com.velvirex.android.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.velvirex.android.common.glide.progress.OnImageListener;
import com.velvirex.android.common.glide.progress.OnImageSaveListener;

/**
 * Loads and saves images through the strategy and default options set on BFImage.loader.
 */
public class ImageEngine {

    /**
     * Loads use the default options from the loader, while saving passes none.
     */
    public static void loadImage(Object any, ImageView view, OnImageListener listener) {
        BFImage.loader.getStrategy().loadImage(any, view, listener, BFImage.loader.getOptions());
    }

    public static void saveImage(Context context, Object any, String saveDirectory, OnImageSaveListener listener) {
        BFImage.loader.getStrategy().saveImage(context, any, saveDirectory, listener);
    }
}
