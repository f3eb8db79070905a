/*
 * Binds one CallbackWithStatus to an OnError: each ErrorInfo is handed, together with that
 * callback, to ChannelInfoManager.handleChannelStatusError, so the failure reaches the supplier of
 * the callback.
 */
package com.velvirex.android.manager;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class ChannelStatusErrorHandler implements OnError {
 public final CallbackWithStatus callback;

	public ChannelStatusErrorHandler(CallbackWithStatus callbackwithstatus) {
 callback = callbackwithstatus;
}

	@Override
	public final void handleErrorInfo(ErrorInfo errorInfo) {
  ChannelInfoManager.handleChannelStatusError(callback, errorInfo);
}

	
}
