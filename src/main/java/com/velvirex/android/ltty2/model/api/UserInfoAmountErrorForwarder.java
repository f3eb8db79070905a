/*
 * Implements OnError for the user info amount request. Unlike the other forwarders, it stores an
 * OnUICallback and hands it to MaterialApi with each error.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.OnUICallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class UserInfoAmountErrorForwarder implements OnError {
   public final OnUICallback callback;

   public UserInfoAmountErrorForwarder(OnUICallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // No handling happens here; MaterialApi.onUserInfoAmountFailed receives both values
      // unchanged.
      MaterialApi.onUserInfoAmountFailed(this.callback, info);
   }
}
