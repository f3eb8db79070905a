package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class RanksErrorForwarder implements OnError {
   public final ApiCallback callback;

   public RanksErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Every error goes to onRanksFailed with the callback fixed at construction; nothing is
      // filtered here.
      MaterialApi.onRanksFailed(this.callback, info);
   }
}
