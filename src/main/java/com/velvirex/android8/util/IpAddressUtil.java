/*
 * Finds the device's IPv4 address as text without contacting any host. getIpAddress first reads
 * the active network's link addresses through activeNetworkAddress. Only when that gives "" does
 * it scan every network interface. Both paths skip loopback and non-IPv4 addresses, return the
 * first match, and give "" rather than null when nothing matches.
 */
package com.velvirex.android8.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's own IPv4 address, read from the local network interfaces only (no outside host is
 * asked).
 */
public class IpAddressUtil {

    /**
     * The IPv4 address of the active network, else of the first interface that is up and not
     * loopback; "" when there is none.
     */
    public static String getIpAddress(Context context) {
        // "" here covers a null context, no connectivity service, no active network, a denied
        // permission or no IPv4 link address, and each of these falls through to the interface
        // scan.
        String address = activeNetworkAddress(context);
        if (!address.isEmpty()) {
            return address;
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // For example, with lo and an up wlan0 holding an IPv6 and an IPv4 address, lo is
                // skipped and wlan0's IPv4 address is returned.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }

    private static String activeNetworkAddress(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        try {
            Network network = manager.getActiveNetwork();
            // A null active network is treated like missing link properties, so getLinkProperties
            // is not called with null.
            LinkProperties properties = network == null ? null : manager.getLinkProperties(network);
            if (properties == null) {
                return "";
            }
            for (LinkAddress linkAddress : properties.getLinkAddresses()) {
                InetAddress inetAddress = linkAddress.getAddress();
                if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                    return inetAddress.getHostAddress();
                }
            }
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the interfaces are read directly.
            return "";
        }
        return "";
    }
}
