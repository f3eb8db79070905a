/*
 * Installs a default click listener that finishes the hosting Activity; a later setOnClickListener
 * replaces it.
 */
package com.velvirex.android.baselib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 返回按钮: closes the screen it is on when tapped, unless the screen sets its own click listener.
 */
public class FinishImageView extends AppCompatImageView {

    public FinishImageView(Context context) {
        this(context, null);
    }

    public FinishImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper added during inflation, until it
     * reaches an Activity; a context with no Activity in its chain gives null, and the tap then
     * does nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
