/*
 * Reads and writes e-sport schedule and notification preferences through SpUtil, using only static
 * methods and no in-memory state. Simple switches have fixed defaults. Each game (DOTA, CS, LOL,
 * KOG) has two stored NoticeConfig objects, one for notice mode and one for match info, chosen by
 * the isNoticeMode flag. When none is stored, a per-game default is built on every read but not
 * persisted until a save call. shouldSkipAchieveNotice checks an achievement code against such a
 * config.
 */
package com.velvirex.android.manager;

import com.velvirex.android.baselib.data.AchieveEnum;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.config.NoticeConfig;

public class MatchNoticeManager {

    /**
     * Each game has a MATCH_INFO_CONFIG_ key and a MATCH_NOTICE_CONFIG_ key. Getters and savers
     * pick between them with the same ternary, so a config saved in one mode is never read in the
     * other.
     */
    private static final String MATCH_ESPORT_LIST_TYPESETTING = "MATCH_ESPORT_LIST_TYPESETTING";    //赛程排版
    private static final String MATCH_ESPORT_MATCH_NOTICE = "MATCH_ESPORT_MATCH_NOTICE";    //比赛提醒范围
    private static final String MATCH_INFO_CONFIG_LOL = "MATCH_INFO_CONFIG_LOL";    //详情
    private static final String MATCH_INFO_CONFIG_CS = "MATCH_INFO_CONFIG_CS";      //详情
    private static final String MATCH_INFO_CONFIG_DOTA = "MATCH_INFO_CONFIG_DOTA";    //详情
    private static final String MATCH_INFO_CONFIG_KOG = "MATCH_INFO_CONFIG_KOG";    //详情
    private static final String MATCH_NOTICE_CONFIG_LOL = "MATCH_NOTICE_CONFIG_LOL";  //提醒
    private static final String MATCH_NOTICE_CONFIG_CS = "MATCH_NOTICE_CONFIG_CS";    //提醒
    private static final String MATCH_NOTICE_CONFIG_DOTA = "MATCH_NOTICE_CONFIG_DOTA";  //提醒
    private static final String MATCH_NOTICE_CONFIG_KOG = "MATCH_NOTICE_CONFIG_KOG";  //提醒
    private static final String MATCH_ESPORT_MATCH_SOUND_TYPE = "MATCH_ESPORT_MATCH_SOUND_TYPE";    //开关声音
    private static final String MATCH_ESPORT_MATCH_VIBRATE = "MATCH_ESPORT_MATCH_VIBRATE";    //开关震动
    private static final String MATCH_ESPORT_MATCH_PUSHNOTIFY = "MATCH_ESPORT_MATCH_PUSHNOTIFY";    //开关推送通知消息
    private static final String MATCH_ESPORT_MATCH_PUSHNUM = "MATCH_ESPORT_MATCH_PUSHNUM";    //推送数量
    private static final String MATCH_ESPORT_MATCH_PUSHSTART = "MATCH_ESPORT_MATCH_PUSHSTART";    //比赛开始提醒
    private static final String MATCH_ESPORT_MATCH_PUSHFINISH = "MATCH_ESPORT_MATCH_PUSHFINISH";    //比赛结束提醒

    public static boolean isListTypesetting() {
        // Returns true when nothing is stored.
        return SpUtil.getBoolean(MATCH_ESPORT_LIST_TYPESETTING, true);
    }

    public static void setListTypesetting(boolean isListTypesetting) {
        SpUtil.putBoolean(MATCH_ESPORT_LIST_TYPESETTING, isListTypesetting);
    }

    public static int getMatchNoticeMode() {
        // Returns mode 1 when nothing is stored; getFilterLabel names modes 1 to 3.
        return SpUtil.getInt(MATCH_ESPORT_MATCH_NOTICE, 1);
    }

    /**
     * Unknown modes fall back to the first label, so mode 0 or 4 shows the same text as mode 1.
     */
    public static String getFilterLabel(int mode) {
        String filterLabel = "全部比赛";
        if (1 == mode) {
            // 全部比赛
            filterLabel = "全部比赛";
        } else if (2 == mode) {
            // 仅收藏
            filterLabel = "仅收藏";
        } else if (3 == mode) {
            // 关闭
            filterLabel = "关闭";
        }

        return filterLabel;
    }

    public static void setMatchNoticeMode(int mode) {
        SpUtil.putInt(MATCH_ESPORT_MATCH_NOTICE, mode);
    }

