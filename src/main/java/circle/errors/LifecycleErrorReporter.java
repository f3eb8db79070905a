/*
 * Turns a LifecycleCallback into an OnError handler: accept hands any Throwable to
 * RxCallbackHelper.notifyError along with this handler, and handleErrorInfo sends an ErrorInfo,
 * together with the stored callback, to CircleApi.reportLifecycleError.
 */
package circle.errors;

import com.velvirex.android.circle.model.api.CircleApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class LifecycleErrorReporter implements OnError {
   /**
    * Set once in the constructor and passed along with every ErrorInfo this handler forwards.
    */
   public final LifecycleCallback callback;

   public LifecycleErrorReporter(LifecycleCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo it) {
      CircleApi.reportLifecycleError(callback, it);
   }

   @Override
   public void accept(Throwable e) throws Exception {
      RxCallbackHelper.notifyError(this, e);
   }
}
