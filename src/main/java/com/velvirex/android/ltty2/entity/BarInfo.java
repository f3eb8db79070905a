/*
 * Gson-mapped data for one bar entry: name, content text and color, a percent value with its
 * label, and an integer type. String getters go through DefaultV.nonNullString, and the Point
 * getter substitutes a zero Point for null.
 */
package com.velvirex.android.ltty2.entity;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

public class BarInfo {

    @SerializedName("content")
    private String content;

    private Point contentBGColor;
    @SerializedName("contentColor")
    private int contentColor;

    @SerializedName("name")
    private String name;

    @SerializedName("percent")
    private float percent;

    @SerializedName("percentName")
    private String percentName;

    public String getContent() {
        return DefaultV.nonNullString(content);
    }

    /**
     * While the field is null, each call returns a new Point(0, 0). Changes to that Point are not
     * kept, so use setContentBGColor to store one.
     */
    public Point getContentBGColor() {
        return contentBGColor == null ? new Point(0, 0) : contentBGColor;
    }

    public int getContentColor() {
        return contentColor;
    }

    public String getName() {
        return DefaultV.nonNullString(name);
    }

    public float getPercent() {
        return percent;
    }

    public String getPercentName() {
        return DefaultV.nonNullString(percentName);
    }

    /**
     * Protected, unlike the other fields, so subclasses can read and write it directly.
     */
    @SerializedName("type")
    protected int type;

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentBGColor(Point contentBGColor) {
        this.contentBGColor = contentBGColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPercentName(String percentName) {
        this.percentName = percentName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
