/*
 * Base FlowableOnSubscribe that keeps one task object from construction; subclasses implement
 * subscribe and read the task through getTask, as RxJavaUtils.createTaskOnSubscribe does.
 */
package com.velvirex.android.rxjava;

import io.reactivex.FlowableOnSubscribe;

/**
 * RxJava 任务OnSubscribe执行体
 *
 */
public abstract class RxTaskOnSubscribe<T> implements FlowableOnSubscribe<T> {
    private T task;

    public RxTaskOnSubscribe(T task) {
        this.task = task;
    }

    public T getTask() {
        return task;
    }
}
