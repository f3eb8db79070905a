/*
 * Stand-in for the JuggleIM SDK (com.j.im), a vendor IM service that no registry here serves. Only
 * the members this app calls; no IM server is reached.
 */
package com.j.im.interfaces;

import com.j.im.JIMConst;

public interface IConnectionManager {

    /** Starts connecting with the user's token; the status listeners hear the outcome. */
    void connect(String token);

    void disconnect(boolean receivePush);

    JIMConst.ConnectionStatus getConnectionStatus();

    /** Registers a listener under a key; a later listener with the same key replaces it. */
    void addConnectionStatusListener(String key, IConnectionStatusListener listener);

    void removeConnectionStatusListener(String key);

    interface IConnectionStatusListener {
        void onStatusChange(JIMConst.ConnectionStatus status, int code, String extra);
    }
}
