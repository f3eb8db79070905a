package com.velvirex.android.ltty.common.event;

/**
 * 比分设置变化: which setting key changed, for which sport type.
 */
public class MatchSettingEvent {
    private String settingKey;
    private int sportType;

    public MatchSettingEvent(String settingKey, int sportType) {
        this.settingKey = settingKey;
        this.sportType = sportType;
    }

    public String getKey() {
        return settingKey;
    }

    public int getSportType() {
        return sportType;
    }
}
