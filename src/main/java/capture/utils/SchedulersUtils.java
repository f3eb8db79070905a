/*
 * Hands out RxJava schedulers under several names. The io-style methods all return
 * Schedulers.io(). The background-style methods all share one scheduler over a fixed thread pool.
 * That pool is created lazily on first use, with double-checked locking on a volatile field, so it
 * is built only once per process.
 */
package capture.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求与后台任务使用的调度器。io 系列交给 RxJava 的 io 线程池；background 系列是一个固定大小的
 * 后台线程池，用于请求之后还要做较重解析的任务，避免占满 io 线程。
 */
public final class SchedulersUtils {

    /**
     * The thread count is clamped to between 2 and 4: a 1-core device gets 2 threads, and an
     * 8-core device gets 4.
     */
    private static final int BACKGROUND_THREADS = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));

    private static volatile Scheduler backgroundScheduler;

    private SchedulersUtils() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    /**
     * 只负责订阅所在的 io 线程；切回主线程由调用方自己 observeOn
     */
    public static Scheduler ioToMain() {
        return Schedulers.io();
    }

    public static Scheduler subscribeScheduler() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return backgroundScheduler();
    }

    public static Scheduler getScheduler() {
        return backgroundScheduler();
    }

    /**
     * 比分列表等请求后还要解析大量数据的任务
     */
    public static Scheduler async() {
        return backgroundScheduler();
    }

    public static Scheduler backgroundScheduler() {
        // The volatile field is read once into a local, so the common path after creation costs a
        // single read and no lock.
        Scheduler scheduler = backgroundScheduler;
        if (scheduler == null) {
            synchronized (SchedulersUtils.class) {
                scheduler = backgroundScheduler;
                if (scheduler == null) {
                    ExecutorService executor = Executors.newFixedThreadPool(BACKGROUND_THREADS, new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger();

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "background-" + count.incrementAndGet());
                            // Daemon threads do not keep the process alive on their own.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                    // The field is assigned last, so the volatile write publishes a fully built
                    // scheduler to other threads.
                    backgroundScheduler = scheduler = Schedulers.from(executor);
                }
            }
        }
        return scheduler;
    }
}
