/*
 * Stand-in for rxhttp.wrapper.parse.SSOHandle of the app's RxHttp fork (not served by any registry):
 * receives the JSON text of each response, so the app can end a session the server has closed.
 */
package rxhttp.wrapper.parse;

public interface SSOHandle {
    void onHandler(String jsonResult);
}
