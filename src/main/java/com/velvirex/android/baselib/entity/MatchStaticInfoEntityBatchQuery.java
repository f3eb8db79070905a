/*
 * Queries static match info chunk by chunk, passing each subList view of at most batchSize ids to
 * getByMatchIdList and collecting all rows into one new list.
 */
package com.velvirex.android.baselib.entity;

public final class MatchStaticInfoEntityBatchQuery {

    public static java.util.List<MatchStaticInfoEntity> queryByMatchIdListInBatches(MatchStaticInfoEntityDao dao, java.util.List<Integer> matchIdList, int batchSize) {
        java.util.List<MatchStaticInfoEntity> result = new java.util.ArrayList<>();
        for (int i = 0; i < matchIdList.size(); i += batchSize) {
            int end = Math.min(i + batchSize, matchIdList.size());
            java.util.List<Integer> batch = matchIdList.subList(i, end);
            result.addAll(dao.getByMatchIdList(batch));
        }
        return result;
    }
}
