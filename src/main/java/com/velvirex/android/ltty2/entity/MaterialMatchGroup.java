/*
 * Gson-mapped group pairing a time string with a MaterialMatch list under the key "matchs".
 * getMatchs returns a new, unstored empty list when the field is null, and getTime uses
 * DefaultV.nonNullString.
 */
package com.velvirex.android.ltty2.entity;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

import java.util.ArrayList;
import java.util.List;

public class MaterialMatchGroup {

    @SerializedName("time")
    private String time;

    @SerializedName("matchs")
    private List<MaterialMatch> matchs;

    public List<MaterialMatch> getMatchs() {
        return matchs == null ? new ArrayList<>() : matchs;
    }

    public String getTime() {
        return DefaultV.nonNullString(time);
    }

    public void setMatchs(List<MaterialMatch> matchs) {
        this.matchs = matchs;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
