/*
 * Stand-in for rxhttp.wrapper.exception.ParseException (RxHttp fork, not served by any registry): the
 * server's envelope reported a business error, or the body could not be read as the expected type.
 * getLocalizedMessage() is the error code, getMessage() the server's message.
 */
package rxhttp.wrapper.exception;

import java.io.IOException;

public class ParseException extends IOException {

    private final String errorCode;
    private final String requestUrl;

    public ParseException(String errorCode, String message, String requestUrl) {
        super(message);
        this.errorCode = errorCode;
        this.requestUrl = requestUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": code=" + errorCode + ", msg=" + getMessage() + " (" + requestUrl + ")";
    }
}
