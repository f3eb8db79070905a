/*
 * Holds the latest event data for each match id in a concurrent map behind a lazily created
 * singleton, so any thread can store or look up a match's events.
 */
package com.velvirex.android.ltty.ui.match.manager;

import com.velvirex.android.baselib.data.match.MatchEventBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 赛事事件模块管理者
 */
public class MatchEventDataManager {
    private volatile static MatchEventDataManager instance;
    private ConcurrentHashMap<Integer, MatchEventBean> eventMap;

    private MatchEventDataManager() {
        eventMap = new ConcurrentHashMap<>();
    }

    public static MatchEventDataManager getInstance() {
        if (instance == null) {
            synchronized (MatchEventDataManager.class) {
                if (instance == null) {
                    instance = new MatchEventDataManager();
                }
            }
        }

        return instance;
    }

    public MatchEventBean getEvent(int matchId) {
        return eventMap.get(matchId);
    }

    public void putEvent(MatchEventBean event) {
        // Null is ignored because ConcurrentHashMap rejects null values; a later event for the
        // same match replaces the earlier one.
        if (event == null) {
            return;
        }
        eventMap.put(event.matchId, event);
    }
}
