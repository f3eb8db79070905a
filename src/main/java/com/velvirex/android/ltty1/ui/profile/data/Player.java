/*
 * Gson model for a player's profile. Because it is Serializable, it can travel as a Bundle or
 * Intent extra. Height and weight are strings kept as the server formats them, and any missing
 * field reads null.
 */
package com.velvirex.android.ltty1.ui.profile.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 球员资料
 */
public class Player implements Serializable {
    @SerializedName("playerId")
    private String playerId;
    @SerializedName("cnName")
    private String cnName;
    @SerializedName("cnAlias")
    private String cnAlias;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("height")
    private String height;
    @SerializedName("weight")
    private String weight;
    @SerializedName("nationality")
    private String nationality;

    public String getPlayerId() {
        return playerId;
    }

    public String getCnName() {
        return cnName;
    }

    public String getCnAlias() {
        return cnAlias;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getNationality() {
        return nationality;
    }
}
