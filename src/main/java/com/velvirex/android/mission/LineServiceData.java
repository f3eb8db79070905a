package com.velvirex.android.mission;

import com.google.gson.annotations.SerializedName;

/**
 * Customer-service line: the link to open and how to open it ("1" = system browser, otherwise
 * the in-app web page).
 */
public class LineServiceData {

    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
