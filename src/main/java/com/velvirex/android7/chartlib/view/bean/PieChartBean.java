package com.velvirex.android7.chartlib.view.bean;

/**
 * One slice of a {@link com.velvirex.android7.chartlib.view.piechart.PieChart}: its weight and
 * its name. The slice's share is its value divided by the sum of all values.
 */
public class PieChartBean {

    private float value;
    private String name;

    public PieChartBean(float value, String name) {
        this.value = value;
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
