/*
 * Broadcasts network availability from a process-wide singleton to registered listeners.
 * NetworkStatusImpl, a ConnectivityManager.NetworkCallback, reports onAvailable as true and onLost
 * or onUnavailable as false through notifyNetworkChanged. Capability changes are only logged.
 */
package com.velvirex.android.manager;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager {

    private static NetworkManager instance;
    /**
     * A plain ArrayList: duplicates are allowed and each copy is notified, and remove() drops one
     * copy. A listener that registers or unregisters while being notified can make the for-each
     * loop throw ConcurrentModificationException.
     */
    private List<OnNetworkChangeListener> listeners = new ArrayList<>();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public void notifyNetworkChanged(boolean isAlive) {
        if (listeners != null) {
            for (OnNetworkChangeListener listener : listeners) {
                // Listeners are called synchronously on the caller's thread, in registration
                // order.
                listener.onNetworkChanged(isAlive);
            }
        }
    }

    public void registerListener(OnNetworkChangeListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(OnNetworkChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public interface OnNetworkChangeListener {
        void onNetworkChanged(boolean isAlive);
    }

    private static class NetworkStatusImpl extends ConnectivityManager.NetworkCallback {

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            Logan.debug("onAvailable");
            NetworkManager.getInstance().notifyNetworkChanged(true);
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            Logan.debug("onLost");
            NetworkManager.getInstance().notifyNetworkChanged(false);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            Logan.debug("onUnavailable");
            NetworkManager.getInstance().notifyNetworkChanged(false);
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            Logan.debug("onCapabilitiesChanged");
            // Wi-Fi is checked first, so a network that reports both Wi-Fi and cellular transport
            // is logged as Wi-Fi. Listeners are not notified of capability changes.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Logan.debug("onCapabilitiesChanged: 网络类型为WIFI");
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Logan.debug("onCapabilitiesChanged: 蜂窝网络");
            } else {
                Logan.debug("onCapabilitiesChanged: 其他网络");
            }
        }
    }
}
