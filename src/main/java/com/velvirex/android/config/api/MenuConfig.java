/*
 * Gson model of the menu-list response: the picture flag, the menu entries and a word string that
 * MenuConfigHelper reads; no getters are exposed for version, appPath, introduction or content.
 */
package com.velvirex.android.config.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuConfig {

    @SerializedName("isViewPicture")
    private String isViewPicture;

    @SerializedName("list")
    private List<Menu> list;

    @SerializedName("str")
    private String str;

    @SerializedName("version")
    private String version;

    @SerializedName("appPath")
    private String appPath;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("content")
    private String content;

    public String getIsViewPicture() {
        return isViewPicture != null ? isViewPicture : "";
    }

    public List<Menu> getList() {
        // When the field is null, each call returns a new empty list, so items added to it are not
        // kept.
        return list != null ? list : new ArrayList<>();
    }

    public String getStr() {
        // Unlike the other getters, this one can return null.
        return str;
    }
}
