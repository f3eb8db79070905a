/*
 * Answers on/off questions for the e-sport part of the match screens through the inherited
 * BaseConfig.isEnabled. Forty-three lettered methods each read their own ConfigId.eSportFeature
 * id: A through S, then C2 through Z2. The named methods below each delegate to exactly one
 * lettered method and cover the four game sections, the CS detail tabs and the KOG detail tabs, so
 * a name and its lettered switch always agree. No named method combines switches, so a section
 * switch and its detail-tab switches are read independently.
 */
package com.velvirex.android.config.match;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

public class MatchESportConfig extends BaseConfig {
    /**
     * A through S form one series and C2 onward a second; the second has no A2 or B2, and the two
     * share no ids even where a letter repeats, such as C and C2.
     */
    public static boolean isESportFeatureA() {
        return isEnabled(ConfigId.eSportFeatureA());
    }

    public static boolean isESportFeatureB() {
        return isEnabled(ConfigId.eSportFeatureB());
    }

    public static boolean isESportFeatureC() {
        return isEnabled(ConfigId.eSportFeatureC());
    }

    /**
     * D is the CS detail 直播 switch, while DOTA reads D2, so the two must not be swapped when
     * remapping.
     */
    public static boolean isESportFeatureD() {
        return isEnabled(ConfigId.eSportFeatureD());
    }

    public static boolean isESportFeatureE() {
        return isEnabled(ConfigId.eSportFeatureE());
    }

    /**
     * F is the CS 地图 switch, distinct from F2, which gates LOL.
     */
    public static boolean isESportFeatureF() {
        return isEnabled(ConfigId.eSportFeatureF());
    }

    public static boolean isESportFeatureG() {
        return isEnabled(ConfigId.eSportFeatureG());
    }

    public static boolean isESportFeatureH() {
        return isEnabled(ConfigId.eSportFeatureH());
    }

    public static boolean isESportFeatureI() {
        return isEnabled(ConfigId.eSportFeatureI());
    }

    /**
     * A, and J through S, are read by no named method in this class and are reachable only through
     * their own lettered methods.
     */
    public static boolean isESportFeatureJ() {
        return isEnabled(ConfigId.eSportFeatureJ());
    }

    public static boolean isESportFeatureK() {
        return isEnabled(ConfigId.eSportFeatureK());
    }

    public static boolean isESportFeatureL() {
        return isEnabled(ConfigId.eSportFeatureL());
    }

    public static boolean isESportFeatureM() {
        return isEnabled(ConfigId.eSportFeatureM());
    }

    public static boolean isESportFeatureN() {
        return isEnabled(ConfigId.eSportFeatureN());
    }

    public static boolean isESportFeatureO() {
        return isEnabled(ConfigId.eSportFeatureO());
    }

    public static boolean isESportFeatureP() {
        return isEnabled(ConfigId.eSportFeatureP());
    }

    public static boolean isESportFeatureQ() {
        return isEnabled(ConfigId.eSportFeatureQ());
    }

    public static boolean isESportFeatureR() {
        return isEnabled(ConfigId.eSportFeatureR());
    }

    public static boolean isESportFeatureS() {
        return isEnabled(ConfigId.eSportFeatureS());
    }

    /**
     * C2, D2, E2 and F2 back the four game sections and G2 to Q2 back detail-screen tabs, while R2
     * through Z2 are read by no named method here.
     */
    public static boolean isESportFeatureC2() {
        return isEnabled(ConfigId.eSportFeatureC2());
    }

    public static boolean isESportFeatureD2() {
        return isEnabled(ConfigId.eSportFeatureD2());
    }

    public static boolean isESportFeatureE2() {
        return isEnabled(ConfigId.eSportFeatureE2());
    }

    public static boolean isESportFeatureF2() {
        return isEnabled(ConfigId.eSportFeatureF2());
    }

    public static boolean isESportFeatureG2() {
        return isEnabled(ConfigId.eSportFeatureG2());
    }

    public static boolean isESportFeatureH2() {
        return isEnabled(ConfigId.eSportFeatureH2());
    }

    public static boolean isESportFeatureI2() {
        return isEnabled(ConfigId.eSportFeatureI2());
    }

    public static boolean isESportFeatureJ2() {
        return isEnabled(ConfigId.eSportFeatureJ2());
    }

    public static boolean isESportFeatureK2() {
        return isEnabled(ConfigId.eSportFeatureK2());
    }

    public static boolean isESportFeatureL2() {
        return isEnabled(ConfigId.eSportFeatureL2());
    }

    public static boolean isESportFeatureM2() {
        return isEnabled(ConfigId.eSportFeatureM2());
    }

    public static boolean isESportFeatureN2() {
        return isEnabled(ConfigId.eSportFeatureN2());
    }

    public static boolean isESportFeatureO2() {
        return isEnabled(ConfigId.eSportFeatureO2());
    }

    public static boolean isESportFeatureP2() {
        return isEnabled(ConfigId.eSportFeatureP2());
    }

    public static boolean isESportFeatureQ2() {
        return isEnabled(ConfigId.eSportFeatureQ2());
    }

