/*
 * Holds one chart point: a text label, a float value and its position in view coordinates. The
 * three-argument constructor is the only way these fields get set. The no-argument constructor
 * leaves label and position null and value 0.
 */
package com.velvirex.android7.chartlib.view.xmstock.bean;

import android.graphics.PointF;

public class DataPoint {

    private PointF position;
    private String label;
    private float value;

    public DataPoint() {
    }

    public PointF getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public DataPoint(String label, float value, PointF viewPoint) {
        this.label = label;
        this.value = value;
        this.position = viewPoint;
    }
}
