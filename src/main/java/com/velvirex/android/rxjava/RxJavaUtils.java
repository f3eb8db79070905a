/*
 * Runs background work with RxJava and delivers results on the Android main thread. countdown
 * builds a timer stream that steps down by a fixed interval, and countDown fixes that interval at
 * one second for a caller's subscriber. Task calls flow executeTask → executeTaskWithErrorHandler
 * → executeWithTransformer. There createTaskOnSubscribe wraps the RxAsyncTask in a Flowable that
 * runs doInThread and stores the output, the _SINGLE_MAIN transformer moves that work off the main
 * thread, and the subscriber calls doInUIThread with the stored output on the main thread. The
 * Runnable overload only posts code to the main thread.
 */
package com.velvirex.android.rxjava;

import androidx.annotation.NonNull;

import com.velvirex.android.rxjava.exception.SimpleThrowableAction;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * RxJava 扩展工具类
 *
 */
public class RxJavaUtils {
    /**
     * Throws so that even reflective construction fails; the class holds only static helpers.
     */
    private RxJavaUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 倒计时
     *
     * @param countTime 倒计时数
     * @param intervalTime 间隔时间
     * @param unit 时间单位
     * @return 返回剩余计数
     */
    public static Observable<Long> countdown(final long countTime, final long intervalTime, @NonNull final TimeUnit unit) {
        // Number of whole steps in countTime, rounded down; with countTime 9 and intervalTime 3
        // this is 3, and the stream then ends exactly at 0.
        int count= (int)Math.floor((double)countTime / (double)intervalTime);
        // The first tick comes with no delay and carries 0, so count+1 ticks emit the starting
        // value plus one value per step. ioMainTransformer runs the timer subscription off the
        // main thread and delivers each value on it.
        return Observable.interval(0, intervalTime, unit)
                .take(count+1)
                  .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long increaseTime) throws Exception {
                        // This subtracts the elapsed time. With countTime 10 and intervalTime 3
                        // the values are 10, 7, 4, 1.
                        return countTime - increaseTime * intervalTime;
                    }
                })
                .compose(RxSchedulerUtils.<Long> ioMainTransformer());
    }

    /**
     * Counts down once per second from countTime to 0, emitting countTime+1 values (5 gives 5, 4,
     * 3, 2, 1, 0). subscribeWith returns the subscriber itself, so the caller disposes that object
     * to stop the timer.
     */
    public static Disposable countDown(long countTime, @NonNull BaseSubscriber<Long> subscriber) {
        return countdown(countTime, 1L, TimeUnit.SECONDS).subscribeWith(subscriber);
    }

    /**
     * 执行一个异步任务
     * @param task 异步任务
     * @param <T> 输入参数
     * @param <R> 输出参数
     * @return 任务的 Disposable
     */
    public static <T,R> Disposable executeTask(@NonNull RxAsyncTask<T,R> task) {
        // Routes errors to a SimpleThrowableAction built with "RxJavaUtils"; use
        // executeTaskWithErrorHandler to supply a different handler.
        return executeTaskWithErrorHandler(task, new SimpleThrowableAction("RxJavaUtils"));
    }

    /**
     * 执行一个异步任务，同 {@link #executeTask(RxAsyncTask)}
     */
    public static <T,R> Disposable executeAsyncTask(@NonNull RxAsyncTask<T,R> task) {
        return executeTask(task);
    }

    /**
     * 在主线程执行一段代码（它把结果交给回调，回调可能更新 LiveData）
     * @param runnable 要执行的代码
     * @return 任务的 Disposable
     */
    public static Disposable executeTask(@NonNull Runnable runnable) {
        // scheduleDirect posts the runnable to the main-thread scheduler and returns at once, even
        // when called on the main thread; disposing the result before it runs cancels it.
        return AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    /**
     * 执行任务，带异常处理
     * @param task 需要执行的任务
     * @param errorConsumer 错误回调
     * @param <T> 输入值类型
     * @param <R> 输出值类型
     */
    public static <T,R> Disposable executeTaskWithErrorHandler(@NonNull RxAsyncTask<T,R> task, @NonNull Consumer<Throwable> errorConsumer) {
        // Fixes the _SINGLE_MAIN layout: doInThread runs on defaultScheduler, which is
        // Schedulers.single(), so tasks sent through here run one at a time, and results and
        // errors return on the main thread.
        return executeWithTransformer(task, errorConsumer, RxSchedulerUtils.<RxAsyncTask<T,R>> singleMainTransformer());
    }

    private static <T,R> Disposable executeWithTransformer(RxAsyncTask<T,R> task, @NonNull Consumer<Throwable> errorConsumer, FlowableTransformer<RxAsyncTask<T,R>, RxAsyncTask<T,R>> flowableTransformer) {
       // The source emits exactly one item, so LATEST never drops anything. If doInThread throws,
       // Flowable.create routes the exception to onError, so doInUIThread is skipped and
       // errorConsumer runs instead.
       return Flowable.create(createTaskOnSubscribe(task), BackpressureStrategy.LATEST)
                .compose(flowableTransformer)
                .subscribe(new Consumer<RxAsyncTask<T, R>>() {
                    @Override
                    public void accept(RxAsyncTask<T, R> task) throws Exception {
                        // Runs on the observing thread the transformer chose (the main thread for
                        // _SINGLE_MAIN), reading the output stored by the subscribe body.
                        task.doInUIThread(task.getOutData());
                    }
                }, errorConsumer);
    }

    /**
     * 创建异步任务执行体
     * @param task 任务
     * @param <T> 输入值类型
     * @param <R> 输出值类型
     * @return 任务执行体
     */
    @NonNull
    private static <T, R> RxTaskOnSubscribe<RxAsyncTask<T, R>> createTaskOnSubscribe(@NonNull RxAsyncTask<T, R> task) {
        // The task goes through the constructor so subscribe can reach it via getTask; each
        // subscription reruns doInThread on the same task object and overwrites its output.
        return new RxTaskOnSubscribe<RxAsyncTask<T, R>>(task) {
            @Override
            public void subscribe(FlowableEmitter<RxAsyncTask<T, R>> emitter) throws Exception {
                final RxAsyncTask<T, R> task = getTask();
                // The output must be stored before onNext, because the downstream consumer reads
                // it back with getOutData rather than taking it from the emitted item.
                task.setOutData(task.doInThread(task.getInData()));
                emitter.onNext(task);
                emitter.onComplete();
            }
        };
    }

}
