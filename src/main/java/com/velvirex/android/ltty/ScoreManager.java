/*
 * Static holder for one shared IScoreHelper; getScoreHelper returns null until setScoreHelper
 * runs.
 */
package com.velvirex.android.ltty;

public class ScoreManager {
    private static IScoreHelper scoreHelper;
    public static IScoreHelper getScoreHelper() {
        return scoreHelper;
    }
    public static void setScoreHelper(IScoreHelper helper) {
        scoreHelper = helper;
    }
}
