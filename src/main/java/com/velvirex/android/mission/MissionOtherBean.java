/*
 * Holds a parsed pair of links, url and shortUrl, of which only shortUrl has a getter.
 */
package com.velvirex.android.mission;

import com.google.gson.annotations.SerializedName;

public class MissionOtherBean {

    @SerializedName("shortUrl")
    private String shortUrl;
    @SerializedName("url")
    private String url;

    public String getShortUrl() {
        return shortUrl;
    }
}
