/*
 * Implements OnError for the match filter request. The ApiCallback given to the constructor goes
 * along with every ErrorInfo it receives.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class MatchFilterErrorForwarder implements OnError {
   public final ApiCallback callback;

   public MatchFilterErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Does nothing besides the call; MaterialApi.onMatchFilterFailed owns the error handling.
      MaterialApi.onMatchFilterFailed(this.callback, info);
   }
}
