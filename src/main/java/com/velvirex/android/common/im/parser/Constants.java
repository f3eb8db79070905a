/*
 * Maps a sport id and a field name from pushed JSON to the event key used for it. Per-sport helper
 * methods fix the sport id and whether the single-item variant is wanted. The four sport
 * interfaces expose a shared prefix string copied from StringChartConstant.X1, which resolveKey
 * also accepts as a key.
 */
package com.velvirex.android.common.im.parser;

import com.velvirex.android.common.api.StringChartConstant;

public class Constants {

    public interface QttName {
    }

    public interface Football {
        /**
         * Interface fields are implicitly static final, so each prefix is read once when its
         * interface is initialized; all four take the same value from getPrefix.
         */
        String prefix = Constants.getPrefix();

    }

    public interface Basketball {
        String prefix = Constants.getPrefix();
    }

    public interface Tennisball {
        String prefix = Constants.getPrefix();
    }

    public interface Baseball {
        String prefix = Constants.getPrefix();
    }

    public interface SportType {

    }

    public interface ESport {

    }

    private static String prefix = StringChartConstant.X1;

    static String getPrefix() {
        return Constants.prefix;
    }

    /**
     * Each helper pair passes sport id 1, 2, 5 or 3, with true for the single variant:
     * footballSingleKey("score") gives "score_football_single" and footballKey("score") gives
     * "score_football".
     */
    public static String footballSingleKey(String key) {
        return resolveKey(1, key, true);
    }

    public static String footballKey(String key) {
        return resolveKey(1, key, false);
    }

    public static String basketballSingleKey(String key) {
        return resolveKey(2, key, true);
    }

    public static String basketballKey(String key) {
        return resolveKey(2, key, false);
    }

    public static String tennisSingleKey(String key) {
        return resolveKey(5, key, true);
    }

    public static String tennisKey(String key) {
        return resolveKey(5, key, false);
    }

    public static String baseballSingleKey(String key) {
        return resolveKey(3, key, true);
    }

    public static String baseballKey(String key) {
        return resolveKey(3, key, false);
    }

    /**
     * The e-sport helpers never ask for the single variant, and ids 6 and 101 to 104 all resolve
     * through one shared branch.
     */
    public static String eSportKey6(String key) {
        return resolveKey(6, key, false);
    }

    public static String eSportKey101(String key) {
        return resolveKey(101, key, false);
    }

    public static String eSportKey102(String key) {
        return resolveKey(102, key, false);
    }

    public static String eSportKey103(String key) {
        return resolveKey(103, key, false);
    }

    public static String eSportKey104(String key) {
        return resolveKey(104, key, false);
    }

    /**
     * Returns null when the sport id or the key is not listed. For listed sports key.equals runs
     * first, so a null key throws NullPointerException there, while an unlisted sport id returns
     * null without touching the key.
     */
    public static String resolveKey(int sportId, String key, boolean isSingleItem) {
        String result = null;
        switch (sportId) {
            case 1:
                // isSingleItem changes only keys that have a single variant; keys such as bookId
                // or eventPhrase resolve to the same name either way.
                if (key.equals("score")) {
                    result = isSingleItem ? "score_football_single" : "score_football";
                } else if (key.equals("status")) {
                    result = isSingleItem ? "status_football_single" : "status_football";
                } else if (key.equals("soccerScoreStatic")) {
                    result = isSingleItem ? "soccerScoreStatic_single" : "soccerScoreStatic";
                } else if (key.equals("statisticsSoccer")) {
                    result = isSingleItem ? "statisticsSoccer_single" : "statisticsSoccer";
                } else if (key.equals("thermalMapSoccer")) {
                    result = "thermalMapSoccer";
                } else if (key.equals("bookId")) {
                    result = "bookId";
                } else if (key.equals("eventPhrase")) {
                    result = "eventPhrase";
                } else if (key.equals(Football.prefix)) {
                    result = Football.prefix;
                } else if (key.equals("eventMessageList")) {
                    result = "eventMessageList";
                }
                break;
            case 2:
                if (key.equals("score")) {
                    result = isSingleItem ? "score_basketball_single" : "score_basketball";
                } else if (key.equals("status")) {
                    result = isSingleItem ? "status_basketball_single" : "status_basketball";
                } else if (key.equals("matchScoreBasketball")) {
                    result = isSingleItem ? "matchScoreBasketball_single" : "matchScoreBasketball";
                } else if (key.equals("basketballStatic")) {
                    result = "basketballStatic";
                } else if (key.equals("bookId")) {
                    result = "bookId";
                } else if (key.equals("phrase")) {
                    result = "phrase";
                } else if (key.equals(Football.prefix)) {
                    // The basketball branch compares against Football.prefix; since every sport
                    // interface copies the same prefix, the result matches the other branches.
                    result = Football.prefix;
                } else if (key.equals("statusCode")) {
                    result = "statusCode";
                } else if (key.equals("playerStaticsBasketBall")) {
                    result = "playerStaticsBasketBall";
                }
                break;
            case 5:
                // Tennis renames its score key: "tennisScore" becomes "score_tennisball_single"
                // when single and stays "tennisScore" otherwise; baseball does the same with
                // "baseballScore".
                if (key.equals("tennisScore")) {
                    result = isSingleItem ? "score_tennisball_single" : "tennisScore";
                } else if (key.equals("status")) {
                    result = isSingleItem ? "status_tennisball_single" : "status_tennisball";
                } else if (key.equals("matchScoreTennis")) {
                    result = isSingleItem ? "matchScoreTennis_single" : "matchScoreTennis";
                } else if (key.equals("tennisStat")) {
                    result = "tennisStat";
                } else if (key.equals(Tennisball.prefix)) {
                    result = Tennisball.prefix;
                } else if (key.equals("bookId")) {
                    result = "bookId";
                } else if (key.equals("statusCode")) {
                    result = "statusCode";
                }
                break;
            case 3:
                if (key.equals("baseballScore")) {
                    result = isSingleItem ? "score_baseball_single" : "baseballScore";
                } else if (key.equals("status")) {
                    result = isSingleItem ? "status_baseball_single" : "status_baseball";
                } else if (key.equals("matchScoreBaseball")) {
                    result = isSingleItem ? "matchScoreBaseball_single" : "matchScoreBaseball";
                } else if (key.equals("bookId")) {
                    result = "bookId";
                } else if (key.equals(Baseball.prefix)) {
                    result = Baseball.prefix;
                } else if (key.equals("statusCode")) {
                    result = "statusCode";
                }
                break;
            case 6:
            case 101:
            case 102:
            case 103:
            case 104:
                // All e-sport ids share one mapping: "events" becomes "esportScore", and any other
                // key gives null.
                if (key.equals("events")) {
                    result = "esportScore";
                }
                break;
        }
        return result;
    }
}
