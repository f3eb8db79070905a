/*
 * An RxJava Consumer, usable as an onError handler, that logs each throwable at error level with
 * its stack trace under the tag given at construction.
 */
package com.velvirex.android.rxjava.exception;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * 简单的异常处理：以给定的标签把异常打印到日志
 */
public class SimpleThrowableAction implements Consumer<Throwable> {
    private final String tag;

    public SimpleThrowableAction(String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Log.e(tag, "task failed: " + throwable, throwable);
    }
}
