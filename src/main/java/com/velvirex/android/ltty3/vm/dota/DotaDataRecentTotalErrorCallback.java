package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDataRecentTotalErrorCallback implements OnError {
    public final DotaDataRecentVM vm;

    public DotaDataRecentTotalErrorCallback(DotaDataRecentVM vm) {
        this.vm = vm;
    }

    /**
     * Hands every error, together with the stored vm, to DotaDataRecentVM.onRecentTotalError without
     * any other handling.
     */
    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDataRecentVM.onRecentTotalError(vm, errorInfo);
    }

}
