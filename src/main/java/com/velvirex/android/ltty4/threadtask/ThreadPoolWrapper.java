/*
 * Supplies one lazily created, process-wide pair of fixed-size thread pools: a primary pool with
 * three threads and a secondary pool with two. Both pools have unbounded queues and run their
 * threads at maximum priority. Callers get the singleton through getInstance and submit work with
 * execute or executeSecondary.
 */
package com.velvirex.android.ltty4.threadtask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolWrapper {
	public static class Builder {
		
	}

	private static volatile ThreadPoolWrapper instance;
	private ThreadPoolExecutor primaryExecutor;
	private ThreadPoolExecutor secondaryExecutor;

	private ThreadPoolWrapper() {
		if (primaryExecutor == null) {
			primaryExecutor = createPool(1, 3, Thread.MAX_PRIORITY);
		}
		if (secondaryExecutor == null) {
			secondaryExecutor = createPool(1, 2, Thread.MAX_PRIORITY);
		}
	}

	/**
	 * Uses double-checked locking; the volatile field ensures that a thread seeing a non-null
	 * instance also sees its constructed pools.
	 */
	public static ThreadPoolWrapper getInstance() {
		if (instance == null) {
			synchronized (ThreadPoolWrapper.class) {
				if (instance == null) {
					instance = new ThreadPoolWrapper();
				}
			}
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		primaryExecutor.execute(runnable);
	}
	
	/**
	 * Counts tasks waiting in the primary queue, not those already running, and returns 0 when the
	 * pool is terminated or the lookup throws.
	 */
	public int getQueueSize(){
		try{
			if(primaryExecutor!=null && !primaryExecutor.isTerminated()){
				return primaryExecutor.getQueue().size();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	public void executeSecondary(Runnable runnable) {
		secondaryExecutor.execute(runnable);
	}

	/**
	 * Type 0 makes a cached pool that hands each task straight to an idle or new thread and drops
	 * idle threads after 60 seconds. Type 1 makes a pool of exactly count threads, and any other
	 * type makes a single-thread pool. In the fixed cases the queue is an unbounded
	 * LinkedBlockingQueue, so extra tasks wait rather than being rejected.
	 */
	private static ThreadPoolExecutor createPool(int type, int count,
			int priority) {
		switch (type) {
		case 0:
			return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
					TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
					new DefaultFactory(priority));
		case 1:
			return new ThreadPoolExecutor(count, count, 0L,
					TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
					new DefaultFactory(priority));
		default:
			return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>(), new DefaultFactory(
							priority));
		}
	}

	private static class DefaultFactory implements ThreadFactory {

		private int priority;

		DefaultFactory(int priority) {
			this.priority = priority;
		}

		/**
		 * Only the priority differs from a plain new Thread; the name and daemon status stay at
		 * their defaults.
		 */
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			thread.setPriority(priority);
			return thread;
		}
	}
}
