/*
 * Declares an empty public generic interface with no methods to implement.
 */
package com.velvirex.android.common.callback;

public interface DownloadCallback<T> {
}
