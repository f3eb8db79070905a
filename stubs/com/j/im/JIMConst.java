/*
 * Stand-in for the JuggleIM SDK (com.j.im), a vendor IM service that no registry here serves. Only
 * the members this app calls; no IM server is reached.
 */
package com.j.im;

public class JIMConst {

    /** Error code given when an operation needs a connection and there is none. */
    public static final int CONNECTION_UNAVAILABLE = 21003;

    public enum ConnectionStatus {
        IDLE, CONNECTED, DISCONNECTED, CONNECTING, FAILURE
    }
}
