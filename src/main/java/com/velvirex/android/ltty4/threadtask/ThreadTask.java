/*
 * Wraps a computation as a Runnable: run calls compute and passes its result, which may be null,
 * to the callback when one is set and isCallbackEnabled allows it. Subclasses override that hook
 * to control delivery.
 */
package com.velvirex.android.ltty4.threadtask;

import com.velvirex.android.ltty4.callback.Callback;

public abstract class ThreadTask<T> implements Runnable {

	protected Callback<T> callback;

	public ThreadTask(Callback<T> callback) {
		this.callback = callback;
	}

	public abstract T compute();

	public void run() {
		final T result = compute();
		if (callback != null && isCallbackEnabled()) {
			callback.onCallback(result);
		}
	}
	
	protected boolean isCallbackEnabled() {
		return true;
	}
}
