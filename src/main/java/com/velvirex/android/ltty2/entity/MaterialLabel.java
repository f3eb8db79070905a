/*
 * Label value made of display text, a background drawable resource id and a color int.
 * MaterialLabelCreator builds instances through the three-argument constructor.
 */
package com.velvirex.android.ltty2.entity;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

public class MaterialLabel {

    @SerializedName("bgResId")
    private int bgResId;

    @SerializedName("color")
    private int color;

    @SerializedName("name")
    private String name;

    /**
     * Arguments come in the order name, background resource, color, which differs from the order
     * the fields are declared in.
     */
    public MaterialLabel(String name, int bgResId, int color) {
        this.name = name;
        this.bgResId = bgResId;
        this.color = color;
    }

    public int getBgResId() {
        return bgResId;
    }

    public int getColor() {
        return color;
    }

    /**
     * Only the name getter guards against null; the int getters return the stored values as they
     * are.
     */
    public String getName() {
        return DefaultV.nonNullString(name);
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }
}
