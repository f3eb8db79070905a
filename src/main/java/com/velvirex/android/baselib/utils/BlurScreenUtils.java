/*
 * Holds an overlay view, pending Rx subscriptions and a blurred flag for an activity; dismiss
 * resets the flag, cancels the subscriptions and detaches the overlay from the activity's decor
 * view.
 */
package com.velvirex.android.baselib.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;

public class BlurScreenUtils {
    private View overlayView;
    private CompositeDisposable disposables = new CompositeDisposable();
    private Activity activity;
    private boolean isBlurred;

    public void dismiss() {
        isBlurred = false;

        // clear disposes current subscriptions but, unlike dispose, leaves the container usable
        // for new ones.
        disposables.clear();

        if (overlayView != null) {
            ViewGroup parent = ViewUtils.INSTANCE.getDecorView(activity);
            parent.removeView(overlayView);
        }
    }
}
