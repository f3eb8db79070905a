package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDataHistoryErrorCallbackTwo implements OnError {
    public final DotaDataHistoryVM vm;

    public DotaDataHistoryErrorCallbackTwo(DotaDataHistoryVM vm) {
        this.vm = vm;
    }

    /**
     * Hands every error, together with the stored vm, to DotaDataHistoryVM.onHistoryTwoError
     * without any other handling.
     */
    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDataHistoryVM.onHistoryTwoError(vm, errorInfo);
    }

}
