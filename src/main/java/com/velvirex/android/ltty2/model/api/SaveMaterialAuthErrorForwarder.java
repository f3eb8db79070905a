/*
 * Implements OnError for the save material auth request. It keeps the caller's ApiCallback and
 * passes it along with every ErrorInfo it receives.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class SaveMaterialAuthErrorForwarder implements OnError {
   public final ApiCallback callback;

   public SaveMaterialAuthErrorForwarder(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Delegates unchanged; the reaction to the failure lives in
      // MaterialApi.onSaveMaterialAuthFailed.
      MaterialApi.onSaveMaterialAuthFailed(this.callback, info);
   }
}
