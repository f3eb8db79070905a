/*
 * Implements OnError for the post publish request. It keeps the caller's ApiCallback so
 * MaterialApi can report the failure to it.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class PostPublishErrorForwarder implements OnError {
   public final ApiCallback callback;

   public PostPublishErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // All handling is left to MaterialApi.onPostPublishFailed; nothing is inspected here.
      MaterialApi.onPostPublishFailed(this.callback, info);
   }
}
