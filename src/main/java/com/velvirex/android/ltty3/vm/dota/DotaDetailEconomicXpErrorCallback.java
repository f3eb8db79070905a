/*
 * Receives failures of the economy/XP curve request made in DotaDetailVM.loadEconomicXp and passes
 * them, with the stored view model, to DotaDetailVM.onEconomicXpError.
 */
package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDetailEconomicXpErrorCallback implements OnError {
    public final DotaDetailVM vm;

    public DotaDetailEconomicXpErrorCallback(DotaDetailVM vm) {
        this.vm = vm;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDetailVM.onEconomicXpError(vm, errorInfo);
    }

}
