package com.velvirex.android.ltty5;

import com.velvirex.android.ltty5.listener.DataListener;
import com.velvirex.android.ltty5.listener.DataLoader;
import com.velvirex.android.ltty5.uitl.LoaderLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 预加载: starts a load early and lets a page pick its result up later by id. Ids start at 1, so
 * a page can treat 0 as "no preload".
 */
public class Preloader {
    private static final AtomicInteger ID = new AtomicInteger(0);
    private static final Map<Integer, Worker<?>> WORKERS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Starts the loader on a background thread and returns the task's id.
     */
    public static <T> int preLoad(DataLoader<T> loader) {
        int id = ID.incrementAndGet();
        Worker<T> worker = new Worker<>(loader);
        WORKERS.put(id, worker);
        if (!worker.start(EXECUTOR)) {
            LoaderLogger.error("preLoad " + id + " did not start");
        }
        return id;
    }

    /**
     * The listener gets the task's data on the main thread, at once if it is loaded. False for an
     * unknown or destroyed id.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean listenData(int id, DataListener<T> listener) {
        Worker<T> worker = (Worker<T>) WORKERS.get(id);
        return worker != null && worker.listen(listener);
    }

    /**
     * Drops the task and its data.
     */
    public static boolean destroy(int id) {
        Worker<?> worker = WORKERS.remove(id);
        return worker != null && worker.destroy();
    }
}
