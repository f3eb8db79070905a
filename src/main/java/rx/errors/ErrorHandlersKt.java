/*
 * Passes errors to an OnError handler, either raw or wrapped in rxhttp's ErrorInfo.
 */
package rx.errors;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class ErrorHandlersKt {
   public static final void handleObjectError(OnError onError, Object it) throws Exception {
      // The cast throws ClassCastException if it is not a Throwable.
      onError.accept((Throwable) it);
   }

   public static final void handleError(OnError onError, Throwable throwable) throws Exception {
      // Wraps the throwable in ErrorInfo and passes it to onErrorInfo.
      ErrorInfo error = new ErrorInfo(throwable);
      onError.onErrorInfo(error);
   }
}
