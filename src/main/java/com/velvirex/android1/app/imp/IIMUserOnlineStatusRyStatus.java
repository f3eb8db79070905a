/*
 * Receives IM online-status codes and passes each to a metrics service, but only when the held
 * client's type is RongYunIM or JUGGLEIM. Both collaborators are held through weak references, so
 * the callback does nothing once either has been collected, and each status that gets past those
 * checks is logged.
 */
package com.velvirex.android1.app.imp;

import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.iminterface.IIMUserOnlineStatus;
import com.velvirex.android1.app.service.MetricsService;
import com.velvirex.android7.loglib.Logan;

import java.lang.ref.WeakReference;

public class IIMUserOnlineStatusRyStatus implements IIMUserOnlineStatus {

    WeakReference<ThirdImClient> mThirdImClient;
    WeakReference<MetricsService> imMessageService;

    public IIMUserOnlineStatusRyStatus(ThirdImClient mThirdImClient, MetricsService imMessageService) {
        this.mThirdImClient = new WeakReference<>(mThirdImClient);
        this.imMessageService = new WeakReference<>(imMessageService);
    }

    @Override
    public void onimlineStatus(int status) {
        // If either referent has been garbage-collected, the status is dropped before the log
        // line, so nothing is recorded for it.
        if (mThirdImClient == null || mThirdImClient.get() == null) {
            return;
        }
        if (imMessageService == null || imMessageService.get() == null) {
            return;
        }
        // Any other client type still reaches the log below, but the metrics service never sees
        // its status.
        if (mThirdImClient.get().getType() == ThirdImClient.RongYunIM
                || mThirdImClient.get().getType() == ThirdImClient.JUGGLEIM) {
            imMessageService.get().handleRongYunStatus(status);
        }

        Logan.debug("MetricsService", "user online status code:" + status);
    }
}