    public static boolean isESportFeatureR2() {
        return isEnabled(ConfigId.eSportFeatureR2());
    }

    public static boolean isESportFeatureS2() {
        return isEnabled(ConfigId.eSportFeatureS2());
    }

    public static boolean isESportFeatureT2() {
        return isEnabled(ConfigId.eSportFeatureT2());
    }

    public static boolean isESportFeatureU2() {
        return isEnabled(ConfigId.eSportFeatureU2());
    }

    public static boolean isESportFeatureV2() {
        return isEnabled(ConfigId.eSportFeatureV2());
    }

    public static boolean isESportFeatureW2() {
        return isEnabled(ConfigId.eSportFeatureW2());
    }

    public static boolean isESportFeatureX2() {
        return isEnabled(ConfigId.eSportFeatureX2());
    }

    public static boolean isESportFeatureY2() {
        return isEnabled(ConfigId.eSportFeatureY2());
    }

    public static boolean isESportFeatureZ2() {
        return isEnabled(ConfigId.eSportFeatureZ2());
    }

    /*
     * Named switches. The four game sections read the switches of the e-sport filter rows (DOTA D2,
     * LOL F2, CS C2, KOG E2); the CS and KOG detail screens take the lettered switches no other
     * screen reads, in the order of their tabs.
     */

    /** DOTA section (the e-sport filter's DOTA row). */
    public static boolean isDotaEnabled() {
        // Shares D2 with the filter's DOTA row, so one flag drives both; the LOL, CS and KOG
        // sections follow the same pattern with F2, C2 and E2.
        return isESportFeatureD2();
    }

    /** LOL section. */
    public static boolean isLolEnabled() {
        return isESportFeatureF2();
    }

    /** CS section. */
    public static boolean isCsEnabled() {
        // The CS detail tab switches below do not check this one, so with C2 off and B on,
        // isCsOutsTabEnabled still returns true.
        return isESportFeatureC2();
    }

    /** KOG section. */
    public static boolean isKogEnabled() {
        return isESportFeatureE2();
    }

    /** CS detail: 赛况 tab. */
    public static boolean isCsOutsTabEnabled() {
        return isESportFeatureB();
    }

    /** CS detail: 聊天 tab. */
    public static boolean isCsChatTabEnabled() {
        return isESportFeatureC();
    }

    /** CS detail: 直播 tab. */
    public static boolean isCsLiveTabEnabled() {
        return isESportFeatureD();
    }

    /** CS detail: 日志 tab. */
    public static boolean isCsLogTabEnabled() {
        return isESportFeatureE();
    }

    /** CS detail: 地图 tab. */
    public static boolean isCsMapTabEnabled() {
        return isESportFeatureF();
    }

    /** CS detail: 选手 tab. */
    public static boolean isCsPlayerTabEnabled() {
        return isESportFeatureG();
    }

    /** CS detail: odds tab. */
    public static boolean isCsOddsTabEnabled() {
        return isESportFeatureH();
    }

    /** CS detail: 数据 tab. */
    public static boolean isCsDataTabEnabled() {
        return isESportFeatureI();
    }

    /** CS detail: 联赛 tab. */
    public static boolean isCsLeagueTabEnabled() {
        // After I, the CS tabs continue in the second series, so 联赛 reads G2 rather than J.
        return isESportFeatureG2();
    }

    /** CS detail: tab bar shown. */
    public static boolean isCsSubTabEnabled() {
        return isESportFeatureH2();
    }

    /** CS player data view. */
    public static boolean isCsPlayerViewEnabled() {
        return isESportFeatureI2();
    }

    /** KOG detail: 赛况 tab. */
    public static boolean isKogOutsEnabled() {
        // The KOG detail switches run from J2 through Q2 in tab order, starting right after the CS
        // run ends at I2.
        return isESportFeatureJ2();
    }

    /** KOG detail: 聊天 tab. */
    public static boolean isKogChatEnabled() {
        return isESportFeatureK2();
    }

    /** KOG detail: 直播 tab. */
    public static boolean isKogAnchorEnabled() {
        return isESportFeatureL2();
    }

    /** KOG detail: odds tab. */
    public static boolean isKogOddsEnabled() {
        return isESportFeatureM2();
    }

    /** KOG detail: 数据 tab. */
    public static boolean isKogDataEnabled() {
        return isESportFeatureN2();
    }

    /** KOG detail: 联赛 tab. */
    public static boolean isKogLeagueEnabled() {
        return isESportFeatureO2();
    }

    /** KOG detail: tab bar shown. */
    public static boolean isKogChatTabEnabled() {
        // Reads P2, a switch separate from the K2 behind isKogChatEnabled, so the two can differ.
        return isESportFeatureP2();
    }

    /** KOG detail: fixed tab layout. */
    public static boolean isKogLiveTabEnabled() {
        // Reads Q2, separate from the L2 behind isKogAnchorEnabled; Q2 is the last lettered switch
        // that any named method in this class reads.
        return isESportFeatureQ2();
    }
}