    /**
     * DOTA and any type without its own case share the Dota config, so an unmatched code reads the
     * Dota keys.
     */
    public static NoticeConfig getConfigForGame(int gameType, boolean isNoticeMode) {
        NoticeConfig config;
        MatchEnum typeName = MatchEnum.typeOfValue(gameType);
        switch (typeName) {
            case CS:
                config = getCsConfig(isNoticeMode);
                break;
            case LOL:
                config = getLolConfig(isNoticeMode);
                break;
            case KOG:
                config = getKogConfig(isNoticeMode);
                break;
            case DOTA:
            default:
                config = getDotaConfig(isNoticeMode);
                break;
        }
        return config;
    }

    /**
     * Must be called with the same isNoticeMode flag used for reading, or the change is stored
     * under the other key.
     */
    public static void saveCsConfig(NoticeConfig config, boolean isNoticeMode) {
        SpUtil.putObject(isNoticeMode ? MATCH_NOTICE_CONFIG_CS : MATCH_INFO_CONFIG_CS, config);
    }

    public static void saveLolConfig(NoticeConfig config, boolean isNoticeMode) {
        SpUtil.putObject(isNoticeMode ? MATCH_NOTICE_CONFIG_LOL : MATCH_INFO_CONFIG_LOL, config);
    }

    public static void saveKogConfig(NoticeConfig config, boolean isNoticeMode) {
        SpUtil.putObject(isNoticeMode ? MATCH_NOTICE_CONFIG_KOG : MATCH_INFO_CONFIG_KOG, config);
    }

    public static void saveDotaConfig(NoticeConfig config, boolean isNoticeMode) {
        SpUtil.putObject(isNoticeMode ? MATCH_NOTICE_CONFIG_DOTA : MATCH_INFO_CONFIG_DOTA, config);
    }

    /**
     * Sound and vibration default to off when unset, while push notify, start and finish default
     * to on.
     */
    public static boolean isSoundEnabled() {
        return SpUtil.getBoolean(MATCH_ESPORT_MATCH_SOUND_TYPE, false);
    }

    public static boolean isVibrateEnabled() {
        return SpUtil.getBoolean(MATCH_ESPORT_MATCH_VIBRATE, false);
    }

    /**
     * Returns true only when the code maps to one of the eleven listed achievements and that
     * achievement's flag is off; any other achievement returns false. CS rounds use the gun flags:
     * FIRST_ROUND_WIN checks isFirstGun and SIXTEEN_ROUND_WIN checks isSecondGun. For example,
     * FIRST_BLOOD with firstBlood false returns true. The config is only read after an achievement
     * matches, but it must be non-null for every listed code.
     */
    public static boolean shouldSkipAchieveNotice(int achieveCode, NoticeConfig config) {
        AchieveEnum achieveEnum = AchieveEnum.typeOfValue(achieveCode);
        return (achieveEnum == AchieveEnum.SMALL_WIN && !config.isSmallWin())
                || (achieveEnum == AchieveEnum.FIRST_BLOOD && !config.isFirstBlood())
                || (achieveEnum == AchieveEnum.TEN_KILL && !config.isTenKill())
                || (achieveEnum == AchieveEnum.FIRST_TOWER && !config.isFirstTower())
                || (achieveEnum == AchieveEnum.FIRST_ROUND_WIN && !config.isFirstGun())
                || (achieveEnum == AchieveEnum.SIXTEEN_ROUND_WIN && !config.isSecondGun())
                || (achieveEnum == AchieveEnum.FIRST_FIVE_ROUND && !config.isFirstFiveRound())
                || (achieveEnum == AchieveEnum.FIRST_TEN_ROUND && !config.isFirstTenRound())
                || (achieveEnum == AchieveEnum.FIVE_KILL && !config.isFiveKills())
                || (achieveEnum == AchieveEnum.FIRST_NASHOR && !config.isFirstBigDragon())
                || (achieveEnum == AchieveEnum.FIRST_SMALL_DRAGON && !config.isFirstSmallDragon());
    }

    public static boolean isNotifyPushEnabled() {
        return SpUtil.getBoolean(MATCH_ESPORT_MATCH_PUSHNOTIFY, true);
    }

    public static int getPushNum() {
        // Returns 2 when nothing is stored.
        return SpUtil.getInt(MATCH_ESPORT_MATCH_PUSHNUM, 2);
    }

    public static void setPushNum(int pushNum) {
        SpUtil.putInt(MATCH_ESPORT_MATCH_PUSHNUM, pushNum);
    }

