/*
 * Maps each statistics table type to the fixed list of column headers shown above it. The type
 * codes 1 to 10 are public static ints, and the static block builds one header list per code once,
 * when the class loads. getTabTitles looks up a code and passes the result through
 * DefaultV.nonNullList. Nine of the ten lists start with the same "赛" column; the quarter-score
 * list starts with "场均" instead.
 */
package com.velvirex.android.baselib.api;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.widget.StyleString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchDataParamsUtils {
    /**
     * The map keys are the values these fields held when the static block ran; the fields are not
     * final.
     */
    public static int TYPE_ODDS = 1;
    public static int TYPE_SCORE_DETAIL = 2;
    public static int TYPE_GOAL_LINE = 3;
    public static int TYPE_TOTAL_GOALS = 4;
    public static int TYPE_GOAL_TIME = 5;
    public static int TYPE_CORNER_CARD = 6;
    public static int TYPE_HALF_STATS = 7;
    public static int TYPE_NO_DATA = 8;
    public static int TYPE_SHOT_COUNT = 9;
    public static int TYPE_QUARTER_SCORE = 10;
    /**
     * Keyed by the TYPE_ codes. It is written only in the static block below and read only by
     * getTabTitles.
     */
    private static Map<Integer, List<StyleString>> tabTitlesByType;

    static {
        tabTitlesByType = new HashMap<>();

        // Five headers: the shared first column followed by four odds-related columns.
        List<StyleString> oddTabsLis1 = new ArrayList<>();
        oddTabsLis1.add(new StyleString("赛"));
        oddTabsLis1.add(new StyleString("首赔"));
        oddTabsLis1.add(new StyleString("次赔"));
        oddTabsLis1.add(new StyleString("末赔"));
        oddTabsLis1.add(new StyleString("爆冷率"));
        tabTitlesByType.put(TYPE_ODDS, oddTabsLis1);


        // Six headers, five of them taken from StringChartConstant, so their text is defined
        // there.
        List<StyleString> scoreTabsList = new ArrayList<>();
        scoreTabsList.add(new StyleString("赛"));
        scoreTabsList.add(new StyleString(StringChartConstant.WIN));
        scoreTabsList.add(new StyleString(StringChartConstant.DRAW));
        scoreTabsList.add(new StyleString(StringChartConstant.LOSE));
        scoreTabsList.add(new StyleString(StringChartConstant.RANK));
        scoreTabsList.add(new StyleString(StringChartConstant.SCORE));
        tabTitlesByType.put(TYPE_SCORE_DETAIL, scoreTabsList);


        // Stored under TYPE_GOAL_LINE, not TYPE_TOTAL_GOALS: two StringChartConstant headers
        // followed by two goal buckets, at most 2 and at least 3.
        List<StyleString> totalGoalList = new ArrayList<>();
        totalGoalList.add(new StyleString("赛"));
        totalGoalList.add(new StyleString(StringChartConstant.ODD));
        totalGoalList.add(new StyleString(StringChartConstant.EVEN));
        totalGoalList.add(new StyleString("≤2"));
        totalGoalList.add(new StyleString("≥3"));
        tabTitlesByType.put(TYPE_GOAL_LINE, totalGoalList);

        List<StyleString> allGoalList = new ArrayList<>();
        allGoalList.add(new StyleString("赛"));
        // Only this list and the goal-time list pass a second argument, 0xFF333333, and only for
        // their second header; every other header uses the one-argument constructor.
        allGoalList.add(new StyleString("场均", 0xFF333333));
        // The goal-count columns run from 0 to 6 and end with a 7+ bucket, giving ten headers in
        // all.
        allGoalList.add(new StyleString("0球"));
        allGoalList.add(new StyleString("1球"));
        allGoalList.add(new StyleString("2球"));
        allGoalList.add(new StyleString("3球"));
        allGoalList.add(new StyleString("4球"));
        allGoalList.add(new StyleString("5球"));
        allGoalList.add(new StyleString("6球"));
        allGoalList.add(new StyleString("7+"));
        tabTitlesByType.put(TYPE_TOTAL_GOALS, allGoalList);

        List<StyleString> goalTimeList = new ArrayList<>();
        goalTimeList.add(new StyleString("赛"));
        goalTimeList.add(new StyleString("总", 0xFF333333));
        // Six buckets of 15 minutes cover 0 to 90 after the total column, giving eight headers.
        goalTimeList.add(new StyleString("0-15"));
        goalTimeList.add(new StyleString("16-30"));
        goalTimeList.add(new StyleString("31-45"));
        goalTimeList.add(new StyleString("46-60"));
        goalTimeList.add(new StyleString("61-75"));
        goalTimeList.add(new StyleString("76-90"));
        tabTitlesByType.put(TYPE_GOAL_TIME, goalTimeList);

        List<StyleString> cornerCardList = new ArrayList<>();
        cornerCardList.add(new StyleString("赛"));
        cornerCardList.add(new StyleString("角球"));
        cornerCardList.add(new StyleString("场均"));
        cornerCardList.add(new StyleString("罚牌"));
        // "场均" appears twice, once after each count column, so headers are not unique and must be
        // matched by position.
        cornerCardList.add(new StyleString("场均"));
        tabTitlesByType.put(TYPE_CORNER_CARD, cornerCardList);

        List<StyleString> halfStatsList = new ArrayList<>();
        halfStatsList.add(new StyleString("赛"));
        halfStatsList.add(new StyleString(StringChartConstant.SLGOAL));
        halfStatsList.add(new StyleString(StringChartConstant.SLLOST));
        halfStatsList.add(new StyleString(StringChartConstant.ODD));
        halfStatsList.add(new StyleString(StringChartConstant.EVEN));
        tabTitlesByType.put(TYPE_HALF_STATS, halfStatsList);

        // Three "-" columns after the first one give four headers, fewer than any other list.
        List<StyleString> noDataList = new ArrayList<>();
        noDataList.add(new StyleString("赛"));
        noDataList.add(new StyleString("-"));
        noDataList.add(new StyleString("-"));
        noDataList.add(new StyleString("-"));
        tabTitlesByType.put(TYPE_NO_DATA, noDataList);

        List<StyleString> shotCountList = new ArrayList<>();
        shotCountList.add(new StyleString("赛"));
        // The shot buckets run in steps of five from at most 5 to at least 26, six buckets after
        // the first column.
        shotCountList.add(new StyleString("≤5"));
        shotCountList.add(new StyleString("6-10"));
        shotCountList.add(new StyleString("11-15"));
        shotCountList.add(new StyleString("16-20"));
        shotCountList.add(new StyleString("21-25"));
        shotCountList.add(new StyleString("≥26"));
        tabTitlesByType.put(TYPE_SHOT_COUNT, shotCountList);

        List<StyleString> quarterScoreList = new ArrayList<>();
        // Six headers, and this is the only list without "赛" in front.
        quarterScoreList.add(new StyleString("场均"));
        quarterScoreList.add(new StyleString("1节"));
        quarterScoreList.add(new StyleString("2节"));
        quarterScoreList.add(new StyleString("3节"));
        quarterScoreList.add(new StyleString("4节"));
        quarterScoreList.add(new StyleString("加时"));
        tabTitlesByType.put(TYPE_QUARTER_SCORE, quarterScoreList);
    }

    public static List<StyleString> getTabTitles(int type) {
        // An unknown type such as 0 or 11 has no entry, so get returns null and
        // DefaultV.nonNullList decides what the caller receives.
        return DefaultV.nonNullList(MatchDataParamsUtils.tabTitlesByType.get(type));
    }
}
