/*
 * Supplies schedulers and SchedulerTransformer instances for RxJava streams. A shared static
 * executor, read through getExecutor, is what SchedulerTransformer's shorter constructors pass on.
 * ioScheduler wraps that executor when present and otherwise uses SchedulersUtils.io(), while
 * defaultScheduler resolves to Schedulers.single().
 */
package com.velvirex.android.rxjava;

import capture.utils.SchedulersUtils;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * RxJava调度工具
 *
 */
public final class RxSchedulerUtils {

    private static Executor executor;

    private RxSchedulerUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * IO 线程执行、主线程回调的转换器
     *
     * @return 转换器
     */
    public static <T> ObservableTransformer<T, T> ioMainTransformer() {
        // The returned object also implements the Flowable, Single, Maybe and Completable
        // transformer interfaces; only the declared return type is narrowed.
        return new SchedulerTransformer<>(SchedulerType._IO_MAIN);
    }

    /**
     * _SINGLE_MAIN 调度的转换器
     *
     * @return 转换器
     */
    public static <T> FlowableTransformer<T, T> singleMainTransformer() {
        return new SchedulerTransformer<>(SchedulerType._SINGLE_MAIN);
    }

    public static Executor getExecutor() {
        return executor;
    }

    /**
     * Schedulers.from builds a new scheduler object around the executor on every call.
     */
    public static Scheduler ioScheduler(Executor executor) {
        if (executor != null) {
            return Schedulers.from(executor);
        } else {
            return SchedulersUtils.io();
        }
    }

    public static Scheduler defaultScheduler() {
        return createScheduler(null);
    }

    /**
     * A null executor gives Schedulers.single(); defaultScheduler always takes this path.
     */
    public static Scheduler createScheduler(Executor executor) {
        if (executor != null) {
            return Schedulers.from(executor);
        } else {
            return Schedulers.single();
        }
    }


}
