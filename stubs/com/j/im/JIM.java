/*
 * Stand-in for the JuggleIM SDK (com.j.im), a vendor IM service that no registry here serves. Only
 * the members this app calls; no IM server is reached.
 * The message manager keeps the app's listeners by key; with no server nothing is received, so
 * they are never called.
 */
package com.j.im;

import com.j.im.interfaces.IMessageManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JIM {

    private static final JIM INSTANCE = new JIM();

    private final MessageManager messageManager = new MessageManager();

    public static JIM getInstance() {
        return INSTANCE;
    }

    public IMessageManager getMessageManager() {
        return messageManager;
    }

    private static final class MessageManager implements IMessageManager {
        private final Map<String, IMessageListener> listeners = new ConcurrentHashMap<>();

        @Override
        public void addListener(String key, IMessageListener listener) {
            if (key != null && listener != null) {
                listeners.put(key, listener);
            }
        }

        @Override
        public void removeListener(String key) {
            if (key != null) {
                listeners.remove(key);
            }
        }
    }
}
