/*
 * Adapts an OnError callback by passing each ErrorInfo unchanged to
 * MatchListManager.reportCollectionError.
 */
package com.velvirex.android.manager;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class MatchListErrorHandler implements OnError {

	@Override
	public final void handleErrorInfo(ErrorInfo errorInfo) {
  MatchListManager.reportCollectionError(errorInfo);
}

	
}
