/*
 * Routes chat room request errors to LiveChatVM.checkErrorInfo, and turns Rx error callbacks into
 * that same path by handing the throwable to RxCallbackHelper.notifyError with this handler.
 */
package com.velvirex.android.main.liveroom.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;

/**
 * 聊天室错误处理，交由 LiveChatVM 检查错误信息
 */
public final class LiveChatErrorHandler implements OnError {

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        LiveChatVM.checkErrorInfo(info);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        RxCallbackHelper.notifyError(this, throwable);
    }
}
