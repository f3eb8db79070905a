/*
 * Implements OnError for the update material auth request. It holds the caller's ApiCallback and
 * passes it to MaterialApi with each ErrorInfo.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class UpdateMaterialAuthErrorForwarder implements OnError {
   public final ApiCallback callback;

   public UpdateMaterialAuthErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Delegates unchanged; MaterialApi.onUpdateMaterialAuthFailed owns the reaction to the
      // error.
      MaterialApi.onUpdateMaterialAuthFailed(this.callback, info);
   }
}
