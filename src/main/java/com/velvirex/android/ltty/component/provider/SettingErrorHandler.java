/*
 * Error callback for the push-setting request made by SettingProviderImpl.setSetting. It forwards
 * each ErrorInfo to onSettingError.
 */
package com.velvirex.android.ltty.component.provider;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class SettingErrorHandler implements OnError {
  @Override
  public final void handleErrorInfo(ErrorInfo errorInfo) {
    SettingProviderImpl.onSettingError(errorInfo);
  }
}
