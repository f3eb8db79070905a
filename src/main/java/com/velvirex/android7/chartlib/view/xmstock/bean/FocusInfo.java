/*
 * Pairs a focus position with a list of DataPoint entries. Both fields start null from the
 * no-argument constructor and change only through the two setters.
 */
package com.velvirex.android7.chartlib.view.xmstock.bean;

import android.graphics.PointF;

import java.util.List;

public class FocusInfo {

    private PointF focusPoint;
    private List<DataPoint> points;

    public FocusInfo() {
    }

    public PointF getFocusPoint() {
        return focusPoint;
    }

    public void setPoints(List<DataPoint> points) {
        this.points = points;
    }

    public void setFocusPoint(PointF focusPoint) {
        this.focusPoint = focusPoint;
    }
}
