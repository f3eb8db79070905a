/*
 * Reports a send: the local, storage and message ids with the send time, or a failure code.
 */
package com.velvirex.android.common.im.iminterface;

public interface ISendCallback {
    void onSendSuccess(long localId,String storageId,String messageId,long sendTime);
    void onFail(int fail);
}
