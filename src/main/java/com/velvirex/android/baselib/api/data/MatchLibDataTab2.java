/*
 * A stat name paired with an int state, read from JSON. A missing state stays 0.
 */
package com.velvirex.android.baselib.api.data;

import com.google.gson.annotations.SerializedName;

public class MatchLibDataTab2 {

    @SerializedName("statName")
    private String statName;
    @SerializedName("state")
    private int state;

    public String getStatName() {
        return statName;
    }

    public int getState() {
        return state;
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

    public void setState(int state) {
        this.state = state;
    }
}
