/*
 * Runs the period-and-stats lookup over Long match ids in chunks of at most batchSize, appending
 * each chunk's rows so the output follows chunk order.
 */
package com.velvirex.android.baselib.entity;

public final class MatchPeriodAndStatsEntityBatchQuery {

    public static java.util.List<MatchPeriodAndStatsEntity> queryByMatchIdsInBatches(MatchPeriodAndStatsEntityDao dao, java.util.List<Long> matchIds, int batchSize) {
        java.util.List<MatchPeriodAndStatsEntity> result = new java.util.ArrayList<>();
        for (int i = 0; i < matchIds.size(); i += batchSize) {
            int end = Math.min(i + batchSize, matchIds.size());
            java.util.List<Long> batch = matchIds.subList(i, end);
            result.addAll(dao.getByMatchIds(batch));
        }
        return result;
    }
}
