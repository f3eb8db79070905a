/*
 * Implements OnError for the prophecy match list request. The LifecycleCallback passed to the
 * constructor is fixed for this instance and goes along with every error it reports.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class ProphecyMatchListErrorForwarder implements OnError {
   public final LifecycleCallback callback;

   public ProphecyMatchListErrorForwarder(LifecycleCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // No handling here; MaterialApi.onProphecyMatchListFailed receives both values unchanged.
      MaterialApi.onProphecyMatchListFailed(this.callback, info);
   }
}
