/*
 * Implements OnError for the second select match list request. It carries a LifecycleCallback
 * rather than an ApiCallback and hands it on with each error.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class SelectMatchList2ErrorForwarder implements OnError {
   public final LifecycleCallback callback;

   public SelectMatchList2ErrorForwarder(LifecycleCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // No logic of its own; MaterialApi.onSelectMatchList2Failed handles the stored callback and
      // the error.
      MaterialApi.onSelectMatchList2Failed(this.callback, info);
   }
}
