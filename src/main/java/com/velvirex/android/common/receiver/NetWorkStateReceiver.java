/*
 * Broadcast receiver that, on each broadcast it receives, asks ConnectivityManager whether an
 * active network exists and is available, and passes that flag to every registered listener.
 * Listeners are held through weak references, so registering does not keep them alive. Entries
 * whose listener has been collected stay in the set and are skipped.
 */
package com.velvirex.android.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * WeakReference does not override equals, so adding the same listener twice stores two
     * entries.
     */
    private Set<WeakReference<NetworkLisener>> listeners;

    public NetWorkStateReceiver() {
        listeners = new HashSet<>();
    }

    public void addListener(NetworkLisener lisener) {
        listeners.add(new WeakReference<>(lisener));
    }

    /**
     * Keeps the last entry pointing to this listener and removes it after the loop, since removing
     * during the for-each would throw ConcurrentModificationException; with duplicates, only one
     * entry goes per call.
     */
    public void removeListener(NetworkLisener lisener) {
        try {
            WeakReference<NetworkLisener> listener = null;
            if (listeners != null) {
                for (WeakReference<NetworkLisener> item : listeners) {
                    if (item != null) {
                        if (item.get() == lisener) {
                            listener = item;
                        }
                    }
                }
            }

            if (listener != null) {
                listeners.remove(listener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = manager.getAllNetworks();
        if (networks != null) {
            for (int i = 0; i < networks.length; i++) {
                try {
                    Network network = networks[i];
                    NetworkInfo networkInfo = manager.getNetworkInfo(network);
                    if (networkInfo != null) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(networkInfo.getTypeName())
                                .append(" connect is ")
                                .append(networkInfo.isConnected());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        boolean success = false;
        try {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            // Without an active network the flag is false; listeners receive it even when it has
            // not changed since the last broadcast.
            success = activeNetwork != null && activeNetwork.isAvailable();

            if (listeners != null) {
                for (WeakReference<NetworkLisener> listener : listeners) {
                    if (listener != null) {
                        // Each listener gets its own try, so one throwing listener does not stop
                        // the rest from being notified.
                        try {
                            NetworkLisener lisener = listener.get();
                            if (lisener != null) {
                                lisener.onNetworkChanger(success);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for network state; the argument is true when the active network is available.
     */
    public interface NetworkLisener {
        void onNetworkChanger(boolean isNetWorkEnable);
    }
}
