/*
 * Gson data class for one line/channel settings entry. Gson fills the fields by their serialized
 * names, and callers only read them through getters, since there are no setters.
 */
package com.velvirex.android.mission;

import com.google.gson.annotations.SerializedName;

/**
 * Line/channel settings: the switches for one app version and channel, applied only when status
 * is 1, plus the risk and live-cover flags stored at start-up.
 */
public class LineServiceData2 {

    @SerializedName("version")
    private String version;
    @SerializedName("channel")
    private String channel;
    /**
     * A primitive int, so it reads 0 when the JSON lacks the key.
     */
    @SerializedName("status")
    private int status;
    /**
     * A boxed Boolean, so it stays null when the JSON lacks the key. The primitive flags below
     * read false in that case.
     */
    @SerializedName("enabled")
    private Boolean enabled;
    @SerializedName("activeUserSwitch")
    private boolean activeUserSwitch;
    @SerializedName("forceLoginSwitch")
    private boolean forceLoginSwitch;
    @SerializedName("showGiftExchangeSwitch")
    private boolean showGiftExchangeSwitch;
    @SerializedName("riskFlag")
    private boolean riskFlag;
    @SerializedName("showLiveCover")
    private boolean showLiveCover;

    public String getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }

    public int getStatus() {
        return status;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public boolean getActiveUserSwitch() {
        return activeUserSwitch;
    }

    public boolean getForceLoginSwitch() {
        return forceLoginSwitch;
    }

    public boolean getShowGiftExchangeSwitch() {
        return showGiftExchangeSwitch;
    }

    public boolean getRiskFlag() {
        return riskFlag;
    }

    public boolean getShowLiveCover() {
        return showLiveCover;
    }
}
