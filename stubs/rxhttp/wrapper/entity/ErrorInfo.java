/*
 * Stand-in for rxhttp.wrapper.entity.ErrorInfo of the app's RxHttp fork (not served by any registry):
 * a failed request as an error code and a message (the HTTP status, or the server's business code).
 */
package rxhttp.wrapper.entity;

import rxhttp.wrapper.exception.ExceptionHelper;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {

    private int errorCode;
    private String errorMsg;
    private final Throwable throwable;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
        this.errorMsg = ExceptionHelper.handleNetworkException(throwable);
        if (throwable instanceof HttpStatusCodeException || throwable instanceof ParseException) {
            try {
                errorCode = Integer.parseInt(throwable.getLocalizedMessage());
            } catch (NumberFormatException ignored) {
                // a code that is not a number leaves errorCode at 0
            }
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "', throwable=" + throwable + '}';
    }
}
