package com.velvirex.android.cast.engine;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.cybergarage.upnp.Device;

import java.util.List;

/**
 * Casting events that {@link ProjectionManger} hands on to the pages showing a cast button.
 */
public interface OnConnectListener {

    /**
     * A device search step ended; services holds the receivers found so far. Optional: pages that
     * only follow the connection state leave it.
     */
    default void onBrowse(int what, List<LelinkServiceInfo> services) {
        // Receivers found while searching are listed by the device dialog itself.
    }

    /**
     * A UPnP device's state changed; status 2 means connected.
     */
    void onDeviceStateChanged(Device device, int status);

    /**
     * A receiver was disconnected. Optional: the state also arrives through onServiceChanged.
     */
    default void onServiceDisconnected(LelinkServiceInfo info) {
        onServiceChanged(info);
    }

    /**
     * A receiver's connection changed; see {@link LelinkServiceInfo#isConnect()}.
     */
    void onServiceChanged(LelinkServiceInfo info);
}
