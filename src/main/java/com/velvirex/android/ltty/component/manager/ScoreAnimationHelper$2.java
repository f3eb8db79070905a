package com.velvirex.android.ltty.component.manager;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.entity.FollowedEntity;

import rxhttp.wrapper.utils.LogUtil;

/**
 * Writes a non-null result into the first slot of the array set up by its creator.
 */
class ScoreAnimationHelper$2 implements DatabaseManager.DatabaseCallback<FollowedEntity> {
    FollowedEntity[] results;

    @Override // com.velvirex.android.baselib.dao.DatabaseManager.DatabaseCallback
    public void onSuccess(FollowedEntity result) {
        if (result != null) {
            // A null result leaves any earlier value in place; results must have at least one
            // slot.
            this.results[0] = result;
        }
    }

    @Override // com.velvirex.android.baselib.dao.DatabaseManager.DatabaseCallback
    public void onError(Exception exception) {
        // Errors are only logged; the results slot stays unchanged.
        LogUtil.log("Error fetching followed entity: " + exception.getMessage());
    }
}
