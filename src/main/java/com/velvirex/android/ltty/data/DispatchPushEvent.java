package com.velvirex.android.ltty.data;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.common.im.ImPsParser;

/**
 * Forwards fresh schedule-list data of the match whose detail page is open to that page, through
 * the same event the pushes use ("KEY_DISPATCH_MATCH_PUSH_EVENT", observed by the detail pages).
 */
public final class DispatchPushEvent {

    public static final String KEY_DISPATCH_MATCH_PUSH_EVENT = "KEY_DISPATCH_MATCH_PUSH_EVENT";

    private DispatchPushEvent() {
    }

    /**
     * Whether the match is the one an open detail page registered (the pages call
     * ImPsParser.setCachedIds(sport, matchId) when they start listening). ImPsParser keeps only
     * the match id readable, so the sport is checked for being a match sport at all.
     */
    public static boolean isMatches(int sportType, int matchId) {
        return sportType > 0 && matchId > 0 && ImPsParser.getLastServerId() == matchId;
    }

    /** Posts the list item to the detail pages as a {@link DispatchMatchBean}. */
    public static void proxyDispatchPushEvent(MatchScheduleListItemBean item) {
        if (item == null) {
            return;
        }
        LiveEventBus.get(KEY_DISPATCH_MATCH_PUSH_EVENT, DispatchMatchBean.class).post(new DispatchMatchBean(item));
    }
}
