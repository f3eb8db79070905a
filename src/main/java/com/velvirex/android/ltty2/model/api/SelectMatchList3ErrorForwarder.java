/*
 * Implements OnError for the third select match list request. This one carries an ApiCallback,
 * paired with every ErrorInfo it receives.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class SelectMatchList3ErrorForwarder implements OnError {
   public final ApiCallback callback;

   public SelectMatchList3ErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Passes both values unchanged; all handling is in MaterialApi.onSelectMatchList3Failed.
      MaterialApi.onSelectMatchList3Failed(this.callback, info);
   }
}
