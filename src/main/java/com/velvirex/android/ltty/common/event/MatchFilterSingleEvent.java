/*
 * Event describing a change to one filter item: its string id, a refresh type, an optional filter
 * id, a size and whether the item is selected. The fields are private and set only by the
 * constructors, and the getters read them back.
 */
package com.velvirex.android.ltty.common.event;

public class MatchFilterSingleEvent {
    private int refreshType;
    private String id;
    private int filterId;
    private int size;
    private boolean isSelected;



    /**
     * This constructor leaves filterId at the int default of 0.
     */
    public MatchFilterSingleEvent(String id, int type, int filterSize, boolean contain) {
        this.id = id;
        refreshType = type;
        size = filterSize;
        isSelected = contain;
    }
    public MatchFilterSingleEvent(String id, int type, int filterId,int filterSize, boolean contain) {
        this.id = id;
        refreshType = type;
        this.filterId = filterId;
        size = filterSize;
        isSelected = contain;
    }

    public int getFilterId() {
        return filterId;
    }

    public String getId() {
        return id;
    }

    /**
     * Despite the is prefix, this returns the int refresh type, not a boolean.
     */
    public int isRefreshType() {
        return refreshType;
    }

    public int getSize() {
        return size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String toString() {
        return "MatchFilterSingleEvent{" +
                "id='" + id + '\'' +
                ", isRefreshType=" + refreshType +
                ", fitlerId=" + filterId +
                ", size=" + size +
                ", isSelected=" + isSelected +
                '}';
    }
}
