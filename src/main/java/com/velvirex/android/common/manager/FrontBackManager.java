/*
 * Holds one process-wide list of listeners and fans out foreground and background events to it.
 * Listeners register and unregister. notifyFront and notifyBack call each listener in registration
 * order. release drops the list for good, while clear only empties it.
 */
package com.velvirex.android.common.manager;

import java.util.ArrayList;
import java.util.List;

public class FrontBackManager {
    /**
     * The instance is made lazily, with a second null check under the class lock so that only one
     * is created.
     */
    public static FrontBackManager getInstance() {
        if (instance == null) {
            synchronized (FrontBackManager.class) {
                if (instance == null) {
                    instance = new FrontBackManager();
                }
            }
        }
        return instance;
    }

    public void notifyBack() {
        if (listeners == null) {
            return;
        }
        // Listeners must not register or unregister from inside these callbacks, because the
        // ArrayList iterator would then throw ConcurrentModificationException.
        for (OnFrontBackListener listener : listeners) {
            listener.onBack();
        }
    }

    public void notifyFront() {
        if (listeners == null) {
            return;
        }
        for (OnFrontBackListener listener : listeners) {
            listener.onFront();
        }
    }

    /**
     * Once the list is null nothing recreates it, so later register, unregister and notify calls
     * on this instance do nothing.
     */
    public void release() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * Drops every registered listener but, unlike release, keeps the list, so listeners can
     * register again afterwards.
     */
    public void clear() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void registerListener(OnFrontBackListener listener) {
        // Null listeners are ignored. A duplicate is added again and is then notified once for
        // each time it was added.
        if (listeners != null && listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(OnFrontBackListener listener) {
        if (listeners != null && listener != null) {
            // Removes only the first occurrence of a listener that was added more than once.
            listeners.remove(listener);
        }
    }

    private FrontBackManager() {
    }

    public interface OnFrontBackListener {
        void onFront();

        void onBack();
    }

    public static FrontBackManager instance;
    private List<OnFrontBackListener> listeners = new ArrayList<>();
}
