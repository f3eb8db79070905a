/*
 * Looks up followed-entity rows for a list of match ids in fixed-size chunks, matching either a
 * user id or a device id, and joins each chunk's results in chunk order.
 */
package com.velvirex.android.baselib.entity;

public final class FollowedEntityBatchQuery {

    public static java.util.List<FollowedEntity> queryByMatchIdListAndUserIdInBatches(FollowedEntityDao dao, java.util.List<Integer> matchIdList, String userId, int batchSize) {
        java.util.List<FollowedEntity> result = new java.util.ArrayList<>();
        // Example with 5 ids and batchSize 2: the sublists [0,2), [2,4) and [4,5) give three DAO
        // calls. An empty list gives no call and an empty result. batchSize must be at least 1.
        for (int i = 0; i < matchIdList.size(); i += batchSize) {
            int end = Math.min(i + batchSize, matchIdList.size());
            java.util.List<Integer> batch = matchIdList.subList(i, end);
            result.addAll(dao.getByMatchIdListAndUserId(batch, userId));
        }
        return result;
    }

    public static java.util.List<FollowedEntity> queryByMatchIdListAndDeviceIdInBatches(FollowedEntityDao dao, java.util.List<Integer> matchIdList, String deviceId, int batchSize) {
        java.util.List<FollowedEntity> result = new java.util.ArrayList<>();
        for (int i = 0; i < matchIdList.size(); i += batchSize) {
            int end = Math.min(i + batchSize, matchIdList.size());
            java.util.List<Integer> batch = matchIdList.subList(i, end);
            result.addAll(dao.getByMatchIdListAndDeviceId(batch, deviceId));
        }
        return result;
    }
}
