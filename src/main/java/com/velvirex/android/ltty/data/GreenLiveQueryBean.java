package com.velvirex.android.ltty.data;

/**
 * Answer of the "not green live" query (GreenAnchorFillerUtil.queryNotGreenLive): whether the
 * user gets the filtered ("green") live list, whether content is shielded, and which list type to
 * use.
 */
public class GreenLiveQueryBean {

    /** 0 means the user is not on the green (filtered) live list. */
    public int notGreenLive;

    /** 1 means shielded. */
    public int isShielded;

    /** List type to store; GreenAnchorFillerUtil filters only for its REPLACE_TYPE. */
    public int listType;

    public int getListType() {
        return listType;
    }
}
