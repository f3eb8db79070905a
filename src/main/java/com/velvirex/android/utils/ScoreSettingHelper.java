/*
 * Each sport's switches are stored as boolean preferences under a fixed key array, where a key's
 * position plus one is its event type. Reads either build a map from key to SettingData or count
 * the switches that are on, both using that sport's default. Lists from the server are written by
 * event type through applyList, and maps saved after editing are written by key through applyMap.
 */
package com.velvirex.android.utils;

import androidx.collection.SimpleArrayMap;

import com.velvirex.android.baselib.data.SettingData;
import com.velvirex.android.common.utils.SpUtil;

import java.util.List;

/**
 * 比分推送设置：每个推送开关存为一个布尔偏好，键与各设置弹窗一致。
 * Each sport's switches map to the server's event types: football has seven (1 to 7, off by
 * default, as in ScoreFootballSetPushDialog), basketball, tennis and baseball three each (1 start,
 * 2 finish, 3 period score, on by default, as in ScoreBasketTennisBaseBallSetPushDialog).
 */
public class ScoreSettingHelper {

    /**
     * Order matters: index i holds event type i + 1 in both buildMap and applyList.
     */
    private static final String[] FOOTBALL_KEYS = {
            "f_attPushLiveup", "f_attPushStart", "f_attPushFinish", "f_attPushScore",
            "f_attPushRedcard", "f_attPushYellowcard", "f_attPushJiaoQiu"};
    /**
     * Keys are the stored preference names; changing one leaves values already saved under the old
     * name unread.
     */
    private static final String[] BASKETBALL_KEYS = {
            "b_attPushStarting_basket", "b_attPushFinish_basket", "BASKETBALL_MATCH_CHAPTER_HINT_basket"};
    private static final String[] TENNIS_KEYS = {
            "t_attPushStarting_tenis", "t_attPushFinish_tenis", "TENNIS_MATCH_PAN_SCORE_tenis"};
    private static final String[] BASEBALL_KEYS = {
            "base_t_attPushStarting_Base", "base_t_attPushFinish_Base", "TENNIS_MATCH_PAN_SCORE_Base"};

    /** 网球已开推送数，形如 "2/3" */
    private static final String TENNIS_SWITCH_NUM = "t_attPushSwitchNum_tenis";

    private ScoreSettingHelper() {
    }

    // ---------------- 读取 ----------------

    /**
     * The football switches as the push dialog edits them, keyed by preference name.
     */
    public static SimpleArrayMap<String, SettingData> getPushSetting() {
        return getFootballSettingMap();
    }

    public static SimpleArrayMap<String, SettingData> getFootballSettingMap() {
        return buildMap(FOOTBALL_KEYS, false);
    }

    public static SimpleArrayMap<String, SettingData> getBasketballSettingMap() {
        return buildMap(BASKETBALL_KEYS, true);
    }

    public static SimpleArrayMap<String, SettingData> getTennisSettingMap() {
        return buildMap(TENNIS_KEYS, true);
    }

    public static SimpleArrayMap<String, SettingData> getBaseballSettingMap() {
        return buildMap(BASEBALL_KEYS, true);
    }

    // ---------------- 已开推送数 ----------------

    public static int getBasketballPushCount() {
        // This default of true must match the one buildMap uses for the same keys, or the count
        // and the map disagree for switches never set.
        return countOn(BASKETBALL_KEYS, true);
    }

    public static int getTennisPushCount() {
        return countOn(TENNIS_KEYS, true);
    }

    public static int getBaseballPushCount() {
        return countOn(BASEBALL_KEYS, true);
    }

    /**
     * 篮球设置页：已开推送数
     */
    public static int getSettingCount() {
        return getBasketballPushCount();
    }

    /**
     * 棒球设置页：已开推送数
     */
    public static int getPushSwitchCount() {
        return getBaseballPushCount();
    }

    /**
     * 网球设置页：已开推送数
     */
    public static int getPushSwitchNum() {
        return getTennisPushCount();
    }

