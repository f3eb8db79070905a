/*
 * A row model for a multi-type RecyclerView list that pairs host and guest player details. It
 * implements MultiItemEntity from BaseRecyclerViewAdapterHelper, whose adapter reads getItemType
 * to choose the row layout.
 */
package com.velvirex.android.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchBattleArrayItem implements MultiItemEntity{
    /**
     * These constants are the expected values for itemType. The constructor does not check its
     * argument against them, so any int is accepted.
     */
    public static final int HEADER = 1;
    public static final int DIVIDER = 2;
    public static final int CONTENT = 3;

    /**
     * Guest and host fields mirror each other so that one row can show both sides. Every field
     * starts as null until its setter is called.
     */
    private String guestName;
    private String guestNum;
    private String guestPicUrl;
    private String guestPositionOften;

    private String hostName;
    private String hostNum;
    private String hostPicUrl;
    private String hostPositionOften;
    private int itemType;

    /**
     * The row type is fixed here because itemType has no setter. To change the kind of row, build
     * a new item.
     */
    public MatchBattleArrayItem(int itemType) {
        this.itemType = itemType;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestNum() {
        return guestNum;
    }

    public String getGuestPicUrl() {
        return guestPicUrl;
    }

    public String getGuestPositionOften() {
        return guestPositionOften;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostNum() {
        return hostNum;
    }

    public String getHostPicUrl() {
        return hostPicUrl;
    }

    public String getHostPositionOften() {
        return hostPositionOften;
    }

    /**
     * The adapter calls this to pick the layout, and it returns the value given to the
     * constructor.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setGuestNum(String guestNum) {
        this.guestNum = guestNum;
    }

    public void setGuestPicUrl(String guestPicUrl) {
        this.guestPicUrl = guestPicUrl;
    }

    public void setGuestPositionOften(String guestPositionOften) {
        this.guestPositionOften = guestPositionOften;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostNum(String hostNum) {
        this.hostNum = hostNum;
    }

    public void setHostPicUrl(String hostPicUrl) {
        this.hostPicUrl = hostPicUrl;
    }

    public void setHostPositionOften(String hostPositionOften) {
        this.hostPositionOften = hostPositionOften;
    }

}
