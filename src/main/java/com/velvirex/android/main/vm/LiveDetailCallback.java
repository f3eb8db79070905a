/*
 * Scoped callback for LiveDetailEntityV3 responses whose success and failure handlers have empty
 * bodies, so a result delivered to it changes no state.
 */
package com.velvirex.android.main.vm;

import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV3;
import com.velvirex.android.common.callback.ScopeCallback;

class LiveDetailCallback extends ScopeCallback<LiveDetailEntityV3> {

    protected LiveDetailCallback() {
        super(null);
    }

    @Override
    public void onSuccess(LiveDetailEntityV3 liveDetailEntityV3) {

    }

    @Override
    public void onFailed(int errorCode, String error) {

    }
}
