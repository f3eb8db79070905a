/*
 * Contract for one stage of a loader lifecycle: an initialization check, callback handling,
 * advancing, teardown and a display name.
 */
package com.velvirex.android.ltty5.state;

import com.velvirex.android.ltty5.listener.DataListener;

public interface State {
	   public boolean isInitialized();

	   public boolean handle(DataListener callback);

	   public boolean canAdvance();

	   public boolean destroy();

	   public String name();

}
