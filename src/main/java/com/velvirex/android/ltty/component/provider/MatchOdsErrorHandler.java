/*
 * Error callback for the MATCH_LIST_ODS request made by MatchProviderImpl.clearMatches. It
 * forwards each ErrorInfo to onOdsError.
 */
package com.velvirex.android.ltty.component.provider;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class MatchOdsErrorHandler implements OnError {
  @Override
  public final void handleErrorInfo(ErrorInfo errorInfo) {
    MatchProviderImpl.onOdsError(errorInfo);
  }
}
