/*
 * Stand-in for com.rxjava.rxlife.ObservableLife of RxLife (not served by any registry): an Observable
 * bound to a Scope. subscribe hands the chain's Disposable to the scope, which disposes it when it
 * ends; a chain that ends by itself tells the scope so.
 */
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final Scope scope;

    ObservableLife(Observable<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                                Action onComplete) {
        LifeObserver<T> observer = new LifeObserver<>(
                new LambdaObserver<T>(onNext, onError, onComplete, Functions.emptyConsumer()), scope);
        upstream.subscribe(observer);
        return observer;
    }

    public void subscribe(Observer<? super T> observer) {
        upstream.subscribe(new LifeObserver<T>(observer, scope));
    }

    /**
     * Passes events through and ties the subscription to the scope. It is the Disposable the caller
     * and the scope hold, so disposing it from either side stops the chain.
     */
    private static final class LifeObserver<T> implements Observer<T>, Disposable {

        private final Observer<? super T> downstream;
        private final Scope scope;
        private Disposable upstream;
        private volatile boolean disposed;
        private volatile boolean done;

        LifeObserver(Observer<? super T> downstream, Scope scope) {
            this.downstream = downstream;
            this.scope = scope;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            scope.onScopeStart(this);
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (!disposed && !done) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!disposed && !done) {
                done = true;
                scope.onScopeEnd();
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (!disposed && !done) {
                done = true;
                scope.onScopeEnd();
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed || done;
        }
    }
}
