/*
 * Implements OnError for the match material request. It holds the ApiCallback given to the
 * constructor and reuses it for every error.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class MatchMaterialErrorForwarder implements OnError {
   public final ApiCallback callback;

   public MatchMaterialErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Passes the stored callback and the error on unchanged to
      // MaterialApi.onMatchMaterialFailed.
      MaterialApi.onMatchMaterialFailed(this.callback, info);
   }
}
