/*
 * Turns a ScopeCallback into an OnError handler: accept hands any Throwable to
 * RxCallbackHelper.notifyError along with this handler, and handleErrorInfo sends an ErrorInfo,
 * together with the stored callback, to CircleApi.reportScopeError.
 */
package circle.errors;

import com.velvirex.android.circle.model.api.CircleApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeErrorReporter implements OnError {
   /**
    * Set once in the constructor and passed along with every ErrorInfo it forwards.
    */
   public final ScopeCallback callback;

   public ScopeErrorReporter(ScopeCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo it) {
      CircleApi.reportScopeError(callback, it);
   }

   @Override
   public void accept(Throwable e) throws Exception {
      RxCallbackHelper.notifyError(this, e);
   }
}
