/*
 * Loads one url for a PowerTextView through Glide and reports each stage to the listener: the
 * placeholder at once, then the fetched image, or the placeholder again when the load fails or is
 * cleared.
 */
package com.velvirex.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Default {@link PowerTextView.ImageLoader}: fetches the url with Glide. The placeholder, if one
 * is set, is shown while loading and when the load fails.
 */
public class PowerImageLoader implements PowerTextView.ImageLoader {

    @DrawableRes
    private int placeholder;

    public void setPlaceholder(@DrawableRes int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void loadImage(@NonNull PowerTextView view, @NonNull String url, @NonNull final PowerTextView.OnImageLoadedListener listener) {
        final Context context = view.getContext();
        // Resolved once so that every callback below hands back the same drawable. It is null when
        // no placeholder is set.
        final Drawable placeholderDrawable = placeholder != 0 ? ContextCompat.getDrawable(context, placeholder) : null;
        if (placeholderDrawable != null) {
            // Called before Glide starts, so the slot shows the placeholder while the image loads.
            listener.onImageLoaded(placeholderDrawable);
        }
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        Glide.with(view).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.onImageLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onImageLoaded(placeholderDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
                // Once Glide clears the target, its image may be reused, so the slot gets the
                // placeholder instead, or null, which clears the slot.
                listener.onImageLoaded(placeholderDrawable);
            }
        });
    }
}
