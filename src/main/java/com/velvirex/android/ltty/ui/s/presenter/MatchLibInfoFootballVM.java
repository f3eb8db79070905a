/*
 * Turns a team's raw statistics into display rows for the data tab of a football team detail
 * screen. convertBarInfo maps four server lists into grouped bar rows and scales each bar against
 * the largest value in its own group, which it gets from maxValueOf. convertSeasonTeamStat gathers
 * three season summary items into one labelled list. Both methods override hooks declared in
 * BaseMatchLibInfoVM.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.BaseMatchLibInfoVM;
import com.velvirex.android.baselib.api.data.MatchLibInfoBarStat;
import com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem;
import com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStat;
import com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty2.entity.BarInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 足坛库 球队详情—— 数据
 */
public class MatchLibInfoFootballVM extends BaseMatchLibInfoVM {

    public MatchLibInfoFootballVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the largest parsed value in the list, which every bar in the group is measured
     * against. Null entries are skipped; when no entry is left, 0 is returned.
     */
    private float maxValueOf(List<MatchLibInfoBarStatItem> list) {
        // Values go through StringParser.parseFloat, the same parser the caller uses for each
        // numerator, so the max and every bar value are on one scale.
        List<Float> nums = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) continue;
            nums.add(StringParser.parseFloat(list.get(i).getValue()));
        }
        return nums.isEmpty() ? 0f : Collections.max(nums);
    }

    /**
     * Always returns four inner lists in the fixed order goal time, goals, corners, hot points, so
     * a consumer can pick a group by its position. A group whose source list is null or empty
     * stays in place as an empty list. Each bar's percent is its value divided by its group's max:
     * values 2, 5 and 10 give 0.2, 0.5 and 1.0.
     */
    @Override
    public List<List<BarInfo>> convertBarInfo(MatchLibInfoBarStat data) {
        List<List<BarInfo>> list = new ArrayList<>();
        // 进球时间
        List<BarInfo> goalTime = new ArrayList<>();
        List<MatchLibInfoBarStatItem> goalTimeList = data.getGoalTime();
        if (goalTimeList != null && !goalTimeList.isEmpty()) {
            float max = maxValueOf(goalTimeList);
            for (int i = 0; i < goalTimeList.size(); i++) {
                MatchLibInfoBarStatItem item = goalTimeList.get(i);
                if (item == null) continue;
                BarInfo info = new BarInfo();
                info.setContent(item.getDesc());
                // A group whose max is 0 leaves every percent unset, which avoids dividing by
                // zero; for example, values 0 and 0 give two bars with no percent.
                if (max > 0) {
                    info.setPercent(StringParser.parseFloat(item.getValue()) / max);
                }
                // Every goal-time bar gets the same color pair and type 0; the two ARGB colors
                // travel as the x and y of a Point.
                info.setContentBGColor(new Point(0xFFFAAE5E, 0xFFFFCD99));
                info.setName(item.getName());
                info.setType(0);
                goalTime.add(info);
            }
        }

        List<BarInfo> goal = new ArrayList<>();
        List<MatchLibInfoBarStatItem> goalList = data.getGoal();
        if (goalList != null && !goalList.isEmpty()) {
            float max = maxValueOf(goalList);
            for (int i = 0; i < goalList.size(); i++) {
                MatchLibInfoBarStatItem item = goalList.get(i);
                if (item == null) continue;
                BarInfo info = new BarInfo();
                info.setContent(item.getDesc());
                if (max > 0) {
                    info.setPercent(StringParser.parseFloat(item.getValue()) / max);
                }
                // The color follows row position, so it depends on the server keeping its row
                // order: indices 0 to 3 take the first pair and index 4 onward the second.
                if (i < 4) {
                    info.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                } else {
                    info.setContentBGColor(new Point(0xFF63D087, 0xFF8BE0A7));
                }
                info.setName(item.getName());
                info.setType(1);
                goal.add(info);
            }
        }

        List<BarInfo> corner = new ArrayList<>();
        List<MatchLibInfoBarStatItem> cornerList = data.getCorner();
        if (cornerList != null && !cornerList.isEmpty()) {
            float max = maxValueOf(cornerList);
            for (int i = 0; i < cornerList.size(); i++) {
                MatchLibInfoBarStatItem item = cornerList.get(i);
                BarInfo info = new BarInfo();
                info.setContent(item.getDesc());
                if (max > 0) {
                    info.setPercent(StringParser.parseFloat(item.getValue()) / max);
                }
                // Corners split after three rows rather than four: indices 0 to 2 take the first
                // pair and index 3 onward the second.
                if (i < 3) {
                    info.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                } else {
                    info.setContentBGColor(new Point(0xFF63D087, 0xFF8BE0A7));
                }
                info.setName(item.getName());
                info.setType(3);
                corner.add(info);
            }
        }

        List<BarInfo> hotPoint = new ArrayList<>();
        List<MatchLibInfoBarStatItem> itemList = data.getHotPoint();
        if (itemList != null && !itemList.isEmpty()) {
            float max = maxValueOf(itemList);
            for (int i = 0; i < itemList.size(); i++) {
                MatchLibInfoBarStatItem item = itemList.get(i);
                BarInfo info = new BarInfo();
                info.setContent(item.getDesc());
                if (max > 0) {
                    info.setPercent(StringParser.parseFloat(item.getValue()) / max);
                }
                // Hot points use three bands by index, each with its own color pair: 0 to 3, then
                // 4 and 5, then 6 onward.
                if (i < 4) {
                    info.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                } else if (i < 6) {
                    info.setContentBGColor(new Point(0xFF63D087, 0xFF8BE0A7));
                } else {
                    info.setContentBGColor(new Point(0xFF6DA1FF, 0xFF90BDFF));
                }
                info.setName(item.getName());
                info.setType(4);
                hotPoint.add(info);
            }
        }

        list.add(goalTime);
        list.add(goal);
        list.add(corner);
        list.add(hotPoint);
        return list;
    }

    /**
     * Names each present item for display and appends it in the order win rate, attack, defend. A
     * null item is skipped, so the list holds zero to three entries, and later items move up a
     * position when an earlier one is missing.
     */
    @Override
    public List<MatchLibInfoSeasonTeamStatItem> convertSeasonTeamStat(MatchLibInfoSeasonTeamStat data) {
        List<MatchLibInfoSeasonTeamStatItem> list = new ArrayList<>();
        MatchLibInfoSeasonTeamStatItem wRate = data.getWRate();
        if (wRate != null) {
            wRate.setName(StringChartConstant.WIN_RATE);
            list.add(wRate);
        }

        MatchLibInfoSeasonTeamStatItem attack = data.getAttack();
        if (attack != null) {
            attack.setName("进攻");
            list.add(attack);
        }

        MatchLibInfoSeasonTeamStatItem defend = data.getDefend();
        if (defend != null) {
            defend.setName("防守");
            list.add(defend);
        }
        return list;
    }
}
