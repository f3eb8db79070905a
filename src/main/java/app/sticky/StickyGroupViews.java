package app.sticky;

import android.view.View;

import androidx.annotation.NonNull;

import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;

/** Default behaviour for a {@link PowerGroupListener}: no group view and nothing to bind. */
public final class StickyGroupViews {
    /**
     * Returns null for every position, so callers always get no group view from this default.
     */
    public static View getGroupView(PowerGroupListener powerGroupListener, int position) {
        return null;
    }

    /**
     * Empty body: groupView and otherView are left unchanged.
     */
    public static void bindGroupView(PowerGroupListener powerGroupListener, @NonNull View groupView, int position, View otherView) {
    }
}
