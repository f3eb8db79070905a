/*
 * Implements OnError for the anchor-match request. The ApiCallback given to the constructor is
 * kept and paired with each ErrorInfo it receives.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class AnchorMatchErrorForwarder implements OnError {
   public final ApiCallback callback;

   public AnchorMatchErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Nothing is handled here; MaterialApi.onAnchorMatchFailed decides what the callback gets.
      MaterialApi.onAnchorMatchFailed(this.callback, info);
   }
}
