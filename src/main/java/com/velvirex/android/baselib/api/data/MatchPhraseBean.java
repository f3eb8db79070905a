package com.velvirex.android.baselib.api.data;

public class MatchPhraseBean {

    private String cnText;
    private String guestScore;
    private String hostScore;
    private int id;
    private int itemType;
    private String occurTime;
    private int period;
    private Integer selectIndex;
    private java.util.List<Integer> selectItems;
    private String team;
    private String time;

    public String getCnText() {
        return cnText;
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

    public String getOccurTime() {
        return occurTime;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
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

    public String getTeam() {
        return team;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
