/*
 * Reports the outcome of an operation: onSuccess carries no data, and onFail carries an integer
 * code.
 */
package com.velvirex.android.common.im.iminterface;

public interface ICallback {
    void onSuccess();
    void onFail(int i);
}
