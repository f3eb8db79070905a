package com.velvirex.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose left, right and bottom drawables can be set one at a time, either directly or
 * from an image url. Url images are fetched by the {@link ImageLoader} that the
 * {@link ImageLoaderFactory} hands out (a {@link PowerImageLoader} when none is set) and are shown
 * at the height of one text line.
 */
public class PowerTextView extends AppCompatTextView {

    /**
     * Fetches the image at url and hands it to the listener on the main thread.
     */
    public interface ImageLoader {
        void loadImage(@NonNull PowerTextView view, @NonNull String url, @NonNull OnImageLoadedListener listener);
    }

    /**
     * Hands out the loader for one url request.
     */
    public interface ImageLoaderFactory {
        ImageLoader createImageLoader();
    }

    public interface OnImageLoadedListener {
        /**
         * @param drawable the loaded image, or the loader's placeholder; null clears the slot
         */
        void onImageLoaded(@Nullable Drawable drawable);
    }

    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    private ImageLoaderFactory imageLoaderFactory;
    /** The url last asked for in each slot, so a late answer for an older url is dropped. */
    private final String[] pendingUrls = new String[4];

    public PowerTextView(@NonNull Context context) {
        this(context, null);
    }

    public PowerTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PowerTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageLoaderFactory(ImageLoaderFactory imageLoaderFactory) {
        this.imageLoaderFactory = imageLoaderFactory;
    }

    public void setDrawableLeft(Drawable drawable) {
        setDrawable(LEFT, drawable);
    }

    public void setDrawableLeft(String url) {
        loadDrawable(LEFT, url);
    }

    public void setDrawableRight(Drawable drawable) {
        setDrawable(RIGHT, drawable);
    }

    public void setDrawableRight(String url) {
        loadDrawable(RIGHT, url);
    }

    public void setDrawableBottom(Drawable drawable) {
        setDrawable(BOTTOM, drawable);
    }

    private void setDrawable(int slot, Drawable drawable) {
        pendingUrls[slot] = null;
        applyDrawable(slot, drawable);
    }

    private void applyDrawable(int slot, Drawable drawable) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable start = drawables[0];
        Drawable top = drawables[1];
        Drawable end = drawables[2];
        Drawable bottom = drawables[3];
        switch (slot) {
            case LEFT:
                start = drawable;
                break;
            case TOP:
                top = drawable;
                break;
            case RIGHT:
                end = drawable;
                break;
            default:
                bottom = drawable;
                break;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setCompoundDrawablesRelative(start, top, end, bottom);
    }

    /**
     * An empty url clears the slot. Otherwise the slot keeps its drawable until the loader
     * answers.
     */
    private void loadDrawable(final int slot, final String url) {
        if (TextUtils.isEmpty(url)) {
            setDrawable(slot, null);
            return;
        }
        pendingUrls[slot] = url;
        ImageLoader loader = imageLoaderFactory != null ? imageLoaderFactory.createImageLoader() : null;
        if (loader == null) {
            loader = new PowerImageLoader();
        }
        loader.loadImage(this, url, new OnImageLoadedListener() {
            @Override
            public void onImageLoaded(@Nullable Drawable drawable) {
                if (!url.equals(pendingUrls[slot])) {
                    return;
                }
                if (drawable != null) {
                    int size = getLineHeight();
                    drawable.setBounds(0, 0, size, size);
                }
                Drawable[] drawables = getCompoundDrawablesRelative();
                drawables[slot] = drawable;
                setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        });
    }
}
