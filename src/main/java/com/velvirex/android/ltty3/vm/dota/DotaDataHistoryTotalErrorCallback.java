package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDataHistoryTotalErrorCallback implements OnError {
    public final DotaDataHistoryVM vm;

    public DotaDataHistoryTotalErrorCallback(DotaDataHistoryVM vm) {
        this.vm = vm;
    }

    /**
     * Hands every error, together with the stored vm, to DotaDataHistoryVM.onHistoryTotalError
     * without any other handling.
     */
    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDataHistoryVM.onHistoryTotalError(vm, errorInfo);
    }

}
