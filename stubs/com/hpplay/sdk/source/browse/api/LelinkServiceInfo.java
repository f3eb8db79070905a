/*
 * Stand-in for the Hpplay (Lebo) casting SDK (com.hpplay.sdk.source), a vendor casting service that
 * no registry here serves: one casting receiver found on the network. No receiver is ever found
 * here; only the members this app calls.
 */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private boolean connect;

    /** Whether this receiver is connected for casting. */
    public boolean isConnect() {
        return connect;
    }
}
