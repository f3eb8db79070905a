/*
 * Stand-in for rxhttp.wrapper.utils.ISignature of the app's RxHttp fork (not served by any registry):
 * returns the URL a request is really sent to, given its URL, its signature headers and its method.
 */
package rxhttp.wrapper.utils;

import java.util.Map;

public interface ISignature {
    String signature(String url, Map<String, String> queries, String method);
}
