/*
 * Implements OnError for the author scheme list request. It keeps the ApiCallback passed to the
 * constructor and reuses it for every error reported.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class AuthorSchemeListErrorForwarder implements OnError {
   public final ApiCallback callback;

   public AuthorSchemeListErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Passes both arguments unchanged. All reaction to the failure lives in
      // MaterialApi.onAuthorSchemeListFailed.
      MaterialApi.onAuthorSchemeListFailed(this.callback, info);
   }
}
