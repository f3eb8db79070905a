/*
 * Holds one mark decoded from JSON by Gson, each field bound to the key in its SerializedName
 * annotation. Getters and setters are plain, with no null handling, so a missing string key reads
 * back as null and a missing place as 0.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

public class MarkItem {

    @SerializedName("img")
    private String img;

    @SerializedName("markId")
    private String markId;

    @SerializedName("markName")
    private String markName;

    @SerializedName("markTypeId")
    private String markTypeId;

    @SerializedName("markTypeName")
    private String markTypeName;

    @SerializedName("place")
    private int place;// 显示位置：1 右上角，2 右下角，3 左上角，4 左下角

    /**
     * These four constants take the same values as the place codes. Compare getPlace() with them
     * rather than with bare numbers; a 0 from a missing key matches none of them.
     */
    public static final int MARK_TYPE_RIGHT_TOP = 1;
    public static final int MARK_TYPE_RIGHT_BOTTOM = 2;
    public static final int MARK_TYPE_LEFT_TOP = 3;
    public static final int MARK_TYPE_LEFT_BOTTOM = 4;


    public String getImg() {
        return img;
    }

    public String getMarkId() {
        return markId;
    }

    public String getMarkName() {
        return markName;
    }

    public String getMarkTypeId() {
        return markTypeId;
    }

    public String getMarkTypeName() {
        return markTypeName;
    }

    public int getPlace() {
        return place;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setMarkTypeId(String markTypeId) {
        this.markTypeId = markTypeId;
    }

    public void setMarkTypeName(String markTypeName) {
        this.markTypeName = markTypeName;
    }

    public void setPlace(int place) {
        this.place = place;
    }
}
