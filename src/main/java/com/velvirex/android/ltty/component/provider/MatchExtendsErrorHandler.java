/*
 * Error callback for the MATCH_LIST_EXTENDS request made by MatchProviderImpl.startMatchPolling.
 * It forwards each ErrorInfo to onExtendsError.
 */
package com.velvirex.android.ltty.component.provider;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class MatchExtendsErrorHandler implements OnError {
  @Override
  public final void handleErrorInfo(ErrorInfo errorInfo) {
    MatchProviderImpl.onExtendsError(errorInfo);
  }
}
