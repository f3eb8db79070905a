package com.velvirex.android.common.base;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.OnErrorUtils;
import com.velvirex.android.common.dialog.LoadingNewDialog;
import com.velvirex.android.common.livedata.LiveDataWrap;

import kotlin.jvm.functions.Function1;

/**
 * OnError adapter that sends errors to BaseViewModel.onDialogRequestError, using the dialog,
 * callback and LiveData fixed at construction. Both accept overloads hand this handler to
 * OnErrorUtils.
 */
public final class ViewModelDialogErrorHandler implements OnError {
    public final LoadingNewDialog dialog;
    public final Function1 callback;
    public final LiveDataWrap liveData;

    public ViewModelDialogErrorHandler(LoadingNewDialog dialog, Function1 callback, LiveDataWrap liveData) {
        this.dialog = dialog;
        this.callback = callback;
        this.liveData = liveData;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo it) {
        BaseViewModel.onDialogRequestError(dialog, callback, liveData, it);
    }

    @Override
    public void accept(Object o) throws Exception {
        OnErrorUtils.acceptObject(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnErrorUtils.acceptThrowable(this, e);
    }
}
