package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class TrendErrorForwarder implements OnError {
   public final ApiCallback callback;

   public TrendErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Every error reaching this forwarder goes to onTrendFailed with the same callback; nothing
      // is filtered here.
      MaterialApi.onTrendFailed(this.callback, info);
   }
}
