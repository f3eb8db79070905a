/*
 * Implements OnError for the publish match info request. It stores the caller's ApiCallback and
 * pairs it with each incoming ErrorInfo.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class PublishMatchInfoErrorForwarder implements OnError {
   public final ApiCallback callback;

   public PublishMatchInfoErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Forwards both values unchanged; MaterialApi.onPublishMatchInfoFailed decides the outcome.
      MaterialApi.onPublishMatchInfoFailed(this.callback, info);
   }
}
