/*
 * Wraps one LiveEventBus channel that carries FinishMatchEvent. postFinishMatch publishes to it,
 * and observeFinishMatch attaches a lifecycle-bound observer to it.
 */
package com.velvirex.android.ltty2.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.ltty2.model.entity.FinishMatchEvent;

public class EventUtil {
    /**
     * Both methods must pair this key with FinishMatchEvent.class, or a post would not reach
     * observers.
     */
    private static final String KEY_FINISH_MATCH_SELECT = "KEY_FINISH_MATCH_SELECT";

    public static void postFinishMatch(FinishMatchEvent event) {
        LiveEventBus.get(KEY_FINISH_MATCH_SELECT, FinishMatchEvent.class)
                .post(event);
    }

    public static void observeFinishMatch(LifecycleOwner owner, Observer<FinishMatchEvent> observer) {
        LiveEventBus.get(KEY_FINISH_MATCH_SELECT, FinishMatchEvent.class)
                .observe(owner, observer);
    }
}
