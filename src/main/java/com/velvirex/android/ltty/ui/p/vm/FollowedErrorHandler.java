package com.velvirex.android.ltty.ui.p.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * Error path of FollowedVM's followed-match load: the error goes to the view model, tagged with the
 * request's refresh type.
 */
public final class FollowedErrorHandler implements OnError {
    private final FollowedVM vm;
    private final RefreshType type;

    public FollowedErrorHandler(FollowedVM vm, RefreshType type) {
        this.vm = vm;
        this.type = type;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        FollowedVM.handleLoadError(vm, type, errorInfo);
    }
}
