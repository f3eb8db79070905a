/*
 * Implements OnError for the push match request. The ApiCallback given to the constructor travels
 * with each error to MaterialApi.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class PushMatchErrorForwarder implements OnError {
   public final ApiCallback callback;

   public PushMatchErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Nothing is inspected here; MaterialApi.onPushMatchFailed owns the error handling.
      MaterialApi.onPushMatchFailed(this.callback, info);
   }
}
