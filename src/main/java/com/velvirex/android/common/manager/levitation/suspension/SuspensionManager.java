/*
 * Keeps the process-wide set of floating cards, keyed by matchId, in one shared singleton. Each
 * add or remove rewrites the whole set as a JSON list under "SUSPENSION_DATA" and posts TRUE on
 * the "key_suspension_window_data" bus channel so listeners can refresh. loadFromStorage rebuilds
 * the map from that saved list. Removal also reports a close event for a logged-in user.
 */
package com.velvirex.android.common.manager.levitation.suspension;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.entity.BaseBehavior;
import com.velvirex.android.baselib.entity.BehaviorEntity;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.manager.BehaviorReportManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SuspensionManager {

    private final Map<String, SuspensionData> dataMap = new HashMap<>();

    private static final SuspensionManager instance = new SuspensionManager();

    private SuspensionManager() {
    }

    public static SuspensionManager getInstance() {
        return instance;
    }

    public boolean hasData(String matchId) {
        return dataMap.containsKey(matchId);
    }

    /**
     * Returns the live map itself. Changes made through it, or made later by this manager, are
     * seen by the caller.
     */
    public Map<String, SuspensionData> getDataMap() {
        return dataMap;
    }

    public int getDataCount() {
        return dataMap.size();
    }

    public void loadFromStorage() {
        // The map is cleared first, so a missing or empty saved string leaves no cards. When the
        // saved list repeats a matchId, the later entry wins.
        dataMap.clear();
        String data = SpUtil.getString("SUSPENSION_DATA");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        List<SuspensionData> list =
                JsonUtil.parseList(data, SuspensionData.class);
        if (dataMap != null && list != null) {
            for (SuspensionData item : list) {
                dataMap.put(item.matchId, item);
            }

        }
    }

    /**
     * Removing an absent matchId leaves the map unchanged, but still reports, saves and posts.
     */
    public void removeData(String matchId) {
        dataMap.remove(matchId);

        if (LoginManager.isLogin()) {
            BehaviorEntity behaviorEntity = new BehaviorEntity(); behaviorEntity.setUserId(
                    LoginManager.getUid2() + "");
            behaviorEntity.setReservedField1(matchId);
            behaviorEntity.setBehaviorType(BaseBehavior.BehaviorType.FLOAT_WINDOW_CLOSE.getType());
            BehaviorReportManger.getInstance().report(behaviorEntity);
        }

        // The saved list follows HashMap iteration order, not sortKey; readers sort it themselves.
        List<SuspensionData> list = new ArrayList<>();
        Iterator<Map.Entry<String, SuspensionData>> iterator = dataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SuspensionData> item = iterator.next();
            list.add(item.getValue());
        }
        SpUtil.putString("SUSPENSION_DATA", JsonUtil.toJson(list));
        LiveEventBus.get("key_suspension_window_data", Boolean.class).post(Boolean.TRUE);
    }

    public void addData(SuspensionData annoucementRes) {

        // A card with an existing matchId replaces the older one.
        dataMap.put(annoucementRes.matchId, annoucementRes);

        List<SuspensionData> list = new ArrayList<>();
        Iterator<Map.Entry<String, SuspensionData>> iterator = dataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SuspensionData> item = iterator.next();
            list.add(item.getValue());
        }
        SpUtil.putString("SUSPENSION_DATA", JsonUtil.toJson(list));
        LiveEventBus.get("key_suspension_window_data", Boolean.class).post(Boolean.TRUE);
    }

}
