/*
 * Receives failures of the ban/pick request made in DotaDetailVM.loadBanPicks and passes them,
 * with the stored view model, to DotaDetailVM.onBanPicksError.
 */
package com.velvirex.android.ltty3.vm.dota;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * api错误回调
 */
public final class DotaDetailBanPicksErrorCallback implements OnError {
    public final DotaDetailVM vm;

    public DotaDetailBanPicksErrorCallback(DotaDetailVM vm) {
        this.vm = vm;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        DotaDetailVM.onBanPicksError(vm, errorInfo);
    }

}
