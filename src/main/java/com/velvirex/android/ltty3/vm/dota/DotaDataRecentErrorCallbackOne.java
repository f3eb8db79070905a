package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDataRecentErrorCallbackOne implements OnError {
    public final DotaDataRecentVM vm;

    public DotaDataRecentErrorCallbackOne(DotaDataRecentVM vm) {
        this.vm = vm;
    }

    /**
     * Hands every error, together with the stored vm, to DotaDataRecentVM.onRecentOneError without
     * any other handling.
     */
    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDataRecentVM.onRecentOneError(vm, errorInfo);
    }

}
