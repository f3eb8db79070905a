/*
 * Adapts an Rx error consumer to BaseViewModel's dialog error path, forwarding the three
 * constructor values unchanged with each ErrorInfo.
 */
package com.velvirex.android.common.base;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.dialog.LoadingNewDialog;
import com.velvirex.android.common.livedata.LiveDataWrap;

import kotlin.jvm.functions.Function1;

/**
 * OnError adapter that sends errors to BaseViewModel.onDialogRequestError, using the dialog,
 * callback and LiveData fixed at construction. accept hands this handler to
 * RxCallbackHelper.
 */
public final class ViewModelDialogErrorHandler implements OnError {
    public final LoadingNewDialog dialog;
    /**
     * A raw Kotlin Function1, so its argument and return types are not checked here.
     */
    public final Function1 callback;
    public final LiveDataWrap liveData;

    public ViewModelDialogErrorHandler(LoadingNewDialog dialog, Function1 callback, LiveDataWrap liveData) {
        this.dialog = dialog;
        this.callback = callback;
        this.liveData = liveData;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo it) {
        // No null checks are done; any constructor argument, even null, reaches
        // onDialogRequestError as given.
        BaseViewModel.onDialogRequestError(dialog, callback, liveData, it);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // The throwable is not inspected here; it is handed on together with this handler.
        RxCallbackHelper.notifyError(this, e);
    }
}
