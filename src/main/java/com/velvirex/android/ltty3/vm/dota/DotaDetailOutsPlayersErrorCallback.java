/*
 * Receives failures of the in-game player request made in DotaDetailVM.loadOutsPlayers and passes
 * them, with the stored view model, to DotaDetailVM.onOutsPlayersError.
 */
package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDetailOutsPlayersErrorCallback implements OnError {
    public final DotaDetailVM vm;

    public DotaDetailOutsPlayersErrorCallback(DotaDetailVM vm) {
        this.vm = vm;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDetailVM.onOutsPlayersError(vm, errorInfo);
    }

}
