/*
 * Implements OnError for the inspection request. It stores a LifecycleCallback rather than an
 * ApiCallback and passes it to MaterialApi along with each error.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class InspectionErrorForwarder implements OnError {
   public final LifecycleCallback callback;

   public InspectionErrorForwarder(LifecycleCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Delegates both values unchanged; any reaction to the failure comes from
      // MaterialApi.onInspectionFailed.
      MaterialApi.onInspectionFailed(this.callback, info);
   }
}
