package com.velvirex.android.baselib.api.entity;

public class HotSchedule {

    private String id;
    private String name;
    private String sportId;
    private int unEditableFlag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSportId() {
        return sportId;
    }

    public int getUnEditableFlag() {
        return unEditableFlag;
    }
}
