package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDataRecentRecordsErrorCallback implements OnError {
    public final DotaDataRecentVM vm;

    public DotaDataRecentRecordsErrorCallback(DotaDataRecentVM vm) {
        this.vm = vm;
    }

    /**
     * Hands every error, together with the stored vm, to DotaDataRecentVM.onRecentRecordsError without
     * any other handling.
     */
    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDataRecentVM.onRecentRecordsError(vm, errorInfo);
    }

}
