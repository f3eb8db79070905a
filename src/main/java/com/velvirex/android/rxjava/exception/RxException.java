/*
 * Checked wrapper exception that copies its cause's message; a null cause leaves the message null.
 */
package com.velvirex.android.rxjava.exception;

/**
 * Rx订阅过程中出现的异常，包装原始异常交给 BaseSubscriber.onFailure
 */
public class RxException extends Exception {

    public RxException(Throwable cause) {
        super(cause != null ? cause.getMessage() : null, cause);
    }
}
