package com.velvirex.android.ltty.common.event;

/**
 * 赛事筛选结果: the selected and unselected counts of a filter page, the kind of page (0 leagues,
 * 1 and 2 odds lines, 3 countries; kept as filterId), the filter type the screen compares with its
 * page's getFilterType (a league page's filter id, 0 for the others) and the hash of the page that sent it.
 */
public class MatchFilterEvent {
    private int selectedCount;
    private int unselectedCount;
    private int filterType;
    private int filterId;
    private int senderHash;

    public MatchFilterEvent(int selectedCount, int unselectedCount, int filterId, int filterType, int senderHash) {
        this.selectedCount = selectedCount;
        this.unselectedCount = unselectedCount;
        this.filterType = filterType;
        this.filterId = filterId;
        this.senderHash = senderHash;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int getUnselectedCount() {
        return unselectedCount;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getFilterId() {
        return filterId;
    }

    public int getSenderHash() {
        return senderHash;
    }
}
