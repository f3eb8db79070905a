/*
 * Describes one entry: a book id, a cnName, a district, a headLetter, a mainOrg, sort and time
 * values, and flags for ban, last, selected and top, plus an isDefault int. Some of these have
 * setters (addTime, ban, headLetter, last, selected), so the object also carries state that is set
 * after it is built. CusResDataBean groups these entries into lists.
 */
package com.velvirex.android.baselib.api.entity;

public class CusDataBean {

    private long addTime;
    private boolean ban;
    private String bookId;
    private String cnName;
    private String district;
    /**
     * headLetter can be overwritten through setHeadLetter, and nothing here checks it against
     * cnName.
     */
    private String headLetter;
    private int isDefault;
    private boolean last;
    private String mainOrg;
    /**
     * selected and last can be toggled on the same object, and each object keeps its own values.
     */
    private boolean selected;
    private int sortNum;
    private boolean top;
    /**
     * topTime is an int while addTime is a long, so the two differ in width, and comparing them
     * widens topTime.
     */
    private int topTime;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isBan() {
        return ban;
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }

    public String getBookId() {
        return bookId;
    }

    public String getCnName() {
        return cnName;
    }

    public String getDistrict() {
        return district;
    }

    public String getHeadLetter() {
        return headLetter;
    }

    public void setHeadLetter(String headLetter) {
        this.headLetter = headLetter;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getMainOrg() {
        return mainOrg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSortNum() {
        return sortNum;
    }

    public boolean isTop() {
        return top;
    }

    public int getTopTime() {
        return topTime;
    }
}
