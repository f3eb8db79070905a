/*
 * Draws the bubble into its bounds from values that BubbleImpl writes into its package-level
 * fields before calling setBounds. Each draw rebuilds the path from those values: the bounds inset
 * by half the border width, cut back by the arrow height on the arrow side, and rounded with four
 * corner radii. A triangle standing on that side is then merged into it, and the outline is
 * filled, and stroked when there is a border.
 */
package com.velvirex.android.common.widget.bubbleview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The bubble's shape: a rounded rectangle with a triangular arrow on one side, filled and
 * optionally bordered.
 */
class BubbleDrawable extends Drawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * Package-level fields with no setters; BubbleImpl.updateDrawable writes every one of them
     * directly, and draw reads them each time.
     */
    BubbleStyle.ArrowDirection arrowDirection = BubbleStyle.ArrowDirection.None;
    float arrowWidth;
    float arrowHeight;
    /**
     * The arrow's centre along its side, from the side's start
     */
    float arrowPos;
    float topLeftRadius;
    float topRightRadius;
    float bottomRightRadius;
    float bottomLeftRadius;
    int fillColor;
    int borderColor;
    float borderWidth;

    BubbleDrawable() {
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF body = new RectF(getBounds());
        // The stroke is centred on the path, so insetting by half the border width keeps the whole
        // stroke inside the bounds; e.g. a 4px border insets by 2px.
        float inset = borderWidth / 2;
        body.inset(inset, inset);
        // The body gives up arrowHeight on the arrow side, so the triangle's tip still falls
        // inside the bounds.
        switch (arrowDirection) {
            case Left:
                body.left += arrowHeight;
                break;
            case Right:
                body.right -= arrowHeight;
                break;
            case Up:
                body.top += arrowHeight;
                break;
            case Down:
                body.bottom -= arrowHeight;
                break;
            default:
                break;
        }
        path.reset();
        // The radii go in x,y pairs, clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left.
        path.addRoundRect(body, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        // With no direction, or an arrow of zero width or height, only the rounded body is drawn.
        if (arrowDirection != BubbleStyle.ArrowDirection.None && arrowHeight > 0 && arrowWidth > 0) {
            Path arrow = new Path();
            float half = arrowWidth / 2;
            switch (arrowDirection) {
                case Left:
                    // The base sits on the body's edge, centred arrowPos from the body's top (or
                    // left), and the tip sits arrowHeight out; e.g. arrowPos 20 and width 12 give
                    // a base from 14 to 26 and the tip at 20.
                    arrow.moveTo(body.left, body.top + arrowPos - half);
                    arrow.lineTo(body.left - arrowHeight, body.top + arrowPos);
                    arrow.lineTo(body.left, body.top + arrowPos + half);
                    break;
                case Right:
                    arrow.moveTo(body.right, body.top + arrowPos - half);
                    arrow.lineTo(body.right + arrowHeight, body.top + arrowPos);
                    arrow.lineTo(body.right, body.top + arrowPos + half);
                    break;
                case Up:
                    arrow.moveTo(body.left + arrowPos - half, body.top);
                    arrow.lineTo(body.left + arrowPos, body.top - arrowHeight);
                    arrow.lineTo(body.left + arrowPos + half, body.top);
                    break;
                default:
                    arrow.moveTo(body.left + arrowPos - half, body.bottom);
                    arrow.lineTo(body.left + arrowPos, body.bottom + arrowHeight);
                    arrow.lineTo(body.left + arrowPos + half, body.bottom);
                    break;
            }
            arrow.close();
            // Merging the two shapes into one outline lets the border run around the arrow with no
            // seam between it and the body.
            path.op(arrow, Path.Op.UNION);
        }
        fillPaint.setColor(fillColor);
        canvas.drawPath(path, fillPaint);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the fill colour may carry alpha, and the rounded corners
        // leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
