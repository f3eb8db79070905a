package com.velvirex.android.common.api;

// Shared accept logic for OnError implementations: a Throwable is wrapped in ErrorInfo and dispatched.
public final class RxCallbackHelper {

    public static void forwardAccept(OnError onError, Object obj) throws Exception {
        onError.accept((Throwable) obj);
    }

    public static void notifyError(OnError onError, Throwable th) throws Exception {
        onError.handleErrorInfo(new ErrorInfo(th));
    }
}
