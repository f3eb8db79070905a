/*
 * Stand-in for CyberGarage's UPnP library (org.cybergarage.upnp, bundled in casting SDKs, not served
 * by a reachable registry): a UPnP device on the network. The app only passes it along in casting
 * callbacks and calls none of its members; no device is ever found here.
 */
package org.cybergarage.upnp;

public class Device {
}
