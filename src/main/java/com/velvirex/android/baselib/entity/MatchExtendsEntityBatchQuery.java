/*
 * Fetches match-extends rows for many match ids by calling the DAO once per chunk of at most
 * batchSize ids and joining the results in chunk order.
 */
package com.velvirex.android.baselib.entity;

public final class MatchExtendsEntityBatchQuery {

    public static java.util.List<MatchExtendsEntity> queryByMatchIdsInBatches(MatchExtendsEntityDao dao, java.util.List<Integer> matchIds, int batchSize) {
        java.util.List<MatchExtendsEntity> result = new java.util.ArrayList<>();
        for (int i = 0; i < matchIds.size(); i += batchSize) {
            int end = Math.min(i + batchSize, matchIds.size());
            java.util.List<Integer> batch = matchIds.subList(i, end);
            result.addAll(dao.getByMatchIds(batch));
        }
        return result;
    }
}
