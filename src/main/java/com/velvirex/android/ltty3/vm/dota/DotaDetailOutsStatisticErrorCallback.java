/*
 * Receives failures of the head-to-head statistics request made in DotaDetailVM.loadOutsStatistic
 * and passes them, with the stored view model, to DotaDetailVM.onOutsStatisticError.
 */
package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDetailOutsStatisticErrorCallback implements OnError {
    public final DotaDetailVM vm;

    public DotaDetailOutsStatisticErrorCallback(DotaDetailVM vm) {
        this.vm = vm;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDetailVM.onOutsStatisticError(vm, errorInfo);
    }

}
