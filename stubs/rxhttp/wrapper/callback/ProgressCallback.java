/*
 * Stand-in for rxhttp.wrapper.callback.ProgressCallback (RxHttp fork, not served by any registry):
 * told how far an upload or download has got.
 */
package rxhttp.wrapper.callback;

public interface ProgressCallback {
    void onProgress(int progress, long currentSize, long totalSize);
}
