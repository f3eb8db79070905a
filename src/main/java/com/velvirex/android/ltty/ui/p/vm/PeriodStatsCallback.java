/*
 * Receives a MatchPeriodAndStatsEntity from DatabaseManager and writes the parsed results onto the
 * bean field; errors are only printed, never passed on to the caller.
 */
package com.velvirex.android.ltty.ui.p.vm;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.velvirex.android.baselib.entity.MatchPeriodAndStatsEntity;
import com.velvirex.android.common.utils.JsonUtil;

// Fills a match's penalty and period from its stored JSON.
class PeriodStatsCallback implements DatabaseManager.DatabaseCallback<MatchPeriodAndStatsEntity> {
    /**
     * Must be assigned before the callback fires; it is the item whose penalty and period get
     * replaced.
     */
    MatchScheduleListItemBean bean;
    @Override
    public void onSuccess(MatchPeriodAndStatsEntity entity) {
        if (entity != null) {
            // Each field parses in its own try, so bad penalty JSON still lets period load; a null
            // entity changes nothing.
            try {
                bean.penalty = JsonUtil.fromJson(entity.penaltyJson, MatchScheduleTodayStatsResponseItemBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bean.period = JsonUtil.fromJson(entity.periodJson, MatchScheduleTodayPeriodBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
