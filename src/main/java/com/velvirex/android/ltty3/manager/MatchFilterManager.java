package com.velvirex.android.ltty3.manager;

import com.velvirex.android.ltty3.model.MatchFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, for the life of the process, the league filters the user picked on the filter screen
 * (FootRActivity), per sport type and day. The screen posts "MATCH_FILTER_CHANGE" + matchType
 * after saving so the match lists of that sport can apply the new selection.
 */
public class MatchFilterManager {

    private static final class Holder {
        static final MatchFilterManager INSTANCE = new MatchFilterManager();
    }

    /** Selected filters keyed by "matchType_date". */
    private final Map<String, List<MatchFilter>> selectedFilters = new HashMap<>();

    private MatchFilterManager() {
    }

    public static MatchFilterManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Replaces the selection stored for matchType on date (a copy of filters is kept, so later
     * changes to the caller's list do not leak in).
     */
    public synchronized void saveSelectedFilters(int matchType, String date, List<MatchFilter> filters) {
        selectedFilters.put(matchType + "_" + date, filters == null ? new ArrayList<>() : new ArrayList<>(filters));
    }
}
