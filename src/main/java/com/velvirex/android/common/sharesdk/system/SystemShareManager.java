package com.velvirex.android.common.sharesdk.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velvirex.android.baselib.utils.AppUtils;

/**
 * Whether sharing goes through Android's own share sheet: it does when some installed app accepts
 * shared content. init (at main screen start) looks that up once.
 */
public class SystemShareManager {

    private static volatile SystemShareManager instance;

    private boolean available;

    private SystemShareManager() {
    }

    public static SystemShareManager getInstance() {
        if (instance == null) {
            synchronized (SystemShareManager.class) {
                if (instance == null) {
                    instance = new SystemShareManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        Context context = AppUtils.getAppContext();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        available = context != null
                && !context.getPackageManager().queryIntentActivities(send, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Some app takes shared content (as found by init). */
    public boolean isAvailable() {
        return available;
    }

    public boolean useSystemShare() {
        return available;
    }
}
