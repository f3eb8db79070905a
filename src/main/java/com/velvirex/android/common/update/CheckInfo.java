/*
 * Gson model of an upgrade-check reply, holding the entry for the installed version, the newest
 * published entry and an official page URL, with getters only.
 */
package com.velvirex.android.common.update;

import com.google.gson.annotations.SerializedName;

public class CheckInfo {

    @SerializedName(value = "info")
    private PkgInfo info;

    @SerializedName(value = "latest")
    private PkgInfo latest;

    @SerializedName(value = "officialUrl")
    private String officialUrl;

    public PkgInfo getInfo() {
        return info;
    }

    public PkgInfo getLatest() {
        return latest;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

}
