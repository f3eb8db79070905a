/*
 * Implements OnError for the prophecy focus request. It carries a LifecycleCallback, stored as
 * given, and forwards it with each ErrorInfo.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class ProphecyFocusErrorForwarder implements OnError {
   public final LifecycleCallback callback;

   public ProphecyFocusErrorForwarder(LifecycleCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Delegates fully; what the callback receives is decided by
      // MaterialApi.onProphecyFocusFailed.
      MaterialApi.onProphecyFocusFailed(this.callback, info);
   }
}
