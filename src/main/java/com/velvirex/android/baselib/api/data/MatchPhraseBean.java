/*
 * Holds one mutable row of a match event list shown by a multi-type list adapter. getItemType
 * returns whatever setItemType stored, so the caller chooses the row layout. The row carries the
 * event text, both scores as strings, the occurrence time, period and team side. Its selection
 * state is a nullable index plus a list of selectable indexes.
 */
package com.velvirex.android.baselib.api.data;

public class MatchPhraseBean implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private String cnText;
    private String goalType;
    private String guestScore;
    private String hostScore;
    private int id;
    /**
     * itemType defaults to 0 until setItemType is called, so a row built without it reports item
     * type 0 to the adapter.
     */
    private int itemType;
    /**
     * occurTime is an int, and time is a separate String; each has its own setter and nothing
     * keeps the two in step.
     */
    private int occurTime;
    private String overTime;
    private int period;
    private String section;
    /**
     * selectIndex is a boxed Integer, so it can be null, unlike the int fields here, which default
     * to 0.
     */
    private Integer selectIndex;
    /**
     * setSelectItems stores the given list by reference, and getSelectItems returns that same
     * object.
     */
    private java.util.List<Integer> selectItems;
    private int team;
    private String time;
    private String typeId;

    public String getCnText() {
        return cnText;
    }

    public void setCnText(String cnText) {
        this.cnText = cnText;
    }

    /**
     * goalType, overTime, section and typeId have setters but no getters, so nothing in this class
     * reads them back.
     */
    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(int occurTime) {
        this.occurTime = occurTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public Integer getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(Integer selectIndex) {
        this.selectIndex = selectIndex;
    }

    public java.util.List<Integer> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(java.util.List<Integer> selectItems) {
        this.selectItems = selectItems;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
