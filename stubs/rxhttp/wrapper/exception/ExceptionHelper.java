/*
 * Stand-in for rxhttp.wrapper.exception.ExceptionHelper of the app's RxHttp fork (not served by any
 * registry): turns a failed request's exception into the text shown to the user.
 */
package rxhttp.wrapper.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ExceptionHelper {

    public static String handleNetworkException(Throwable throwable) {
        if (throwable instanceof UnknownHostException) {
            return "网络不可用，请检查网络设置";
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (throwable instanceof ConnectException) {
            return "网络连接失败，请稍后重试";
        } else if (throwable instanceof HttpStatusCodeException) {
            return "服务器异常（" + throwable.getLocalizedMessage() + "），请稍后重试";
        } else if (throwable instanceof JsonParseException) {
            return "数据解析失败，请稍后重试";
        } else if (throwable instanceof ParseException) {
            String msg = throwable.getMessage();
            return msg != null ? msg : "请求失败，请稍后重试";
        }
        return "请求失败，请稍后重试";
    }
}
