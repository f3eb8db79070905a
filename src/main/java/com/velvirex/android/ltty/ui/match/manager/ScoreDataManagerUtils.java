package com.velvirex.android.ltty.ui.match.manager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 比分列表数据转换: turns a whole schedule answer (one league's page) into list rows.
 */
public class ScoreDataManagerUtils {

    private ScoreDataManagerUtils() {
    }

    /**
     * Every match of the answer as a list row, by group: going, upcoming, finished, then unknown.
     * Each row gets the card of its status (ScoreDataManager.toScoreBean). Empty for a null answer.
     */
    public static List<MultiItemEntity> convertToScoreList(MatchScheduleTodayResponse response) {
        List<MultiItemEntity> rows = new ArrayList<>();
        if (response == null) {
            return rows;
        }
        addRows(rows, response.getGoing());
        addRows(rows, response.getUncoming());
        addRows(rows, response.getFinished());
        addRows(rows, response.getUnknown());
        return rows;
    }

    private static void addRows(List<MultiItemEntity> rows, MathScheduleTodayResponseItem item) {
        if (item == null || item.getMatches() == null) {
            return;
        }
        for (MatchScheduleListItemBean match : item.getMatches()) {
            if (match != null) {
                rows.add(ScoreDataManager.toScoreBean(match));
            }
        }
    }
}
