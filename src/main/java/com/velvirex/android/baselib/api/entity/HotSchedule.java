package com.velvirex.android.baselib.api.entity;

public class HotSchedule {

    private String id;
    private int itemType;
    private String name;
    private int sportId;
    private int unEditableFlag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSportId() {
        return sportId;
    }

    public int getUnEditableFlag() {
        return unEditableFlag;
    }

    public HotSchedule() {
    }

    /**
     * A fixed entry such as "全部热门": id, name, sport, whether it can be edited and its item type.
     */
    public HotSchedule(String id, String name, int sportId, int unEditableFlag, int itemType) {
        this.id = id;
        this.name = name;
        this.sportId = sportId;
        this.unEditableFlag = unEditableFlag;
        this.itemType = itemType;
    }
}
