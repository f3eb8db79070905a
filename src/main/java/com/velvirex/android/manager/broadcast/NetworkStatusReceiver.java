/*
 * A broadcast receiver whose onReceive takes no action, so any intent delivered to it is accepted
 * and then dropped.
 */
package com.velvirex.android.manager.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@SuppressLint("MissingPermission")
public class NetworkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
