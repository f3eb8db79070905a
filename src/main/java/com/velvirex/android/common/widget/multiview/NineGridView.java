/*
 * Shows the thumbnails of an adapter's picture list in a grid of square cells. setAdapter builds
 * one image view per picture, capped at maxSize, picks the column and row counts and asks the
 * shared static ImageLoader to draw each thumbnail. onMeasure then sizes the cells from the
 * available width, and onLayout places them row by row. The loader has to be set before
 * setAdapter, since thumbnails are requested only there.
 */
package com.velvirex.android.common.widget.multiview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>九宫格图片</p>
 * Lays out up to maxSize pictures: one picture alone across the width, four in two columns,
 * any other count in three columns, with gridSpacing between them. Pictures are drawn by the
 * ImageLoader set once for the app (setImageLoader); a tap goes to the adapter.
 */
public class NineGridView extends ViewGroup {
    /**
     * Shared by every grid; while it is null the image views are still added but nothing is drawn
     * into them.
     */
    private static ImageLoader imageLoader;

    /**
     * 3dp in pixels, e.g. 9 px at a density of 3, used both between columns and between rows.
     */
    private final int gridSpacing;
    /**
     * Read only in setAdapter, so a new value shows from the next setAdapter call on.
     */
    private int maxSize = 9;
    /**
     * Set by setAdapter and read by measuring and layout, which need it to be at least one
     * whenever image views exist.
     */
    private int columnCount;
    private int rowCount;
    private int gridSize;
    private NineGridViewAdapter adapter;
    private final List<ImageView> imageViews = new ArrayList<>();

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        // A null adapter is treated as an empty list, which hides the grid.
        List<ImageInfo> infos = adapter == null ? new ArrayList<>() : adapter.getImageInfo();
        int count = Math.min(infos.size(), maxSize);
        if (count == 0) {
            removeAllViews();
            imageViews.clear();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Two or three pictures also use three columns; only a count of 4 takes two columns,
        // giving a 2 by 2 square.
        columnCount = count == 1 ? 1 : (count == 4 ? 2 : 3);
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
        rowCount = (count + columnCount - 1) / columnCount;
        removeAllViews();
        imageViews.clear();
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.generateImageView(getContext());
            final int index = i;
            // The tap reads the adapter and its whole list when it happens; index is copied into a
            // final local so each view keeps its own position.
            imageView.setOnClickListener(v -> this.adapter.onImageItemClick(getContext(), this, index, this.adapter.getImageInfo()));
            addView(imageView);
            imageViews.add(imageView);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // With no pictures, or before a width is known, the grid measures zero pixels high.
        if (!imageViews.isEmpty() && width > 0) {
            int totalWidth = width - getPaddingLeft() - getPaddingRight();
            // one picture takes two thirds of the width, as a square
            gridSize = columnCount == 1 ? totalWidth * 2 / 3 : (totalWidth - gridSpacing * 2) / 3;
            // With 1080 px inside the padding and 9 px spacing, a cell is (1080 - 18) / 3 = 354 px
            // and two rows need 354 * 2 + 9 = 717 px plus padding; a two-column grid keeps that
            // one-third cell size.
            height = gridSize * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            // Every cell is forced to the same square size.
            int spec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (ImageView imageView : imageViews) {
                imageView.measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < imageViews.size(); i++) {
            // For index 4 in three columns this gives row 1 and column 1, so the cell's left edge
            // is paddingLeft + 363 with the numbers above.
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + (gridSize + gridSpacing) * column;
            int top = getPaddingTop() + (gridSize + gridSpacing) * row;
            imageViews.get(i).layout(left, top, left + gridSize, top + gridSize);
        }
    }

    /**
     * 九宫格图片加载
     */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
