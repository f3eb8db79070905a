/*
 * Error callback for the MATCH_LIST_STATIC_INFO request made by MatchProviderImpl.refreshMatches.
 * It forwards each ErrorInfo to onStaticInfoError.
 */
package com.velvirex.android.ltty.component.provider;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class MatchStaticInfoErrorHandler implements OnError {
  @Override
  public final void handleErrorInfo(ErrorInfo errorInfo) {
    MatchProviderImpl.onStaticInfoError(errorInfo);
  }
}
