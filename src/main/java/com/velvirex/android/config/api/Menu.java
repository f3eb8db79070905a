/*
 * Gson model of one menu entry, keyed by id, with isView holding its visibility flag; the getters
 * return "" in place of null.
 */
package com.velvirex.android.config.api;

import com.google.gson.annotations.SerializedName;

public class Menu {

    @SerializedName("id")
    private String id;

    @SerializedName("isView")
    private String isView;

    public String getId() {
        return id != null ? id : "";
    }

    public String getIsView() {
        return isView != null ? isView : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }
}
