package com.velvirex.android.ltty5;

import android.os.Handler;
import android.os.Looper;

import com.velvirex.android.ltty5.listener.DataListener;
import com.velvirex.android.ltty5.listener.DataLoader;
import com.velvirex.android.ltty5.state.State;
import com.velvirex.android.ltty5.state.StateDone;
import com.velvirex.android.ltty5.state.StateListening;
import com.velvirex.android.ltty5.state.StateLoadCompleted;
import com.velvirex.android.ltty5.state.StateLoading;
import com.velvirex.android.ltty5.state.StatusInitialed;
import com.velvirex.android.ltty5.uitl.LoaderLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * One preload task. States: initialed -> loading -> (a listener comes) listening -> done, or
 * loading -> (no listener yet) load completed -> (a listener comes) done. Listeners get the data on
 * the main thread.
 *
 * @param <T> 数据类型
 */
public class Worker<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DataLoader<T> loader;
    private final List<DataListener<T>> listeners = new ArrayList<>();
    private volatile State state;
    private T data;
    private boolean destroyed;

    public Worker(DataLoader<T> loader) {
        this.loader = loader;
        this.state = new StatusInitialed(this);
    }

    /**
     * Starts the load on the executor; false when the worker has no loader or is already past
     * its first state.
     */
    public synchronized boolean start(ExecutorService executor) {
        if (!(state instanceof StatusInitialed) || !state.isInitialized()) {
            return false;
        }
        state = new StateLoading(this);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = loader.loadData();
                } catch (Throwable t) {
                    LoaderLogger.logThrowable(t);
                }
                onLoaded(result);
            }
        });
        return true;
    }

    private synchronized void onLoaded(T result) {
        if (destroyed) {
            return;
        }
        data = result;
        state.canAdvance();
    }

    /**
     * Hands the listener to the current state.
     */
    public synchronized boolean listen(DataListener<T> listener) {
        if (destroyed || listener == null) {
            return false;
        }
        return state.handle(listener);
    }

    public synchronized boolean destroy() {
        if (destroyed || !state.destroy()) {
            return false;
        }
        destroyed = true;
        listeners.clear();
        data = null;
        return true;
    }

    public boolean checkInitialized() {
        return loader != null;
    }

    /**
     * A listener that comes while loading waits for the data.
     */
    public synchronized boolean listenWhileLoading(DataListener<T> listener) {
        listeners.add(listener);
        state = new StateListening(this);
        return true;
    }

    /**
     * Further listeners while loading wait as well.
     */
    public synchronized boolean listenData(DataListener<T> listener) {
        listeners.add(listener);
        return true;
    }

    /**
     * Loaded with nobody listening: the data waits for the first listener.
     */
    public synchronized boolean advanceFromLoading() {
        state = new StateLoadCompleted(this);
        return true;
    }

    /**
     * Loaded with listeners waiting: each gets the data.
     */
    public synchronized boolean advanceFromListening() {
        List<DataListener<T>> waiting = new ArrayList<>(listeners);
        listeners.clear();
        state = new StateDone(this);
        for (DataListener<T> listener : waiting) {
            post(listener);
        }
        return true;
    }

    /**
     * The data is there: the listener gets it.
     */
    public synchronized boolean deliverData(DataListener<T> listener) {
        state = new StateDone(this);
        post(listener);
        return true;
    }

    private void post(final DataListener<T> listener) {
        final T result = data;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataArrived(result);
            }
        });
    }
}
