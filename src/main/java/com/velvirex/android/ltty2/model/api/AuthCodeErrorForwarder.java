package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class AuthCodeErrorForwarder implements OnError {
   public final ApiCallback callback;

   public AuthCodeErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Forwards every error without filtering; the ApiCallback given at construction is the one
      // always passed along.
      MaterialApi.onAuthCodeFailed(this.callback, info);
   }
}
