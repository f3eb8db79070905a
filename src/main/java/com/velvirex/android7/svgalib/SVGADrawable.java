/*
 * Draws one bitmap from an SVGAVideoEntity, scaled to fit inside the drawable's bounds without
 * cropping and centred, and reports the entity's view box as its intrinsic size. Alpha and the
 * colour filter go onto the one paint used for every draw.
 */
package com.velvirex.android7.svgalib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for the SVGA player's drawable (the app's own copy of the SVGAPlayer library is not in
 * this tree). It does not render the sprite timelines: it shows the first image of the
 * {@link SVGAVideoEntity}, fitted into its bounds, while the {@link SVGAImageView} times the
 * playback.
 */
public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    /**
     * Filtering smooths the bitmap when draw scales it; setAlpha and setColorFilter change this
     * paint, so they affect every later draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Both rectangles are reused on each draw, so drawing allocates nothing.
     */
    private final Rect source = new Rect();
    private final RectF target = new RectF();

    public SVGADrawable(@NonNull SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // With no decoded image there is nothing to show, and the canvas is left untouched.
        if (videoItem.getImages().isEmpty()) {
            return;
        }
        Bitmap bitmap = videoItem.getImages().get(0);
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        source.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The smaller ratio keeps the whole bitmap visible: a 200x100 bitmap in 300x300 bounds
        // gives min(1.5, 3) = 1.5, so it draws 300x150 with top = 75, centred with 75 empty pixels
        // above and below.
        float scale = Math.min(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = bounds.left + (bounds.width() - width) / 2f;
        float top = bounds.top + (bounds.height() - height) / 2f;
        target.set(left, top, left + width, top + height);
        canvas.drawBitmap(bitmap, source, target, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // The view box size is a float; it is 0 when the file gave no view box.
        return Math.round(videoItem.getVideoWidth());
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(videoItem.getVideoHeight());
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
