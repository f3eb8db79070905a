/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message), a vendor IM service that no
 * registry here serves. Only the members this app calls; no IM server is reached.
 */
package io.rong.imlib.model;

/** Delivery details handed along with each received message (left, offline, ...). */
public class ReceivedProfile {

    private int left;
    private boolean offline;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }
}
