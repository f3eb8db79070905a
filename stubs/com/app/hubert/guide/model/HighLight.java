/*
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, JitPack only; not served here): a
 * first-use guide drawn over an activity, dimming it except for highlighted areas, with guide
 * layouts placed next to them. Only the members the app calls, written from its callers.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/** A highlighted area: a view's bounds or a fixed rectangle (window coordinates), with its shape. */
public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View view;
    private final RectF rect;
    private final Shape shape;
    private final int round;
    private final RelativeGuide relativeGuide;

    HighLight(View view, RectF rect, Shape shape, int round, RelativeGuide relativeGuide) {
        this.view = view;
        this.rect = rect;
        this.shape = shape;
        this.round = round;
        this.relativeGuide = relativeGuide;
    }

    /** The area in window coordinates. */
    public RectF getRectF() {
        if (view == null) {
            return new RectF(rect);
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }
}
