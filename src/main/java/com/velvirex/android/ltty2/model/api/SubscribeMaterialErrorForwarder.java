/*
 * Implements OnError for the subscribe material request. The ApiCallback given to the constructor
 * stays fixed and is forwarded with each error.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class SubscribeMaterialErrorForwarder implements OnError {
   public final ApiCallback callback;

   public SubscribeMaterialErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Nothing is handled here; MaterialApi.onSubscribeMaterialFailed decides what the callback
      // receives.
      MaterialApi.onSubscribeMaterialFailed(this.callback, info);
   }
}