    /**
     * Recounts the tennis switches, stores the "n/3" text other tennis screens read, and returns n.
     */
    public static int refreshPushSwitchNum() {
        // Example: start and finish on with period score off gives 2 and stores "2/3".
        int count = getTennisPushCount();
        SpUtil.putString(TENNIS_SWITCH_NUM, count + "/3");
        return count;
    }

    // ---------------- 服务端列表写入（按 eventType） ----------------

    public static void setFootballSettings(List<SettingData> list) {
        // Football event types 1 to 7 map onto FOOTBALL_KEYS; an eventType of 8 or more is
        // skipped.
        applyList(FOOTBALL_KEYS, list);
    }

    public static void setBasketballSettings(List<SettingData> list) {
        applyList(BASKETBALL_KEYS, list);
    }

    public static void setTennisSettings(List<SettingData> list) {
        applyList(TENNIS_KEYS, list);
    }

    public static void setBaseballSettings(List<SettingData> list) {
        applyList(BASEBALL_KEYS, list);
    }

    // ---------------- 保存成功后写入（按偏好键） ----------------

    public static void saveFootballSettings(SimpleArrayMap<String, SettingData> settings) {
        // All four save methods write whatever keys the map holds, with no check that they belong
        // to the named sport.
        applyMap(settings);
    }

    public static void saveBasketballSettings(SimpleArrayMap<String, SettingData> settings) {
        applyMap(settings);
    }

    public static void saveTennisSettings(SimpleArrayMap<String, SettingData> settings) {
        applyMap(settings);
    }

    /**
     * Store for setting type 3.
     */
    public static void saveBadmintonSettings(SimpleArrayMap<String, SettingData> settings) {
        applyMap(settings);
    }

    // ---------------- 内部 ----------------

    private static SimpleArrayMap<String, SettingData> buildMap(String[] keys, boolean defValue) {
        SimpleArrayMap<String, SettingData> map = new SimpleArrayMap<>();
        for (int i = 0; i < keys.length; i++) {
            // The stored switch becomes 1 or 0, paired with the 1-based position; for tennis with
            // the third switch never set, this gives 3 and 1 under "TENNIS_MATCH_PAN_SCORE_tenis".
            map.put(keys[i], new SettingData(i + 1, SpUtil.getBoolean(keys[i], defValue) ? 1 : 0));
        }
        return map;
    }

    private static int countOn(String[] keys, boolean defValue) {
        int count = 0;
        for (String key : keys) {
            if (SpUtil.getBoolean(key, defValue)) count++;
        }
        return count;
    }

    /**
     * eventType n (from 1) sets the n-th key; unknown types are skipped.
     */
    private static void applyList(String[] keys, List<SettingData> list) {
        if (list == null) return;
        for (SettingData data : list) {
            // Null items and non-numeric event types are skipped without touching any preference.
            if (data == null) continue;
            int type;
            try {
                // Integer.parseInt also throws NumberFormatException for null, so a missing
                // eventType is skipped as well.
                type = Integer.parseInt(data.getEventType());
            } catch (NumberFormatException e) {
                continue;
            }
            if (type >= 1 && type <= keys.length) {
                // Only the exact string "1" turns a switch on, and "0", null or anything else
                // turns it off; for example, eventType "3" with isSelect "1" on the tennis list
                // sets TENNIS_MATCH_PAN_SCORE_tenis to true.
                SpUtil.putBoolean(keys[type - 1], "1".equals(data.getIsSelect()));
            }
        }
    }

    private static void applyMap(SimpleArrayMap<String, SettingData> settings) {
        if (settings == null) return;
        for (int i = 0; i < settings.size(); i++) {
            SettingData data = settings.valueAt(i);
            if (data != null) {
                // Same "1" rule as applyList, but keyed by the map's own key rather than by event
                // type; null values are skipped.
                SpUtil.putBoolean(settings.keyAt(i), "1".equals(data.getIsSelect()));
            }
        }
    }
}
