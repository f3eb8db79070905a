package com.velvirex.android.common.baseapp;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Huawei's framework limits how many broadcast receivers an app may register and kills the app
 * past the limit unless the app is on the whitelist of its LoadedApk's receiver resource. On
 * Huawei devices this puts the app's package on that whitelist; when the framework does not have
 * that shape nothing changes and the callback is told nothing. Other makers are left alone.
 */
public class LoadedApkHuaWei {

    public static void hookVerifier(Context context, TooManyBroadcastCallback callback) {
        if (context == null || !"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Field loadedApkField = Class.forName("android.app.Application").getDeclaredField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(context.getApplicationContext());
            Field resourceField = loadedApk.getClass().getDeclaredField("mReceiverResource");
            resourceField.setAccessible(true);
            Object receiverResource = resourceField.get(loadedApk);
            if (receiverResource == null) {
                return;
            }
            Field whiteListField = receiverResource.getClass().getDeclaredField("mWhiteList");
            whiteListField.setAccessible(true);
            Object whiteList = whiteListField.get(receiverResource);
            if (whiteList instanceof List) {
                @SuppressWarnings("unchecked")
                List<String> list = (List<String>) whiteList;
                if (!list.contains(context.getPackageName())) {
                    list.add(context.getPackageName());
                }
            } else if (whiteList instanceof String[]) {
                String[] old = (String[]) whiteList;
                String[] grown = new String[old.length + 1];
                System.arraycopy(old, 0, grown, 0, old.length);
                grown[old.length] = context.getPackageName();
                whiteListField.set(receiverResource, grown);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Told when the framework reports too many registered receivers. */
    public interface TooManyBroadcastCallback {
        void onTooManyBroadcasts(int got, int max);
    }
}
