/*
 * Three video quality levels, each with an index and a display name.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

public enum VideoType {

    SD(1, "标清"),
    HD(2, "高清"),
    BHD(3, "蓝光");
    @SerializedName("index")
    private int index;
    @SerializedName("name")
    private String name;

    VideoType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Maps an index from 1 to 3 to its display name; for example, 2 gives HD's name. Any other
     * value, including 0, returns an empty string. This overloads Enum.name() rather than
     * overriding it.
     */
    public static String name(int value) {
        switch (value) {
            case 1:
                return SD.getName();
            case 2:
                return HD.getName();
            case 3:
                return BHD.getName();
        }
        return "";
    }

}
