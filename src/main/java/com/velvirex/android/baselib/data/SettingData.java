/*
 * Pairs an event type with a selection flag, and stores both as strings.
 */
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

    public SettingData() {
    }

    /**
     * Converts each argument with String.valueOf, so new SettingData(2, 1) holds "2" and "1".
     */
    public SettingData(int eventType, int isSelect) {
        this.eventType = String.valueOf(eventType);
        this.isSelect = String.valueOf(isSelect);
    }
}
