/*
 * Carries the ApiCallback of one request into the error path: each ErrorInfo goes with that
 * callback to PointManager.handleError, which calls the callback's onFailed.
 */
package com.velvirex.android.manager;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

public final class PointErrorHandler implements OnError {
 public final ApiCallback callback;

	public PointErrorHandler(ApiCallback apicallback) {
 callback = apicallback;
}

	@Override
	public final void handleErrorInfo(ErrorInfo errorInfo) {
  PointManager.handleError(callback, errorInfo);
}

	
}
