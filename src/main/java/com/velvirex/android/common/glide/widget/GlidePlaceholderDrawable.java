/*
 * Draws a bitmap at its own pixel size, offset toward the centre of the drawable's bounds, and
 * cancels the canvas scale so the bitmap is not stretched. Alpha and colour filter calls have no
 * effect, and nothing is drawn without a bitmap.
 */
package com.velvirex.android.common.glide.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class GlidePlaceholderDrawable extends Drawable {

    private Bitmap bitmap;

    private int minWidth;
    private int minHeight;

    /**
     * This scratch array is reused on every draw to hold the nine matrix entries.
     */
    private float[] values = new float[9];

    private Paint paint = new Paint();

    public GlidePlaceholderDrawable() {
    }

    public GlidePlaceholderDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        minWidth = bitmap.getWidth();
        minHeight = bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return minWidth;
    }

    @Override
    public int getMinimumHeight() {
        return minHeight;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = canvas.getMatrix();
        matrix.getValues(values);
        // Center the bitmap in the bounds and cancel out the canvas scale
        values[2] = ((getBounds().width() - minWidth) / 2f - values[2]) / values[0];
        values[5] = ((getBounds().height() - minHeight) / 2f - values[5]) / values[4];

        // Only the scale and translation entries are rewritten. Example: canvas scale 2, no
        // translation, bounds 200 wide, bitmap 100 wide gives a translation of 50/2 = 25 and a
        // scale of 0.5, so after the canvas scale the bitmap lands at x = 50 at scale 1.
        values[0] = 1 / values[0];
        values[4] = 1 / values[4];
        matrix.setValues(values);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
