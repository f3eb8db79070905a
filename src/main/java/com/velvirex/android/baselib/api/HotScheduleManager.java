/*
 * Keeps the chosen hot tournaments in memory and, as JSON, in SpUtil under
 * "SCORE_HOT_SCHEDULE_SELECT". getHotLibs returns the in-memory list once it has entries and
 * otherwise tries to fill it from storage. saveHotLibs replaces both copies, and
 * getHotTournamentIds turns the list into tournament ids as strings.
 */
package com.velvirex.android.baselib.api;

import android.text.TextUtils;

import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HotScheduleManager {
    private static List<MatchLib> cachedHotLibs = new ArrayList<>();

    public static List<String> getHotTournamentIds() {
        List<MatchLib> hotLibs = getHotLibs();
        List<String> ids = new ArrayList<>();
        if (hotLibs != null) {
            for (MatchLib lib : hotLibs) {
                ids.add(String.valueOf(lib.getTournamentId()));
            }
        }
        return ids;
    }

    public static List<MatchLib> getHotLibs() {
        // A non-empty cache wins, so the stored JSON is read only while the list is empty. Callers
        // receive the shared list itself.
        if (cachedHotLibs != null && cachedHotLibs.size() > 0) {
            return cachedHotLibs;
        }
        if (cachedHotLibs == null) {
            cachedHotLibs = new ArrayList<>();
        }
        String parseStr = SpUtil.getString("SCORE_HOT_SCHEDULE_SELECT");
        System.out.println("cacheStr--get:"+parseStr);
        if (TextUtils.isEmpty(parseStr)) {
            return cachedHotLibs;
        }
        try {
            // parseList runs before addAll, so a parse failure is only printed, the list stays
            // empty, and that empty list is returned.
            cachedHotLibs.addAll(JsonUtil.parseList(parseStr, MatchLib.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedHotLibs;
    }

    public static synchronized void saveHotLibs(List<MatchLib> hotLibs) {
        // Null or empty input leaves both the cache and the storage unchanged, so this method
        // never clears the selection.
        if (hotLibs == null || hotLibs.isEmpty()) return;
        List<MatchLib> list = new CopyOnWriteArrayList<>(hotLibs);
        cachedHotLibs.clear();
        cachedHotLibs.addAll(list);
        try {
            SpUtil.putString("SCORE_HOT_SCHEDULE_SELECT", JsonUtil.toJson(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
