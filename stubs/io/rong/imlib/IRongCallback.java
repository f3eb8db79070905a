/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message), a vendor IM service that no
 * registry here serves. Only the members this app calls; no IM server is reached.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /** Progress of one message send. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
