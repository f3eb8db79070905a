/*
 * A lazily created singleton that passes screen-off, screen-on and user-present events to the
 * registered listeners, in the order they were registered.
 */
package com.velvirex.android.manager;

import java.util.ArrayList;
import java.util.List;

public class ScreenManager {
    private static ScreenManager instance;
    /**
     * The list is not synchronized and is walked with for-each, so a listener must not register or
     * unregister from inside a callback, or the iteration throws ConcurrentModificationException.
     */
    private List<OnScreenChangeListener> listeners = new ArrayList<>();

    private ScreenManager() {

    }

    public static ScreenManager getInstance() {
        if (instance == null) {
            synchronized (ScreenManager.class) {
                if (instance == null) {
                    instance = new ScreenManager();
                }
            }
        }
        return instance;
    }

    public void notifyScreenOff() {
        if (listeners != null) {
            for (OnScreenChangeListener listener : listeners
            ) {
                listener.onScreenOff();
            }
        }

    }

    public void notifyScreenOn() {
        if (listeners != null) {
            for (OnScreenChangeListener listener : listeners
            ) {
                listener.onScreenOn();
            }
        }

    }

    public void notifyUserPresent() {
        if (listeners != null) {
            for (OnScreenChangeListener listener : listeners
            ) {
                listener.userPresent();
            }
        }

    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice; unRegisterListener removes
     * one occurrence per call.
     */
    public void registerListener(OnScreenChangeListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }

    }

    public void unRegisterListener(OnScreenChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Implementations are called directly on whichever thread calls the notify methods.
     */
    public interface OnScreenChangeListener {
        void onScreenOff();

        void onScreenOn();

        void userPresent();
    }

}
