package com.velvirex.android.common.manager.levitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.velvirex.android.common.utils.SpUtil;

/**
 * The app's floating video window: the overlay permission it needs, the user's switch for it
 * (SP_FLOAT_WINDOW_SWITCH, set in the settings screen) and its state. The window itself is the
 * one PIPManager shows; this manager hides, shows and removes it. showing tells whether the app
 * allows the window now (BaseApplication sets it on front/back changes).
 */
public class FloatWindowManager {

    private static volatile FloatWindowManager instance;

    private boolean showing;
    private boolean hidden;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /** Whether the app may draw over other apps. */
    public boolean hasPermission(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }

    public boolean checkPermission(Context context) {
        return hasPermission(context);
    }

    /** Opens the system screen where the user grants the overlay permission. */
    public void requestPermission(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The user's switch is on (it is unless turned off) and the permission is granted. */
    public boolean isFloatEnabled(Context context) {
        return SpUtil.getBoolean("SP_FLOAT_WINDOW_SWITCH", true) && hasPermission(context);
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }

    /** The window may show here: allowed by the app and permitted by the system. */
    public boolean isShowing(Context context) {
        return showing && hasPermission(context);
    }

    /** Allows the window; without the permission the user is sent to grant it first. */
    public void show(Activity activity) {
        if (!hasPermission(activity)) {
            requestPermission(activity);
            return;
        }
        showing = true;
        if (hasFloatWindow() && hidden) {
            hidden = false;
            PIPManager.getInstance().resume();
        }
    }

    /** A float window is present (shown or hidden). */
    public boolean hasFloatWindow() {
        return PIPManager.getInstance().isShowing();
    }

    /** A float window is present and visible. */
    public boolean isFloatWindowShow() {
        return hasFloatWindow() && !hidden;
    }

    /** The window plays while it is present and not hidden (hiding pauses it). */
    public boolean isPlaying() {
        return isFloatWindowShow();
    }

    /** Hides and pauses the window; show brings it back. */
    public void hideFloatWindow() {
        if (hasFloatWindow()) {
            hidden = true;
            PIPManager.getInstance().hide();
        }
    }

    /** Closes the window and releases its player. */
    public void removeFloatWindow() {
        if (hasFloatWindow()) {
            PIPManager.getInstance().close();
        }
        hidden = false;
    }

    /** Closes the window, if any, and stops allowing it. */
    public void dismiss() {
        removeFloatWindow();
        showing = false;
    }
}
