package com.velvirex.android.baselib.data;

public class SettingData {

    private String eventType;
    private String isSelect;

    public String getEventType() {
        return eventType;
    }

    public String getIsSelect() {
        return isSelect;
    }
}