    public static boolean isStartPushEnabled() {
        return SpUtil.getBoolean(MATCH_ESPORT_MATCH_PUSHSTART, true);
    }

    public static boolean isFinishPushEnabled() {
        return SpUtil.getBoolean(MATCH_ESPORT_MATCH_PUSHFINISH, true);
    }

    public static void setPushNotify(boolean isPushNotity) {
        SpUtil.putBoolean(MATCH_ESPORT_MATCH_PUSHNOTIFY, isPushNotity);
    }

    public static void setPushStart(boolean isPushLive) {
        SpUtil.putBoolean(MATCH_ESPORT_MATCH_PUSHSTART, isPushLive);
    }

    public static void setPushFinish(boolean isPushFinish) {
        SpUtil.putBoolean(MATCH_ESPORT_MATCH_PUSHFINISH, isPushFinish);
    }

    public static void setSoundEnabled(boolean isSound) {
        SpUtil.putBoolean(MATCH_ESPORT_MATCH_SOUND_TYPE, isSound);
    }

    public static void setVibrateEnabled(boolean isVibrate) {
        SpUtil.putBoolean(MATCH_ESPORT_MATCH_VIBRATE, isVibrate);
    }


    public static NoticeConfig getDotaConfig(boolean isNopticeMode) {
        // The default Dota config enables first blood, ten kills, first tower and five kills, and
        // small win is on only in notice mode. Flags not set here keep NoticeConfig's own
        // defaults.
        NoticeConfig config = SpUtil.getObject(isNopticeMode ? MATCH_NOTICE_CONFIG_DOTA : MATCH_INFO_CONFIG_DOTA, NoticeConfig.class);
        if (config == null) {
            config = new NoticeConfig();
            config.setFirstBlood(true);
            config.setTenKill(true);
            config.setFirstTower(true);
            config.setFiveKills(true);
            config.setSmallWin(isNopticeMode ? true : false);
            // Dota and CS defaults use 5 and 4 for these two times, while LOL and KOG use 7 and 6.
            config.setFirstTowerTime(5);
            config.setFirstKillTime(4);
        }
        return config;
    }

    public static NoticeConfig getKogConfig(boolean isNopticeMode) {
        // KOG defaults are Dota's flags plus both dragon flags, the same set and times LOL uses.
        NoticeConfig config = SpUtil.getObject(isNopticeMode ? MATCH_NOTICE_CONFIG_KOG : MATCH_INFO_CONFIG_KOG, NoticeConfig.class);
        if (config == null) {
            config = new NoticeConfig();
            config.setFirstBlood(true);
            config.setFirstTower(true);
            config.setFiveKills(true);
            config.setTenKill(true);
            config.setFirstSmallDragon(true);
            config.setFirstBigDragon(true);
            config.setSmallWin(isNopticeMode ? true : false);
            config.setFirstTowerTime(7);
            config.setFirstKillTime(6);
        }
        return config;
    }

    public static NoticeConfig getCsConfig(boolean isNopticeMode) {
        // CS defaults turn on only the round flags (first gun, second gun, first five rounds,
        // first ten rounds), plus small win in notice mode. The tower and kill times are set
        // although no tower or kill flag is on.
        NoticeConfig config = SpUtil.getObject(isNopticeMode ? MATCH_NOTICE_CONFIG_CS : MATCH_INFO_CONFIG_CS, NoticeConfig.class);
        if (config == null) {
            config = new NoticeConfig();
            config.setFirstGun(true);
            config.setSecondGun(true);
            config.setFirstFiveRound(true);
            config.setFirstTenRound(true);
            config.setSmallWin(isNopticeMode ? true : false);
            config.setFirstTowerTime(5);
            config.setFirstKillTime(4);
        }
        return config;
    }

    public static NoticeConfig getLolConfig(boolean isNopticeMode) {
        // LOL defaults have the same flags and times as KOG's.
        NoticeConfig config = SpUtil.getObject(isNopticeMode ? MATCH_NOTICE_CONFIG_LOL : MATCH_INFO_CONFIG_LOL, NoticeConfig.class);
        if (config == null) {
            config = new NoticeConfig();
            config.setFirstBlood(true);
            config.setFiveKills(true);
            config.setTenKill(true);
            config.setFirstTower(true);
            config.setFirstBigDragon(true);
            config.setFirstSmallDragon(true);
            config.setSmallWin(isNopticeMode ? true : false);
            config.setFirstTowerTime(7);
            config.setFirstKillTime(6);
        }
        return config;
    }
}
