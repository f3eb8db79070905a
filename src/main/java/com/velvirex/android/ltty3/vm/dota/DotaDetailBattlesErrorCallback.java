/*
 * Receives failures of the team-fight request made in DotaDetailVM.loadBattles and passes them,
 * with the stored view model, to DotaDetailVM.onBattlesError.
 */
package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDetailBattlesErrorCallback implements OnError {
    public final DotaDetailVM vm;

    public DotaDetailBattlesErrorCallback(DotaDetailVM vm) {
        this.vm = vm;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDetailVM.onBattlesError(vm, errorInfo);
    }

}
