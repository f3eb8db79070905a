/*
 * Adapts an OnError callback by forwarding every ErrorInfo unchanged to
 * ChannelInfoManager.handleChannelError.
 */
package com.velvirex.android.manager;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class ChannelErrorHandler implements OnError {

	@Override
	public final void handleErrorInfo(ErrorInfo errorInfo) {
  ChannelInfoManager.handleChannelError(errorInfo);
}

	
}
