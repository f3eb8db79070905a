/*
 * Applies one of the SchedulerType thread layouts to an Observable, Flowable, Single, Maybe or
 * Completable through a single compose call. The type and executor are fixed at construction, and
 * the two shorter constructors take the executor from RxSchedulerUtils.getExecutor. The Observable
 * and Flowable overloads hold the actual switch. The Single, Maybe and Completable overloads
 * convert to Observable, reuse that switch and convert back.
 */
package com.velvirex.android.rxjava;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Executor;

import org.reactivestreams.Publisher;

public class SchedulerTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    /**
     * Selects the layout in apply; it must not be null, since a switch on a null enum throws
     * NullPointerException.
     */
    private SchedulerType type;
    /**
     * Passed to RxSchedulerUtils.ioScheduler for the _IO, _IO_MAIN and _IO_IO cases; when null
     * those cases use SchedulersUtils.io(). _SINGLE_MAIN does not use it.
     */
    private Executor executor;

    /**
     * Defaults to _IO_MAIN: subscribe on the I/O scheduler, observe on the main thread.
     */
    public SchedulerTransformer() {
        this(SchedulerType._IO_MAIN, RxSchedulerUtils.getExecutor());
    }

    public SchedulerTransformer(SchedulerType type) {
        this(type, RxSchedulerUtils.getExecutor());
    }

    public SchedulerTransformer(SchedulerType type, Executor executor) {
        this.type = type;
        this.executor = executor;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> observable) {
        Observable<T> result;
        // _MAIN and _IO only move downstream operators and the subscriber; the upstream still
        // subscribes on the caller's thread.
        switch (type) {
            case _MAIN:
                result = observable.observeOn(AndroidSchedulers.mainThread());
                break;
            case _IO:
                result = observable.observeOn(RxSchedulerUtils.ioScheduler(executor));
                break;
            // subscribeOn puts the source's work on the I/O scheduler, unsubscribeOn makes
            // disposal run there too, and observeOn hands each item to the main thread.
            case _IO_MAIN:
                result = observable
                        .subscribeOn(RxSchedulerUtils.ioScheduler(executor))
                        .unsubscribeOn(RxSchedulerUtils.ioScheduler(executor))
                        .observeOn(AndroidSchedulers.mainThread());
                break;
            // Same shape as _IO_MAIN but on defaultScheduler, which is Schedulers.single(), so the
            // source work of every stream using this layout shares one thread.
            case _SINGLE_MAIN:
                result = observable
                        .subscribeOn(RxSchedulerUtils.defaultScheduler())
                        .unsubscribeOn(RxSchedulerUtils.defaultScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
                break;
            // Keeps everything off the main thread; with a non-null executor each of the three
            // calls wraps it in a separate scheduler object, though all submit to that same
            // executor.
            case _IO_IO:
                result = observable
                        .subscribeOn(RxSchedulerUtils.ioScheduler(executor))
                        .unsubscribeOn(RxSchedulerUtils.ioScheduler(executor))
                        .observeOn(RxSchedulerUtils.ioScheduler(executor));
                break;
            // Reached by none of the five current constants; a constant without a case leaves the
            // stream unchanged.
            default:
                result = observable;
        }
        return result;
    }


    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        Flowable<T> result;
        switch (type) {
            case _MAIN:
                result = upstream.observeOn(AndroidSchedulers.mainThread());
                break;
            case _IO:
                result = upstream.observeOn(RxSchedulerUtils.ioScheduler(executor));
                break;
            case _IO_MAIN:
                result = upstream
                        .subscribeOn(RxSchedulerUtils.ioScheduler(executor))
                        .unsubscribeOn(RxSchedulerUtils.ioScheduler(executor))
                        .observeOn(AndroidSchedulers.mainThread());
                break;
            case _SINGLE_MAIN:
                result = upstream
                        .subscribeOn(RxSchedulerUtils.defaultScheduler())
                        .unsubscribeOn(RxSchedulerUtils.defaultScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
                break;
            case _IO_IO:
                result = upstream
                        .subscribeOn(RxSchedulerUtils.ioScheduler(executor))
                        .unsubscribeOn(RxSchedulerUtils.ioScheduler(executor))
                        .observeOn(RxSchedulerUtils.ioScheduler(executor));
                break;
            default:
                result = upstream;
        }
        return result;
    }

    /**
     * Single, Maybe and Completable take the same schedulers as the Observable cases.
     */
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // The converted stream carries exactly one item or an error, so singleOrError restores the
        // Single without hitting its empty or multi-item failure.
        return Observable.wrap(apply(upstream.toObservable())).singleOrError();
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        // singleElement turns the Maybe's zero or one item back into a Maybe, completing empty
        // when there was none.
        return Observable.wrap(apply(upstream.toObservable())).singleElement();
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // The <T> type witness lets the item-less stream match apply(Observable<T>);
        // ignoreElements then keeps only completion or error, on the chosen schedulers.
        return Observable.wrap(apply(upstream.<T>toObservable())).ignoreElements();
    }
}
