/*
 * Groups fixed ints and strings in nested interfaces, each its own namespace, so one name such as
 * IS_CELEBRITY can carry 0 in RankTabIndex and 1 in RankTabType.
 */
package com.velvirex.android.ltty2.model.entity;

public interface Constants {

    interface RankTabIndex {
        int IS_CELEBRITY = 0;
        int IS_WIN = 1;
        int IS_REPLAY = 2;
        int IS_RED = 3;
    }

    interface RankTabType {
        int IS_HOTS_PERSONAL = 0;
        int IS_CELEBRITY = 1;
    }

    interface RankType {
        String WIN = "WIN";
        String RESPONSE = "RESPONSE";
        String STREAK = "STREAK";
    }

    /**
     * Uses the same three names as RankType, numbered 0 to 2 in that order; nothing here ties the
     * two groups together, so they must be kept in step by hand.
     */
    interface RankIndex {
        int WIN = 0;
        int RESPONSE = 1;
        int STREAK = 2;
    }

    interface PlayType {
        String DEFAULT = "DEFAULT";
        String SPF = "SPF";//胜平负
        String YP = "YP";//让球
        String DXQ = "DXQ";//大小球
    }

    interface DateRange {
        String WEEK = "WEEK";
        String MONTH = "MONTH";
        String TEN = "TEN";
    }

    interface Order {
        String DESC = "desc";
        String ASC = "asc";
    }

    interface OrderField {
        String WIN = "win";
        String TIME = "time";
    }
}
