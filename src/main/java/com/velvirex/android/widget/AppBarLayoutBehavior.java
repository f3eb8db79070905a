package com.velvirex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * AppBarLayout behavior whose running fling can be stopped, so a programmatic expand or collapse
 * is not undone by a fling still moving the bar.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    private static final String TAG = "AppBarLayoutBehavior";

    private AppBarLayout appBarLayout;

    public AppBarLayoutBehavior() {
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
        appBarLayout = abl;
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    /**
     * Aborts the fling scroller of the header behavior and drops its pending fling step. The
     * material library keeps both in package-private fields, so they are reached by reflection.
     */
    public void stopFling() {
        Object scroller = readField("scroller");
        if (scroller instanceof OverScroller) {
            ((OverScroller) scroller).abortAnimation();
        }
        Object flingRunnable = readField("flingRunnable");
        if (flingRunnable instanceof Runnable && appBarLayout != null) {
            appBarLayout.removeCallbacks((Runnable) flingRunnable);
        }
    }

    private Object readField(String name) {
        Class<?> type = getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(this);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (IllegalAccessException e) {
                Log.w(TAG, "cannot read " + name, e);
                return null;
            }
        }
        return null;
    }
}
