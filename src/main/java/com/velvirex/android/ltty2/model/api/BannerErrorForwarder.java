/*
 * Implements OnError for the banner request. Unlike the ApiCallback forwarders, it carries a
 * LifecycleCallback, which it hands to MaterialApi with each error.
 */
package com.velvirex.android.ltty2.model.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

// Hands request errors on to MaterialApi together with the caller's callback.
public final class BannerErrorForwarder implements OnError {
   public final LifecycleCallback callback;

   public BannerErrorForwarder(LifecycleCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      // Delegates fully. The error is handled only by MaterialApi.onBannerFailed.
      MaterialApi.onBannerFailed(this.callback, info);
   }
}
