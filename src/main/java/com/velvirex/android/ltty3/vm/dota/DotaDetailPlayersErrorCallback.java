/*
 * Receives failures of the lineup requests made in DotaDetailVM.loadPlayers and loadLolPlayers and
 * passes them, with the stored view model, to DotaDetailVM.onPlayersError.
 */
package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDetailPlayersErrorCallback implements OnError {
    public final DotaDetailVM vm;

    public DotaDetailPlayersErrorCallback(DotaDetailVM vm) {
        this.vm = vm;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDetailVM.onPlayersError(vm, errorInfo);
    }

}
